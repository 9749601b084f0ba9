package prirono.osa2.listeners;

/**
 * Comes with a url to play and hears how its playback goes.
 */
public interface UrlRecallListener extends MediaPlaybackCallback
{
}
