package prirono.session;

/** Task that sets an open attribute on a stream. */
public class SetOpenAttributeTask implements Runnable {
	final StreamController controller;
	/** Attribute name to set */
	private final String attributeName;
	/** Attribute value to set */
	private final String attributeValue;
	/**
	 * Holds the controller and the name/value pair until run() applies them to the controller's
	 * stream.
	 */
	SetOpenAttributeTask(final StreamController controller,final String attributeName, final String attributeValue) { 
		this.controller = controller; 
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}
	@Override public void run() {
		StreamController.getStream(controller).logEvent("Setting open attribute "+attributeName+" to "+attributeValue,15,StreamController.getLogTag(controller));		
		StreamController.getStream(controller).setSessionParam(attributeName,attributeValue);		
	}
}
