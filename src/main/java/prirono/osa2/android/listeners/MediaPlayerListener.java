package prirono.osa2.android.listeners;

/**
 * Called by the app's media player when playback of a received url starts and completes.
 */
public interface MediaPlayerListener
{
	void onMediaPlaybackStarted();

	void onMediaPlaybackCompleted();
}
