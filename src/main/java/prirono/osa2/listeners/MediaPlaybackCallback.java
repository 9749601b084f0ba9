package prirono.osa2.listeners;

/**
 * Told when the playback of a received url starts and completes.
 */
public interface MediaPlaybackCallback
{
	void playbackStarted();

	void playbackCompleted();
}
