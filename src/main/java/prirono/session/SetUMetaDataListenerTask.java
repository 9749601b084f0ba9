package prirono.session;

import prirono.osa2.listeners.UMetaDataListener;

public class SetUMetaDataListenerTask implements Runnable{
	final StreamController owner;
	private final UMetaDataListener uMetaDataListener; 


	SetUMetaDataListenerTask(StreamController owner, UMetaDataListener uMetaDataListener) {
		super();
		this.owner = owner;
		this.uMetaDataListener = uMetaDataListener;
	}

	/**
	 * Replaces any metadata listener stored earlier on the controller's player, and logs the call.
	 */
	public void run() {
		StreamController.getPlayer(owner).logEvent("setUMetaDataListener called", 15, StreamController.getLogTag(owner));
		StreamController.getPlayer(owner).uMetaDataListener = uMetaDataListener;
	}
}
