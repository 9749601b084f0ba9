package prirono.session;

/**
 * Run when a play session's stream is resolved and its url is coming: the stream is play
 * initializing (3).
 */
public class PlaySessionListener implements Runnable {
	final StreamPlayer player;

	PlaySessionListener(StreamPlayer player) {
		this.player = player;
	}

	public void run() {
		StreamPlayer.getOwner(player).setState((byte) 3);
	}
}
