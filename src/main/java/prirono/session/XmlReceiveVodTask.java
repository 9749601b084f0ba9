/*
 * Runnable that sends one XML message, with session params added, through the PushSession2
 * connection unless that session has already finished.
 */
package prirono.session;

import prirono.util.xml.XmlNode;

public class XmlReceiveVodTask implements Runnable {
	final PushSession2 session;
	private final XmlNode message;

	XmlReceiveVodTask(PushSession2 session, XmlNode message) {
		this.session = session;
		this.message = message;
	}

	public void run() {
		if (session.isFinished()) return;
		
		PushSession2.getConnection(session).sendWithParams(message);
	}
};
