package prirono.client;

import prirono.j.util.HashMap;
import prirono.j.util.IIterator;
import prirono.j.util.ObjectList;
import prirono.util.XmlParseException;
import prirono.util.xml.XmlNodeView;

/**
 * Status lines of a probe, each an operation, a text for the user, a level and a technical
 * detail, plus key/value data. Levels are 0 failed or not started, 2 starting, 4 ok and
 * Integer.MAX_VALUE undetermined. A probe reply carries them as
 * &lt;statuses&gt;&lt;status key text level details/&gt;&lt;data key value/&gt;&lt;/statuses&gt;.
 */
public class ProbeResult implements ProtocolConstants {
	/** The status lines in order, each {key, text, Integer level, detail}. */
	final ObjectList lines = new ObjectList();

	final HashMap values = new HashMap();

	protected ProbeResult() {
	}

	/**
	 * Parses the statuses of a reply for which isReply is true.
	 */
	public ProbeResult(XmlNodeView reply) throws XmlParseException {
		XmlNodeView statuses = reply.getChild(STREAMUI_STATUS_NODE, null);
		for (IIterator it = statuses.getChildren(STREAMUI_STATUS_MAP_NODE).iterator(); it.hasNext();) {
			XmlNodeView s = (XmlNodeView) it.next();
			int level;
			try {
				level = Integer.parseInt(s.getAttribute(STREAMUI_STATUS_MAP_LEVEL, null));
			} catch (NumberFormatException e) {
				throw new XmlParseException("Status without a numeric level: " + s.toXml());
			}
			addStatus(s.getAttribute(STREAMUI_STATUS_KEY, ""), s.getAttribute(STREAMUI_STATUS_MAP_TEXT, null), level,
					s.getAttribute(MSL_IAS_STATUS_DETAILS, null));
		}
		for (IIterator it = statuses.getChildren(STREAMUI_STATUS_DATA_MAP_NODE).iterator(); it.hasNext();) {
			XmlNodeView d = (XmlNodeView) it.next();
			values.put(d.getAttribute(STREAMUI_STATUS_KEY, ""), d.getAttribute(STREAMUI_STATUS_DATA_MAP_VALUE, ""));
		}
	}

	/** True when the message carries a statuses list. */
	public static boolean isReply(XmlNodeView message) {
		return message.getChild(STREAMUI_STATUS_NODE, null) != null;
	}

	/** Adds the lines and data of another result to this one. */
	public void accept(ProbeResult result) {
		for (int i = 0; i < result.lines.size(); i++) {
			lines.add(result.lines.get(i));
		}
		values.putAll(result.values);
	}

	/**
	 * Adds one status line; text and detail may be null.
	 */
	public void addStatus(String name, String text, int level, String detail) {
		lines.add(new Object[] {name, text, Integer.valueOf(level), detail});
	}
}
