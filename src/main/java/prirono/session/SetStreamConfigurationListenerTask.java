package prirono.session;

import prirono.osa2.listeners.StreamConfigurationListener;

public class SetStreamConfigurationListenerTask implements Runnable{
	final StreamController owner;
	private final StreamConfigurationListener streamConfigListener;

	SetStreamConfigurationListenerTask(StreamController owner, StreamConfigurationListener streamConfigListener) {
		super();
		this.owner = owner;
		this.streamConfigListener = streamConfigListener;
	}

	/**
	 * Replaces any stream configuration listener stored earlier on the controller's player, and
	 * logs the call.
	 */
	public void run() {
		StreamController.getPlayer(owner).logEvent("setStreamConfigurationListener called", 15, StreamController.getLogTag(owner));
		StreamController.getPlayer(owner).streamConfigurationListener = streamConfigListener;
	}
}
