/*
 * Turns the stream controller's callbacks into calls on the app's StreamPlayerListener, mapping
 * each seek result to its resolved call and durations to gotNewOnDemandStreamDuration.
 * StreamPlayer.setListener builds one for each listener it is given.
 */
package prirono.osa2.android;

import prirono.osa2.android.listeners.StreamPlayerListener;
import prirono.osa2.listeners.MediaPlaybackCallback;
import prirono.osa2.listeners.StreamPlayerCallback;

public class StreamPlayerListenerAdapter implements StreamPlayerCallback
{
	final StreamPlayer player;
	private final StreamPlayerListener listener;
	
	StreamPlayerListenerAdapter(StreamPlayer player, StreamPlayerListener listener)
	{
		this.player = player;
		this.listener = listener;
	}
	
	public void onOsaSeek(boolean success, long timePosition, String message)
	{
		listener.resolvedOsaSeek(success, timePosition, message);
	}


	public void onNoSeek(boolean success, String message)
	{
		listener.resolvedNoSeek(success, message);
	}


	public void onNativeSeek(boolean success, String message)
	{
		listener.resolvedNativeSeek(success, message);
	}


	/**
	 * Each received url gets a fresh MediaPlaybackAdapter, so the listener reports playback start
	 * and completion back through that url's notifyListener.
	 */
	public void onUrlReceived(String url, long duration, MediaPlaybackCallback notifyListener)
	{		
		MediaPlaybackAdapter adapter = new MediaPlaybackAdapter(this, notifyListener);
		listener.gotUrl(url, duration, adapter);
	}


	public void onOnDemandDuration(long durationTime)
	{
		listener.gotNewOnDemandStreamDuration(durationTime);
	}	

}
