package prirono.client;

import prirono.util.xml.XmlNode;

/**
 * Takes messages from the streaming client; a receiver may mark a message handled by setting
 * hasBeenHandled="true" on it.
 */
public interface XmlReceiver {
	void receive(XmlNode message);
}
