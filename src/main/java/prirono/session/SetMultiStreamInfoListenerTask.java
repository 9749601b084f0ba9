package prirono.session;

import prirono.osa2.listeners.MultiStreamInfoListener;

public class SetMultiStreamInfoListenerTask implements Runnable{
	final StreamController owner;
	private final MultiStreamInfoListener multiStreamInfoListener; 


	SetMultiStreamInfoListenerTask(StreamController owner, MultiStreamInfoListener multiStreamInfoListener) {
		super();
		this.owner = owner;
		this.multiStreamInfoListener = multiStreamInfoListener;
	}

	/**
	 * Replaces any multi-stream info listener stored earlier on the controller's player, and logs
	 * the call.
	 */
	public void run() {
		StreamController.getPlayer(owner).logEvent("setMultiStreamInfoListener called", 15, StreamController.getLogTag(owner));
		StreamController.getPlayer(owner).multiStreamInfoListener = multiStreamInfoListener;
	}
}
