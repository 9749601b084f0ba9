package prirono.session;

import prirono.Session;
import prirono.Task;
import prirono.osa2.listeners.ProgressListener;
import prirono.util.xml.XmlNode;

/**
 * A connection to the streaming client over an XmlExchangeSocket of its own: the system link
 * (SystemConnection) or one client session (ClientConnection). It runs on its session and ends
 * when it is closed or stopped, which shuts its socket down.
 */
abstract class ConnectionManager extends Task {
	final XmlExchangeSocket socket;

	/** True while the socket is connected and the client has accepted the handshake. */
	private boolean active = false;

	/** Told how far opening the link has come: 0 launching, 500 connected, 1000 accepted. */
	ProgressListener progressListener;

	/**
	 * @param reconnects true for a link that is relaunched or reconnected when it fails; otherwise
	 * this connection ends, with the problem, when its socket fails
	 */
	ConnectionManager(Session s, boolean reconnects) {
		super(s);
		socket = new XmlExchangeSocket(this, reconnects ? null : this);
	}

	boolean isConnected() {
		return active;
	}

	/** Opens the link. */
	abstract void connect();

	/** The client accepted the handshake, answering with its session type. */
	abstract void accepted(String type);

	/** A message after the handshake. */
	abstract void received(XmlNode message);

	void progress(int permille) {
		if (progressListener != null) progressListener.gotProgress(permille);
	}

	/** Ends this on the SDK's side. */
	public void close() {
		stop(null);
	}

	/** However this ends, its socket is shut down and not reconnected. */
	protected void cleanup() {
		XmlExchangeSocket.shutdown(socket);
	}

	static void setActive(ConnectionManager m, boolean active) {
		m.active = active;
	}

	static void connectTo(ConnectionManager m, String host, int port) {
		XmlExchangeSocket.connectTo(m.socket, host, port);
	}
}
