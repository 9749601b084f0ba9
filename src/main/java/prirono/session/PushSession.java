package prirono.session;

import prirono.Session;
import prirono.client.StatusReport;
import prirono.client.Transport;
import prirono.j.util.HashMap;
import prirono.util.xml.XmlNode;

/**
 * One push session on the client: PushSession2 opens it, and it is ready once isopen came.
 */
public final class PushSession extends StatusReportingSession {
	/** The stream pushed to, with the push params as its query. */
	final String octoLink;
	/** The push options as attributes; the open carries it inside its ingest element. */
	final XmlNode ingest = new XmlNode("options");
	final String password;
	final String localPut;
	/** The stream state, set to READY (2) on isopen. */
	StreamSuperClass owner;
	private final PushSession2 opener;

	PushSession(Session session, Transport transport, String streamName, HashMap pushParams,
			String authToken, String appId, HashMap pushOptions) {
		super(streamName, session, transport, "stmpu");
		octoLink = buildUrl(streamName, pushParams);
		ingest.addAttributes(pushOptions);
		password = authToken;
		localPut = appId;
		opener = new PushSession2(this);
	}

	public boolean isReady() {
		return isRunning() && opener.isSuccessful();
	}

	@Override
	protected void onStart() {
		startChild(opener, new Runnable() {
			public void run() {
				if (!opener.isSuccessful()) return;
				runPending();
				owner.setState((byte) 2);
			}
		});
	}

	/**
	 * Adds this session's state to report and, while it is open, the client's answer to a
	 * probestatus; done runs when the report is complete.
	 */
	void requestStatus(StatusReport report, boolean logDetails, String op, PushStatusTask done) {
		reportStatus(report, op);
		if (isReady()) {
			startChild(new ProbeSession(this, report, logDetails, op), done);
		} else {
			done.run();
		}
	}

	protected void handleCommand(XmlNode message) {
		PrironoSystem.log("Push session got unhandled cmd " + message.getAttribute("cmd", ""), 15, logTag);
	}
}
