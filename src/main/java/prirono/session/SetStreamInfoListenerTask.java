/*
 * Logs the call and stores the given stream info listener on the owner controller's player,
 * replacing the previous one. The listener is captured at construction, so the stored value is the
 * one passed then, whenever the task runs.
 */
package prirono.session;

import prirono.osa2.listeners.StreamInfoListener;

public class SetStreamInfoListenerTask implements Runnable{
	final StreamController owner;
	private final StreamInfoListener streamInfoListener; 


	SetStreamInfoListenerTask(StreamController owner, StreamInfoListener streamInfoListener) {
		super();
		this.owner = owner;
		this.streamInfoListener = streamInfoListener;
	}

	/**
	 * Replaces any stream info listener stored earlier on the controller's player.
	 */
	public void run() {
		StreamController.getPlayer(owner).logEvent("setMultiStreamInfoListener called", 15, StreamController.getLogTag(owner));
		StreamController.getPlayer(owner).streamInfoListener = streamInfoListener;
	}
}
