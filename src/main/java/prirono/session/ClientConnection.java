package prirono.session;

import prirono.Cursor;
import prirono.Session;
import prirono.Task;
import prirono.client.ClientSession;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.client.problem.Problem;
import prirono.j.util.ObjectList;
import prirono.util.xml.XmlNode;

/**
 * One client session: a connection of its own to the streaming client, with its own handshake.
 * Messages sent before the client accepted wait in order. A close from the client, or a socket
 * that fails, ends it with the problem, and so ends the receiver (the ProtocolSession) with it.
 * Attached to its ProtocolSession, it is run, and so closed, when that ends.
 */
final class ClientConnection extends ConnectionManager implements ClientSession, Runnable {
	private static int count = 0;

	private final String host;

	private final int port;

	/** The session id, like "pull-3". */
	private final String id;

	private final ObjectList waiting = new ObjectList();

	private XmlReceiver receiver;

	ClientConnection(Session s, String host, int port, String url) {
		super(s, false);
		this.host = host;
		this.port = port;
		id = url + "-" + (++count);
	}

	void connect() {
		connectTo(this, host, port);
	}

	void accepted(String type) {
		for (int i = 0; i < waiting.size(); i++) {
			socket.send((XmlNode) waiting.get(i));
		}
		waiting.clear();
	}

	void received(XmlNode message) {
		if (message.getAttribute(ProtocolConstants.CMD_KEY, "").equals(ProtocolConstants.CMD_CLOSE)) {
			complete(Cursor.of(new Problem(message)));
		} else if (receiver != null) {
			receiver.receive(message);
		}
	}

	public void send(XmlNode message) {
		if (isFinished()) {
			PrironoSystem.log("Session closed, not sending " + message, 15, id);
		} else if (isConnected()) {
			socket.send(message);
		} else {
			waiting.add(message);
		}
	}

	public void setReceiver(XmlReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {
		close();
	}

	/** A receiver that is a task (the ProtocolSession) ends with what this ended with. */
	protected void cleanup() {
		super.cleanup();
		if (receiver instanceof Task) ((Task) receiver).complete(Cursor.of(getResult()));
	}

	public String toString() {
		return id;
	}
}
