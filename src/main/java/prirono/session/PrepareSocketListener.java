package prirono.session;

import prirono.ConnectRequest;
import prirono.Flusher;
import prirono.TcpSocket;
import prirono.util.RandomBytes;

/**
 * Runs when the prepare socket has connected or failed to: it sends the prepare request and
 * closes the socket, or logs the failure.
 */
class PrepareSocketListener implements Runnable {
	private final PrironoSystem system;
	private final ConnectRequest request;
	private final RandomBytes requestBytes;

	PrepareSocketListener(final PrironoSystem system, final ConnectRequest request, final RandomBytes requestBytes) {
		this.system = system;
		this.request = request;
		this.requestBytes = requestBytes;
	}

	public void run() {
		final TcpSocket s = request.socket();
		if (s == null) {
			PrironoSystem.log("Prepare socket could not connect, the request is not sent", 15, PrironoSystem.getLogTag(system));
			return;
		}
		Flusher.flushAndClose(s, requestBytes);
	}
}
