package prirono.session;

/**
 * Runs when the listen info of a pull session has ended; a failed one ends the pull session with
 * its problem.
 */
public class PlaybackRequestListener implements Runnable {
	final PullSession2 session;

	PlaybackRequestListener(PullSession2 session) {
		this.session = session;
	}

	public void run() {
		PullSession2.handleFinishedOf(session, session.listenInfo);
	}
}
