package prirono.session;

import java.util.Base64;

import prirono.HttpTunnel;
import prirono.Session;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.ProgressListener;
import prirono.util.TextCodec;

/**
 * The session PrironoSystem as the Android facade uses it. Called from the app's thread, it posts
 * what touches the system to the session; listeners are set directly and must be set before
 * open(). Listeners are called on the session's thread.
 */
public class SystemManager {
	private final Session session;

	private final PrironoSystem system;

	private HttpTunnel httpTunnel;

	public SystemManager(Session s) {
		session = s;
		system = new PrironoSystem(s, 1);
	}

	public void setProblemListener(ProblemListener l) {
		system.problemListener = l;
	}

	public void setStartupListener(ProgressListener l) {
		system.progressListener = l;
	}

	public void setPrironoSystemListener(PrironoSystemListener l) {
		system.systemListener = l;
	}

	public void open(final PrironoLauncher launcher) {
		session.execute(new Runnable() {
			public void run() {
				system.open(launcher);
			}
		});
	}

	/**
	 * Stops the system: its streams and its connection close, the connection without reconnecting.
	 * Then afterTask runs, on the session's thread, and the session (and its selector) closes.
	 */
	public void close(final Runnable afterTask) {
		session.execute(new Runnable() {
			public void run() {
				system.stop(null);
				afterTask.run();
				session.close();
			}
		});
	}

	/**
	 * The platform this runs on as "os name version (arch); java version; sdk version", UTF-8 in
	 * base64.
	 */
	public static String platformIdentificationInBase64() {
		String id = System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch")
				+ "); java " + System.getProperty("java.version") + "; sdk 1603210@v332";
		return Base64.getEncoder().encodeToString(TextCodec.toUtf8(id));
	}

	/** Adds a player; its name is its id, which the client's selplayertype names. */
	public void addPlayerNameAndVersion(final String name, final String method, final String version, final String type, final boolean visible, final boolean playing) {
		session.execute(new Runnable() {
			public void run() {
				system.addPlayer(name, method, version, type, visible, playing);
			}
		});
	}

	public StreamController createStreamController(String url) {
		return new StreamController(system, url);
	}

	public StreamPusher createStreamPusher(String setupUrl, String destination, String userData) {
		return new StreamPusher(system, setupUrl, destination, userData);
	}

	public Session getContext() {
		return session;
	}

	public void setHttpTunnel(HttpTunnel t) {
		httpTunnel = t;
	}

	public HttpTunnel getHttpTunnel() {
		return httpTunnel;
	}

	/** Asks host:port to prepare, passing the ttl and the server list as prepareSocket's uid and id. */
	public void prepare(final String host, final int port, final long ttlInSeconds, final String servers) {
		session.execute(new Runnable() {
			public void run() {
				system.prepareSocket(host, port, ttlInSeconds, servers);
			}
		});
	}
}
