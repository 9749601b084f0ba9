package prirono.session;

import prirono.client.ProtocolConstants;
import prirono.util.FormatException;
import prirono.util.XmlParseException;
import prirono.util.xml.XmlNode;
import prirono.util.xml.XmlNodeView;

/**
 * A signal carried in a stream: its type, the callback the client wants back, and its XML content.
 */
final class StreamSignal {
	private final String type;
	/** The callback to send to the client, or null when the signal asks for none. */
	final String callback;
	/** The parsed content, or null when the signal has none. */
	final XmlNodeView xml;

	/**
	 * @param info the XML text of the signal, or null or "" when it has none
	 * @throws FormatException when info is not one well-formed element
	 */
	StreamSignal(String type, String callback, String info) throws FormatException {
		this.type = type;
		this.callback = callback;
		try {
			xml = info == null || info.length() == 0 ? null : XmlNode.parse(info);
		} catch (XmlParseException e) {
			throw new FormatException("Bad XML in stream signal: " + e.getMessage());
		}
	}

	/**
	 * @param playerBuffer the player's buffered time in ms, -1 when unknown
	 * @return the streamsignal command that hands the callback to the client
	 */
	XmlNode toMessage(int playerBuffer) {
		return new XmlNode("e").setAttribute(ProtocolConstants.CMD_KEY, ProtocolConstants.PULL2_STREAMSIGNAL_CMD)
			.setAttribute(ProtocolConstants.PULL2_STREAMSIGNAL_TYPE, type)
			.setAttribute(ProtocolConstants.PULL2_STREAMSIGNAL_XML_CALLBACK, callback)
			.setAttribute(ProtocolConstants.PULL2_STREAMSIGNAL_PLAYERBUFFER, String.valueOf(playerBuffer));
	}
}
