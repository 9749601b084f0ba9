package prirono.session;

/**
 * Run when the system's connection to the streaming client has ended: the system drops the
 * session factory, so streams wait for a new connection.
 */
class ConnectionListener implements Runnable {
	private final PrironoSystem system;

	private final SystemConnection connection;

	ConnectionListener(PrironoSystem system, SystemConnection connection) {
		this.system = system;
		this.connection = connection;
	}

	public void run() {
		PrironoSystem.log("The connection to the streaming client ended: " + prirono.client.problem.Problem.of(connection, false), 15, PrironoSystem.getLogTag(system));
		system.setSessionFactory(null, null);
	}
}
