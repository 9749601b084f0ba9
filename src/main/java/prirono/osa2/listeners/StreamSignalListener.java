package prirono.osa2.listeners;

import prirono.util.xml.XmlNodeView;

/**
 * Hears the signals carried in a stream.
 */
public interface StreamSignalListener
{
	/**
	 * @param signalXml the signal's content, or null if it has none
	 */
	void gotStreamSignal(String signalType, XmlNodeView signalXml);
}
