package prirono.session;

/**
 * Runs when the open job of a pull session has ended: a failure ends the pull session with its
 * problem; after isopen the stored auth goes out and the playback is looked at again.
 */
public class PullFinishedListener implements Runnable {
	final PullSession2 session;

	PullFinishedListener(PullSession2 session) {
		this.session = session;
	}

	public void run() {
		PullSession2.handleFinishedOf(session, session.pullTask);
		if (session.pullTask.isSuccessful()) {
			PullSession2.sendAuthOf(session);
			PullSession2.updatePlaybackOf(session);
		}
	}
}
