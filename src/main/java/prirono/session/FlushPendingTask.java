/*
 * Flushes start and buffer data only when their trackers held values, clearing each tracker it
 * checks.
 */
package prirono.session;

public class FlushPendingTask implements Runnable{
	final PlaySession owner;

	FlushPendingTask(PlaySession owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		// A single | makes both trackers clear even when the first already returned true.
		if (PlaySession.getStartTracker(owner).clearValue() | PlaySession.getStopTracker(owner).clearValue()) {
			PlaySession.flushStart(owner);
		}
		if (PlaySession.getBufferTracker(owner).clearValue() | PlaySession.getDropTracker(owner).clearValue()) {
			PlaySession.flushBuffer(owner);
		}
	}
}
