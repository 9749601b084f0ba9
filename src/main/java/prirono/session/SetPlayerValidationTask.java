package prirono.session;

/** Task that sets the player validation method and secret on a stream. */
public class SetPlayerValidationTask implements Runnable {
	/** Controller of the stream we are setting player validation on */
	final StreamController controller;
	/** Secret value to use */
	private final String secret;
	/** The method to validate the player */
	private final String validationMethod;

	SetPlayerValidationTask(final StreamController _outer, final String validationMethod, final String secret) { 
		this.controller = _outer; 
		this.validationMethod = validationMethod;
		this.secret = secret;
	}

	/**
	 * The log line leaves out the secret; only the method and the secret are handed to the stream.
	 */
	@Override public void run() {
		StreamController.getStream(controller).logEvent("Setting player validation method and secret. ", 15,StreamController.getLogTag(controller));
		StreamController.getStream(controller).setValidation(validationMethod, secret);
	} 
}
