package prirono.session;

public class OndemandSeekTask implements Runnable {
	final StreamController session;
	private final long position;

	OndemandSeekTask(StreamController session, long position) {
		this.session = session;
		this.position = position;
	}

	/**
	 * Asks the controller's owner to play from the given position, passing the position unchanged.
	 */
	public void run() {
		StreamController.getPlayer(session).logEvent("playOndemandTimePosition("+position+") called", 15, StreamController.getLogTag(session));

		StreamController.getPlayer(session).startPlaySession((byte)0x4, position);
	}
};
