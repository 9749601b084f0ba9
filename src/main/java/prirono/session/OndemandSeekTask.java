/*
 * Runnable that logs the requested on-demand position and asks the controller's player to start a
 * play session with mode byte 0x4 at that position.
 */
package prirono.session;

public class OndemandSeekTask implements Runnable {
	final StreamController controller;
	private final long position;

	OndemandSeekTask(StreamController controller, long position) {
		this.controller = controller;
		this.position = position;
	}

	public void run() {
		StreamController.getPlayer(controller).logEvent("playOndemandTimePosition("+position+") called", 15, StreamController.getLogTag(controller));

		StreamController.getPlayer(controller).startPlaySession((byte)0x4, position);
	}
};
