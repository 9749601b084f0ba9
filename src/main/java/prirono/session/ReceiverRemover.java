package prirono.session;

import prirono.client.XmlReceiver;

/**
 * Undoes one ProtocolSession.registerReceiver; the job that registered runs it when it ends.
 */
public class ReceiverRemover implements Runnable {
	final ProtocolSession session;
	private final boolean takeAll;
	private final XmlReceiver receiver;

	ReceiverRemover(ProtocolSession session, boolean takeAll, XmlReceiver receiver) {
		this.session = session;
		this.takeAll = takeAll;
		this.receiver = receiver;
	}

	/** A taking-all receiver is dropped only while it still is the one. */
	public void run() {
		if (takeAll) {
			if (ProtocolSession.getXmlReceiver(session) == receiver) ProtocolSession.setXmlReceiver(session, null);
		} else {
			ProtocolSession.getListeners(session).remove(receiver);
		}
	}
}
