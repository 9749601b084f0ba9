/*
 * Forwards the media player's playback-started and playback-completed events to the
 * MediaPlaybackCallback given at construction, and keeps the StreamPlayerListenerAdapter passed in
 * within a package-visible field.
 */
package prirono.osa2.android;

import prirono.osa2.android.listeners.MediaPlayerListener;
import prirono.osa2.listeners.MediaPlaybackCallback;

public class MediaPlaybackAdapter implements MediaPlayerListener
{
	final StreamPlayerListenerAdapter adapter;
	private final MediaPlaybackCallback callback;
	
	MediaPlaybackAdapter(StreamPlayerListenerAdapter adapter, MediaPlaybackCallback notifyListener)
	{
		this.adapter = adapter;
		this.callback = notifyListener;
	}
	
	public void onMediaPlaybackStarted()
	{
		callback.playbackStarted();
	}

	public void onMediaPlaybackCompleted()
	{
		callback.playbackCompleted();
	}
}
