/*
 * Holds one string for a PlaySession and reports whether each set or clear really changed it, so
 * callers can skip updates that change nothing.
 */
package prirono.session;

public final class ChangeTracker {
	String value;
	final PlaySession owner;
	public ChangeTracker(PlaySession owner) {
		this.owner = owner;
	}

	boolean setValueIfChanged(String newValue) {

		// A null newValue never changes the value and returns false; only clearValue resets it to
		// null.
		if ((newValue != null) && (!newValue.equals(value))) {
			value = newValue;
			return true;
		}

		return false;
	}

	boolean clearValue() {
		if (value != null) {
			value = null;
			return true;
		} else {
			return false;
		}
	}
}
