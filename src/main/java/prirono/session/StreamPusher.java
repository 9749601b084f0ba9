package prirono.session;

import prirono.ShutdownReason;
import prirono.client.problem.Problems;
import prirono.osa2.listeners.PushStatusListener;

/**
 * A stream pusher as the app holds it. Its calls run on the system's session; listeners are called
 * there too.
 */
public class StreamPusher extends StreamSuperClass {
	private final StreamPusher2 pusher;

	/**
	 * The destination is the stream pushed to, the setup file url the app id (sent as the local
	 * put) and the user data the auth token (sent as the push password).
	 */
	public StreamPusher(PrironoSystem system, String setupUrl, String destination, String userData) {
		pusher = new StreamPusher2(system, destination, setupUrl, userData, this);
	}

	/** Opens the push session; on a problem other than "normal" it is opened again. */
	public void start() {
		pusher.scheduler.execute(new Runnable() {
			public void run() {
				pusher.start();
			}
		});
	}

	/** Adds name=value to the query of the stream pushed to, from the next open on. */
	public void setPushParam(final String name, final String value) {
		pusher.scheduler.execute(new Runnable() {
			public void run() {
				pusher.setPushParam(name, value);
			}
		});
	}

	/** Sets an ingest option of the push, from the next open on. */
	public void setPushOption(final String name, final String value) {
		pusher.scheduler.execute(new Runnable() {
			public void run() {
				pusher.setPushOption(name, value);
			}
		});
	}

	/** Asks the push status; the answer comes to listener. */
	public void getPushStatus(final PushStatusListener listener) {
		pusher.scheduler.execute(new Runnable() {
			public void run() {
				pusher.getPushStatus(listener);
			}
		});
	}

	/** Stops pushing; the status becomes 5 (closed). */
	public void close() {
		pusher.scheduler.execute(new Runnable() {
			public void run() {
				pusher.stop(ShutdownReason.of(Problems.userAbort()));
			}
		});
	}
}
