package prirono.osa2.listeners;

/**
 * Hears how seeking was resolved for a stream player, its duration and the urls to play.
 */
public interface PlayerEventListener
{
	void resolvedNativeSeek(boolean valid, String errorMessage);

	void resolvedOsaSeek(boolean valid, long timePosition, String errorMessage);

	void resolvedNoSeek(boolean valid, String errorMessage);

	void durationChanged(long duration);

	void gotNewUrl(String url, long duration, UrlRecallListener recall);
}
