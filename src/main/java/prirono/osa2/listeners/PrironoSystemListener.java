package prirono.osa2.listeners;

/**
 * Hears when the system has connected to the streaming client.
 */
public interface PrironoSystemListener
{
	/**
	 * @param sessionType the type the streaming client answered the handshake with
	 */
	void onConnect(String sessionType);
}
