/*
 * Closes the owner's socket, clears its closed flag and reopens it through open, with no fixed
 * address.
 */
package prirono.session;

public class RelaunchTask implements Runnable{
	final XmlExchangeSocket owner;

	RelaunchTask(XmlExchangeSocket owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		XmlExchangeSocket.close(owner);
		PrironoSystem.log("Re-launching after wait.", 15, "scon");
		XmlExchangeSocket.setClosed(owner, false);
		XmlExchangeSocket.open(owner);
	}
}
