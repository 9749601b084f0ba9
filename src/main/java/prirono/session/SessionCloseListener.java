package prirono.session;

/**
 * Runs when a protocol session has ended: logs how, and drops its receivers, so nothing is handed
 * on to them any more.
 */
public class SessionCloseListener implements Runnable {
	final ProtocolSession session;

	SessionCloseListener(ProtocolSession session) {
		this.session = session;
	}

	public void run() {
		PrironoSystem.log("Protocol session ended: " + prirono.client.problem.Problem.of(session), 15, session.logTag);
		ProtocolSession.setXmlReceiver(session, null);
		ProtocolSession.getListeners(session).clear();
	}
}
