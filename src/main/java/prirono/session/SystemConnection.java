package prirono.session;

import prirono.Session;
import prirono.client.ClientSession;
import prirono.client.SessionFactory;
import prirono.j.util.MapCollection;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.util.xml.XmlNode;

/**
 * The link of a PrironoSystem to the streaming client. The launcher is handed a SessionConnector
 * for the client's host and port; the link is relaunched or reconnected when it fails until the
 * system stops it. On each accept the system gets this as its SessionFactory, and so calls
 * {@link PrironoSystemListener#onConnect}.
 */
final class SystemConnection extends ConnectionManager implements SessionFactory {
	private final PrironoLauncher launcher;

	private final PrironoSystem system;

	SystemConnection(Session scheduler, PrironoLauncher launcher, PrironoSystem system) {
		super(scheduler, true);
		this.launcher = launcher;
		this.system = system;
	}

	void connect() {
		PrironoSystem.log("Launching the streaming client.", 15, PrironoSystem.getLogTag(system));
		progress(0);
		launcher.launch(new SessionConnector(this));
	}

	void accepted(String type) {
		system.setSessionFactory(this, type);
	}

	void received(XmlNode message) {
		PrironoSystem.log("Ignoring a message on the system link: " + message, 15, PrironoSystem.getLogTag(system));
	}

	/** Each client session is a connection of its own to the client's host and port. */
	public ClientSession createSession(String url, MapCollection options) {
		ClientConnection c = new ClientConnection(context, socket.host, socket.port, url);
		c.connect();
		return c;
	}
}
