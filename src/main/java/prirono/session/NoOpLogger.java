/*
 * MessageListener whose onMessage discards every message it receives.
 */
package prirono.session;

import prirono.MessageListener;

public class NoOpLogger implements MessageListener {
	final StreamPlayer owner;

	NoOpLogger(StreamPlayer owner) {
		this.owner = owner;
	}

	public void onMessage(String what) {
	}
};
