package prirono.osa2.listeners;

/**
 * Hears the answer to a push status request.
 */
public interface PushStatusListener
{
	/**
	 * @param status "error" when the pusher cannot tell its status
	 * @param message text for the user
	 */
	void gotPushStatus(String status, String message);
}
