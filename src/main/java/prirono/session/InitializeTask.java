package prirono.session;

public class InitializeTask implements Runnable {
	final StreamController session;
	private final boolean getInfo;

	InitializeTask(StreamController session, boolean getInfo) {
		this.session = session;
		this.getInfo = getInfo;
	}

	/**
	 * listenInfoRequested is set before openNewSession so that the new pull session sees it.
	 */
	public void run() {
		StreamController.getPlayer(session).logEvent("User called initialize. with getInfo: "+getInfo, 15, StreamController.getLogTag(session));

		StreamController.getPlayer(session).listenInfoRequested = getInfo;
		StreamController.getPlayer(session).openNewSession();
	}
};
