/*
 * Connector that hands each connect call to the ConnectionManager's context as a ConnectTask; the
 * started flag kept here, read and set through static accessors, stops the task from connecting
 * again once set.
 */
package prirono.session;

import prirono.osa2.listeners.Connector;

public class SessionConnector implements Connector {
	final ConnectionManager owner;
	
	private boolean started = false;
	
	SessionConnector(ConnectionManager owner) {
		this.owner = owner;
	}

	public void connect(String host, int port) {
		owner.context.execute(new ConnectTask(this, host, port));
	}

	static boolean isStarted(SessionConnector connector) {
		return connector.started;
	}

	static void setStarted(SessionConnector connector, boolean started) {
		connector.started = started;
	}

	static ConnectionManager getOwner(SessionConnector connector) {
		return connector.owner;
	}

}
