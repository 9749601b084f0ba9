package prirono.session;

import prirono.client.StatusReport;
import prirono.osa2.listeners.PushStatusListener;

/**
 * Task run when a push status request is done: hands the report to the app's listener.
 */
public class PushStatusTask implements Runnable {
	final StreamPusher2 pusher;
	private final StatusReport report;
	private final PushStatusListener listener;

	PushStatusTask(StreamPusher2 p, StatusReport r, PushStatusListener l) {
		pusher = p;
		report = r;
		listener = l;
	}

	/**
	 * The status is the report's lowest level as a word: "ok" (4), "starting" (2) or "failed";
	 * the message is the report's texts.
	 */
	public void run() {
		int level = report.getLevel();
		String status = level >= 4 ? "ok" : level >= 2 ? "starting" : "failed";
		pusher.logEvent("Push status " + status + ": " + report.getText(), 15, pusher.logTag);
		listener.gotPushStatus(status, report.getText());
	}
}
