/*
 * Runnable that connects through the connector's ConnectionManager: it marks the connector
 * started, deactivates the manager and connects to the stored host and port.
 */
package prirono.session;

public class ConnectTask implements Runnable {
	final SessionConnector owner;
	private final String host;
	private final int port;
	
	ConnectTask(SessionConnector owner, String host, int port) {
		this.owner = owner;
		this.host = host;
		this.port = port;
	}
	
	public void run() {
		// Once the connector is marked started, later runs return here without connecting again.
		if (SessionConnector.isStarted(owner)) return;
		SessionConnector.setStarted(owner, true);

		ConnectionManager.setActive(SessionConnector.getOwner(owner), false);
		ConnectionManager.connectTo(SessionConnector.getOwner(owner), host, port);		
	}
};
