package prirono.osa2.listeners;

/**
 * Hears which source the stream currently plays.
 */
public interface StreamInfoListener
{
	void gotStreamInfo(String sourceId, String time);
}
