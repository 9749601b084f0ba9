package prirono.client;

/**
 * A status report a session fills in about itself, to be read back by the asker.
 */
public class StatusReport extends ProbeResult {

	public StatusReport() {
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	/** The lowest level of the lines, or Integer.MAX_VALUE if there are none. */
	public int getLevel() {
		int level = Integer.MAX_VALUE;
		for (int i = 0; i < lines.size(); i++) {
			level = Math.min(level, ((Integer) ((Object[]) lines.get(i))[2]).intValue());
		}
		return level;
	}

	/** The texts of the lines in order, separated by a space. */
	public String getText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			String t = (String) ((Object[]) lines.get(i))[1];
			if (t == null) continue;
			if (text.length() > 0) text.append(' ');
			text.append(t.trim());
		}
		return text.toString();
	}
}
