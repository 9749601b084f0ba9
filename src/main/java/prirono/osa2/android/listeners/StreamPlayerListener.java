package prirono.osa2.android.listeners;

/**
 * Implemented by the app: hears how seeking was resolved, the urls to play and duration changes.
 */
public interface StreamPlayerListener
{
	void resolvedOsaSeek(boolean success, long timePosition, String message);

	void resolvedNoSeek(boolean success, String message);

	void resolvedNativeSeek(boolean success, String message);

	/**
	 * @param listener the app tells it when playback of this url starts and completes
	 */
	void gotUrl(String url, long duration, MediaPlayerListener listener);

	void gotNewOnDemandStreamDuration(long duration);
}
