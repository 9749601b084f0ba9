package prirono.session;

/**
 * Run by a pull session once it is open (PullSession2.onReady): its listen info becomes the
 * player's session state, which the thumbnail urls are read from.
 */
public class PullSessionListener implements Runnable {
	final StreamPlayer player;

	PullSessionListener(StreamPlayer player) {
		this.player = player;
	}

	public void run() {
		player.setListenInfo(((PullSession2) player.newConnection()).listenInfo);
	}
}
