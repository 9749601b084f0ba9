/*
 * Forwards every XML message it receives to the XmlExchangeSocket of its owning SocketSession,
 * through handleXml.
 */
package prirono.session;

import prirono.client.XmlReceiver;
import prirono.util.xml.XmlNode;

public class SocketMessageListener implements XmlReceiver{
	final SocketSession owner;

	SocketMessageListener(SocketSession owner) {
		super();
		this.owner = owner;
	}

	public void receive(XmlNode dataXml) {
		XmlExchangeSocket.handleXml(SocketSession.getSocket(owner), dataXml);
	}
}
