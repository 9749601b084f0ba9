/*
 * Runnable that sends one XML message, with session params added, through the PullSession's
 * connection unless that session has already finished.
 */
package prirono.session;

import prirono.util.xml.XmlNode;

public class XmlReceiveTask implements Runnable {
	final PullSession session;
	private final XmlNode message;

	XmlReceiveTask(PullSession session, XmlNode message) {
		this.session = session;
		this.message = message;
	}

	public void run() {
		if (session.isFinished()) return;
		
		PullSession.getConnection(session).sendWithParams(message);
	}
};
