/*
 * Closes the session's socket. When a connection object exists, it completes it with a "socket
 * connection broke down" problem and then closes it. Unless a shutdown was requested on the link,
 * it reconnects to the same address and port; after a requested shutdown it only logs.
 */
package prirono.session;

import prirono.Cursor;
import prirono.client.problem.ProblemFactory;

public class SocketShutdownTask implements Runnable{
	final SocketSession owner;
	private final String address; 
	private final int port;

	SocketShutdownTask(SocketSession owner, String address, int port) {
		super();
		this.owner = owner;
		this.address = address;
		this.port = port;
	}

	public void run() {
		XmlExchangeSocket.close(SocketSession.getSocket(owner));
		PrironoSystem.log("XmlExchangeSocket completed shutdown.", 15, "scon");
		if (XmlExchangeSocket.getConnection(SocketSession.getSocket(owner)) != null) {
			PrironoSystem.log("socket reason: " + XmlExchangeSocket.getLink(SocketSession.getSocket(owner)).getReason(), 15, "scon");
			XmlExchangeSocket.getConnection(SocketSession.getSocket(owner)).complete(Cursor.of(ProblemFactory.createConnectionProblem("socket connection broke down.")));
			XmlExchangeSocket.getConnection(SocketSession.getSocket(owner)).close();
		}
		// Only an explicit shutdown request on the link keeps this task from reconnecting.
		if (!XmlExchangeSocket.getLink(SocketSession.getSocket(owner)).isShutdownRequested()) {
			XmlExchangeSocket.reconnect(SocketSession.getSocket(owner), address, port);
		} else {
			PrironoSystem.log("Socket shutdown ok.", 15, "scon");
		}
	}
}
