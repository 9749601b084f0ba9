package prirono.session;

/**
 * One stream signal as read from ID3 frames (0CTY type, 0CCB callback, 0CPD pid, 0CXL info),
 * queued until it is dispatched as a StreamSignal.
 */
final class Id3Frame {
	final String type;
	final String callback;
	final String pid;
	final String info;

	Id3Frame(String type, String callback, String pid, String info) {
		this.type = type;
		this.callback = callback;
		this.pid = pid;
		this.info = info;
	}
}
