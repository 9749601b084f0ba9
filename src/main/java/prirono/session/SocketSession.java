package prirono.session;

import java.nio.charset.StandardCharsets;

import prirono.Flushable;
import prirono.Pumpable;
import prirono.TcpSocket;
import prirono.client.XmlReceiver;
import prirono.util.RandomBytes;
import prirono.util.TextCodec;
import prirono.util.XmlParseException;
import prirono.util.xml.XmlNode;

/**
 * One TCP connection of an XmlExchangeSocket, read and written on the session thread. Messages
 * go both ways as UTF-8 lines, one XML element each. Every line read goes to a
 * SocketMessageListener; at the end of input a SocketShutdownTask runs.
 */
final class SocketSession implements Pumpable, Flushable {
	private final XmlExchangeSocket socket;

	private final TcpSocket tcp;

	private final RandomBytes input = new RandomBytes(4096);

	private final RandomBytes output = new RandomBytes(4096);

	private final XmlReceiver receiver = new SocketMessageListener(this);

	private final Runnable shutdownTask;

	/** Set when the SDK ends this connection: the output ends once all is written. */
	private boolean shutdownRequested = false;

	private boolean closed = false;

	SocketSession(XmlExchangeSocket socket, TcpSocket tcp, String host, int port) {
		this.socket = socket;
		this.tcp = tcp;
		shutdownTask = new SocketShutdownTask(this, host, port);
		tcp.requestRead(this);
	}

	void send(XmlNode message) {
		byte[] b = TextCodec.toUtf8(message.toXml() + "\n");
		output.append(b, 0, b.length);
		drain();
	}

	public void drain() {
		while (!output.isEmpty()) {
			if (tcp.write(output) == 0) {
				tcp.requestWrite(this);
				return;
			}
		}
		tcp.cancelWrite(this);
		if (shutdownRequested) tcp.shutdownOutput();
	}

	/** Reads what came and hands on each whole line; a line that does not parse is logged and dropped. */
	public void pump() {
		if (tcp.read(input, 4096) < 0) {
			tcp.cancelRead(this);
			shutdownTask.run();
			return;
		}
		byte[] b = input.toByteArray();
		int start = 0;
		for (int i = 0; i < b.length && !closed; i++) {
			if (b[i] != '\n') continue;
			String line = new String(b, start, i - start, StandardCharsets.UTF_8);
			start = i + 1;
			try {
				receiver.receive(XmlNode.parse(line));
			} catch (XmlParseException e) {
				PrironoSystem.log("Dropping a line that does not parse: " + line + " (" + e.getMessage() + ")", 15, "scon");
			}
		}
		input.skip(start);
	}

	/** Ends the output once what is queued is written; the input goes on until the client closes. */
	void shutdown() {
		shutdownRequested = true;
		if (!closed) drain();
	}

	void close() {
		closed = true;
		tcp.cancelRead(this);
		tcp.cancelWrite(this);
		tcp.close();
	}

	String getReason() {
		return shutdownRequested ? "shut down by the SDK" : "closed by the streaming client";
	}

	boolean isShutdownRequested() {
		return shutdownRequested;
	}

	static XmlExchangeSocket getSocket(SocketSession s) {
		return s.socket;
	}
}
