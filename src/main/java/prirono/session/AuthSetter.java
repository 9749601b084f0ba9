/*
 * Runnable that logs the authorization call at level 15 under the controller's log tag, then
 * passes the stored auth info and hash to the controller's player.
 */
package prirono.session;

public class AuthSetter implements Runnable {
	final StreamController controller;
	private final String authInfo;
	private final String authHash;

	AuthSetter(StreamController controller, String theAuthInfo, String theAuthHash) {
		this.controller = controller;
		authInfo = theAuthInfo;
		authHash = theAuthHash;
	}

	public void run() {
		StreamController.getPlayer(controller).logEvent("setAuthorization called", 15, StreamController.getLogTag(controller));
		StreamController.getPlayer(controller).setAuthorization(authInfo, authHash);
	}
};
