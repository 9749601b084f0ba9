package prirono.session;

/**
 * Run when a stream session of the system has ended: the system forgets it, so it gets no new
 * client session.
 */
class ConnectionClosedTask implements Runnable {
	private final PrironoSystem system;

	private final StreamSession session;

	ConnectionClosedTask(PrironoSystem system, StreamSession session) {
		this.system = system;
		this.session = session;
	}

	public void run() {
		PrironoSystem.log("Stream session ended, removing it from the system.", 15, session.logTag);
		PrironoSystem.getSessions(system).remove(session);
	}
}
