package prirono.session;

/**
 * Runnable that passes an auth info and hash pair to the stream controller's owner, logging the
 * call first.
 */
public class AuthSetter implements Runnable {
	final StreamController session;
	private final String authInfo;
	private final String authHash;

	AuthSetter(StreamController session, String theAuthInfo, String theAuthHash) {
		this.session = session;
		authInfo = theAuthInfo;
		authHash = theAuthHash;
	}

	public void run() {
		StreamController.getPlayer(session).logEvent("setAuthorization called", 15, StreamController.getLogTag(session));
		StreamController.getPlayer(session).setAuthorization(authInfo, authHash);
	}
};
