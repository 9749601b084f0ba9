/*
 * Closes the owner's socket, clears its closed flag and connects again to the address and port
 * given at construction.
 */
package prirono.session;

public class ReconnectTask implements Runnable{
	final XmlExchangeSocket owner;
	private final String address;
	private final int port;

	ReconnectTask(XmlExchangeSocket owner, String address, int port) {
		super();
		this.owner = owner;
		this.address = address;
		this.port = port;
	}

	public void run() {
		XmlExchangeSocket.close(owner);
		PrironoSystem.log("Re-connecting to the same addrees and port after wait.", 15, "scon");
		XmlExchangeSocket.setClosed(owner, false);
		XmlExchangeSocket.connectTo(owner, address, port);
	}
}
