package prirono.client;

import prirono.util.xml.XmlNode;

/**
 * An XML message pipe to the streaming client. Its toString() is the session id.
 */
public interface Transport {
	void send(XmlNode message);

	/** Every message that arrives goes to receiver. */
	void setReceiver(XmlReceiver receiver);
}
