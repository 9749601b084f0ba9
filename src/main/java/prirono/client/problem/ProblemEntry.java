package prirono.client.problem;

/**
 * A named entry of a problem and its values.
 */
public class ProblemEntry {
	public String[] values;

	ProblemEntry(String[] values) {
		this.values = values;
	}

	/** The value at index, or def if there is none. */
	public String getValue(int index, String def) {
		return index < values.length ? values[index] : def;
	}

	void add(String value) {
		String[] more = new String[values.length + 1];
		System.arraycopy(values, 0, more, 0, values.length);
		more[values.length] = value;
		values = more;
	}
}
