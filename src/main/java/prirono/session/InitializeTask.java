package prirono.session;

public class InitializeTask implements Runnable {
	final StreamController controller;
	private final boolean getInfo;

	InitializeTask(StreamController controller, boolean getInfo) {
		this.controller = controller;
		this.getInfo = getInfo;
	}

	/**
	 * listenInfoRequested is set before openNewSession so that the new pull controller sees it.
	 */
	public void run() {
		StreamController.getPlayer(controller).logEvent("User called initialize. with getInfo: "+getInfo, 15, StreamController.getLogTag(controller));

		StreamController.getPlayer(controller).listenInfoRequested = getInfo;
		StreamController.getPlayer(controller).openNewSession();
	}
};
