/*
 * Lets an Android-style callback stand in for a PlayerEventListener: each PlayerEventListener
 * method has a default body that passes its arguments, unchanged and in order, to the matching on*
 * method, so an implementer writes only the five on* methods.
 */
package prirono.osa2.listeners;

/**
 * The Android side's names for the player events; a StreamPlayerCallback can be set wherever a
 * PlayerEventListener is wanted.
 */
public interface StreamPlayerCallback extends PlayerEventListener
{
	void onOsaSeek(boolean success, long timePosition, String message);

	void onNoSeek(boolean success, String message);

	void onNativeSeek(boolean success, String message);

	void onUrlReceived(String url, long duration, MediaPlaybackCallback callback);

	void onOnDemandDuration(long durationTime);

	default void resolvedNativeSeek(boolean valid, String errorMessage) {
		onNativeSeek(valid, errorMessage);
	}

	default void resolvedOsaSeek(boolean valid, long timePosition, String errorMessage) {
		onOsaSeek(valid, timePosition, errorMessage);
	}

	default void resolvedNoSeek(boolean valid, String errorMessage) {
		onNoSeek(valid, errorMessage);
	}

	default void durationChanged(long duration) {
		onOnDemandDuration(duration);
	}

	/**
	 * The recall listener goes out as the MediaPlaybackCallback, which UrlRecallListener extends,
	 * so the app's playback reports reach it.
	 */
	default void gotNewUrl(String url, long duration, UrlRecallListener recall) {
		onUrlReceived(url, duration, recall);
	}
}
