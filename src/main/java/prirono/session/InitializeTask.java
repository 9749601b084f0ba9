package prirono.session;

public class InitializeTask implements Runnable {
	final StreamController session;
	private final boolean getInfo;

	InitializeTask(StreamController session, boolean getInfo) {
		this.session = session;
		this.getInfo = getInfo;
	}

	/**
	 * withInfo is set before initialize so that initialize sees it.
	 */
	public void run() {
		StreamController.getOwner(session).log("User called initialize. with getInfo: "+getInfo, 15, StreamController.getLogTag(session));

		StreamController.getOwner(session).withInfo = getInfo;
		StreamController.getOwner(session).initialize();
	}
};
