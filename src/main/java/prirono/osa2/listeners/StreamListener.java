package prirono.osa2.listeners;

/**
 * Hears how a stream can be played once its listen info is known.
 */
public interface StreamListener
{
	/** The player seeks itself. */
	void initWithSeek(boolean isLive, String playerId);

	/** The SDK seeks; lengthMs is the DVR length of a live stream or the duration of another. */
	void initWithSeek(boolean isLive, long lengthMs, String playerId);

	void initWithoutSeek(boolean isLive, String playerId);
}
