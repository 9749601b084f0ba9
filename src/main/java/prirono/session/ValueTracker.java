package prirono.session;

/**
 * An help class to track a latest value for something. 
 *
 */
public final class ValueTracker {

	int value = -1;
	final PlaySession owner;
	
	public ValueTracker(PlaySession owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * -1 means "no value". It is never stored, and true is returned only for a real change.
	 */
	boolean setValueIfChanged(int newValue) {
		if (newValue != -1 && newValue != value) {
			value = newValue;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Clears current value, and returns true iff there was a valid
	 * value to clear. 
	 */
	boolean clearValue() {
		// Returns true only when a value other than -1 was held.
		if (value != -1) {
			value = -1;
			return true;
		} else {
			return false;
		}
	}
}
