package prirono.session;

import prirono.Address;
import prirono.ConnectRequest;
import prirono.Cursor;
import prirono.Endpoint;
import prirono.IpAddress;
import prirono.client.ProtocolConstants;
import prirono.client.problem.Problem;
import prirono.client.problem.ProblemFactory;
import prirono.util.FormatException;
import prirono.util.xml.XmlNode;

/**
 * The link of a ConnectionManager to the streaming client at a host and port: a TCP connection
 * (a SocketSession) on which the SDK says &lt;prirono-connect versionssupported="2"/&gt; and the
 * client answers with prirono-accept or prirono-deny. A link without a connection of its own is
 * relaunched after a wait when connecting fails or is denied, and reconnected when it breaks,
 * until its owner ends.
 */
final class XmlExchangeSocket {
	/** Milliseconds before a relaunch or reconnect. */
	private static final long WAIT = 3000;

	private final ConnectionManager owner;

	/** The connection that ends with this socket's failures, or null if the socket retries. */
	private final ConnectionManager connection;

	/** The TCP connection now or last, null before the first. */
	private SocketSession link;

	/** The connect under way, null when none. */
	private ConnectRequest request;

	/** Set by close: no message is taken and nothing is sent until it is cleared. */
	private boolean closed = false;

	String host;

	int port;

	XmlExchangeSocket(ConnectionManager owner, ConnectionManager connection) {
		this.owner = owner;
		this.connection = connection;
	}

	private void log(String message) {
		PrironoSystem.log(message + " (" + host + ":" + port + ")", 15, "scon");
	}

	/** Sends a message on the link; nothing is sent while it is closed or not connected. */
	void send(XmlNode message) {
		if (!closed && link != null) link.send(message);
	}

	/** The TCP connect ended: starts the handshake, or fails. */
	private void connected(ConnectRequest r) {
		if (r != request) {
			if (r.socket() != null) r.socket().close();
			return;
		}
		request = null;
		if (r.socket() == null) {
			fail(ProblemFactory.createConnectionProblem("Cannot connect to the streaming client at " + host + ":" + port));
			return;
		}
		link = new SocketSession(this, r.socket(), host, port);
		link.send(new XmlNode(ProtocolConstants.CONNECT_NODE_NAME).setAttribute(ProtocolConstants.SUPPORTED_VERSIONS_ATTR_NAME, "2"));
		owner.progress(500);
	}

	/** Closes the link; its connection, if any, ends with p, otherwise it is relaunched after a wait. */
	private void fail(Problem p) {
		log("Link failed: " + p);
		close(this);
		if (connection != null) {
			connection.complete(Cursor.of(p));
		} else {
			owner.context.schedule(WAIT, new RelaunchTask(this));
		}
	}

	/**
	 * Requested shutdown, when the owner ends: an accepted link says close, then its output ends
	 * and it is closed once the client has closed its side; a connect under way is dropped.
	 */
	static void shutdown(XmlExchangeSocket x) {
		if (x.closed || x.link == null) {
			close(x);
		} else if (x.owner.isConnected()) {
			x.link.send(new XmlNode("e").setAttribute(ProtocolConstants.CMD_KEY, ProtocolConstants.CMD_CLOSE));
		}
		x.closed = true;
		ConnectionManager.setActive(x.owner, false);
		if (x.link != null) x.link.shutdown();
	}

	/**
	 * Closes the TCP connection and drops a connect under way; nothing is taken, sent or connected
	 * until setClosed(x, false).
	 */
	static void close(XmlExchangeSocket x) {
		x.closed = true;
		x.request = null;
		ConnectionManager.setActive(x.owner, false);
		if (x.link != null) x.link.close();
	}

	static void setClosed(XmlExchangeSocket x, boolean closed) {
		x.closed = closed;
	}

	/** Connects to host and port, unless the socket is closed or its owner has ended. */
	static void connectTo(final XmlExchangeSocket x, String host, int port) {
		if (x.closed || x.owner.isFinished()) return;
		x.host = host;
		x.port = port;
		x.link = null;
		x.log("Connecting");
		Endpoint e;
		try {
			e = new Endpoint(new IpAddress(host), port);
		} catch (FormatException ex) {
			x.fail(ProblemFactory.createConnectionProblem(ex.getMessage()));
			return;
		}
		final ConnectRequest r = new Address(e).connect(x.owner.context);
		x.request = r;
		r.addListener(new Runnable() {
			public void run() {
				x.connected(r);
			}
		});
	}

	/** Opens the owner's link again (a relaunch), unless the owner has ended. */
	static void open(XmlExchangeSocket x) {
		if (!x.owner.isFinished()) x.owner.connect();
	}

	/** The handshake reply first; once accepted, every message goes to the owner. */
	static void handleXml(XmlExchangeSocket x, XmlNode message) {
		if (x.closed) return;
		if (x.owner.isConnected()) {
			x.owner.received(message);
		} else if (message.getName().equals(ProtocolConstants.ACCEPT_NODE_NAME)) {
			x.log("Accepted: " + message);
			ConnectionManager.setActive(x.owner, true);
			x.owner.progress(1000);
			x.owner.accepted(message.getAttribute(ProtocolConstants.TYPE, null));
		} else {
			x.fail(ProblemFactory.createConnectionProblem("The streaming client did not accept the connection: " + message));
		}
	}

	static ConnectionManager getConnection(XmlExchangeSocket x) {
		return x.connection;
	}

	static SocketSession getLink(XmlExchangeSocket x) {
		return x.link;
	}

	static void reconnect(XmlExchangeSocket x, String host, int port) {
		x.log("Reconnecting in " + WAIT + " ms");
		x.owner.context.schedule(WAIT, new ReconnectTask(x, host, port));
	}
}
