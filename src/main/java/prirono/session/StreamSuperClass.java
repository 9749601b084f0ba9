package prirono.session;

import prirono.osa2.listeners.StatusChangedListener;

/**
 * The status of a stream as its app sees it: 0 uninitialized, 1 initializing, 2 ready, 3 play
 * initializing, 4 playing, 5 closed (the Android StreamPlayer's STATUS_ values). It is set on the
 * session thread, and the listener hears each change there.
 */
public abstract class StreamSuperClass {
	private volatile byte status = 0;

	private StatusChangedListener statusListener;

	/** Stores s and tells the listener, if s is a change. */
	void setState(byte s) {
		if (s == status) return;
		status = s;
		if (statusListener != null) statusListener.statusChanged(s);
	}

	public byte getStatus() {
		return status;
	}

	public void setStatusChangedListener(StatusChangedListener l) {
		statusListener = l;
	}
}
