package prirono.session;

/**
 * Run when a play session has ended while its pull session goes on (an abort): the stream is
 * ready (2) again, unless a newer play session has taken its place.
 */
public class PlayCompletionTask implements Runnable {
	final StreamPlayer player;
	private final PlaySession finished;

	PlayCompletionTask(StreamPlayer player, PlaySession finished) {
		this.player = player;
		this.finished = finished;
	}

	public void run() {
		if (StreamPlayer.getPlaySession(player) == finished) StreamPlayer.getOwner(player).setState((byte) 2);
	}
}
