package prirono.session;

import prirono.Job;
import prirono.client.ProbeResult;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.util.XmlParseException;
import prirono.util.xml.XmlNode;
import prirono.util.xml.XmlNodeView;

/**
 * Xml instructions and replies for the probe session.
 * 
 * 
 */
public final class ProbeSession extends Job implements XmlReceiver, ProtocolConstants {
	private ProtocolSession session;
	private final boolean logProbeDetails;
	private final ProbeResult probeResultHandler;
	private final String probeName;

	public ProbeSession(ProtocolSession session, 
		    ProbeResult probeResultHandler, 
		    boolean logProbeDetails,
		    String probeName) {
		super(session.scheduler);
		this.session = session;
		this.probeResultHandler = probeResultHandler;
		this.logProbeDetails = logProbeDetails;
		this.probeName = probeName;
	}
	
	@Override
	protected void onStart() {
		XmlNode e;
		e = new XmlNode("e");
		attach(session.registerReceiver(this, false));
		e.setAttribute("cmd", "probestatus");
		// Only when details are not wanted are both logging flags sent, set to false; otherwise
		// the attributes are left out.
		if (!logProbeDetails) {
			e.setAttribute("logsua", "false");
			e.setAttribute("logpm", "false");
		}
		session.sendXml(e);	
	}
	
	
	/**
	 * A full probe result is a probe reply; a status reply counts as one only for push sessions.
	 */
	public static boolean isProbeStatusReply(ProtocolSession session, XmlNodeView e) {
		if (ProbeResult.isReply(e) || e.getAttribute("cmd", "").equals("status")
				&& (session instanceof PushSession)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/** 
	 * Handles a probe reply. Status replies without a probe result are only
	 * evaluated for push sessions. 
	 * 
	 * @param session The session that we have for connecting to the provider.
	 * @param e The xml reply that we got.
	 * @param probeResultHandler The object that will get the probe result in one of its callback methods.
	 * @throws XmlParseException 
	 */
	public static void handleProbeReply(ProtocolSession session, XmlNodeView e, ProbeResult probeResultHandler) throws XmlParseException {
		// A full probe result takes priority. Status-only replies are scored only for push
		// sessions.
		if (ProbeResult.isReply(e)) {
			probeResultHandler.accept(new ProbeResult(e));
		} else if (session instanceof PushSession) {
			// The code stays Integer.MAX_VALUE when the session has no start time.
			int statusCode = Integer.MAX_VALUE;
			if (session.getStartTime() != -1) {
				// Within 10 seconds of the start the code is 2; after that it is 0.
				if (session.scheduler.now() - session.getStartTime() <= 10000L) {
					statusCode = 2;
				} else {
					statusCode = 0;
				}
			}
			String userDescription = e.getAttribute("userdescription", (String)null);
			String errorDescription = null;
			// A missing description forces code 0, whatever the timing gave.
			if (userDescription == null) {
				statusCode = 0;
				userDescription = "No description available. ";
				errorDescription = "No userdescription in xml probe reply. ";
			} else if (userDescription.indexOf("Src:Ok") != -1
				    && userDescription.indexOf("Push:Ok") != -1
				    && userDescription.indexOf("Backend:Ok") != -1) {
				// All three Ok markers together override the timing-based code with 4.
				statusCode = 4;
			}
			probeResultHandler.addStatus("Pushing", userDescription, statusCode, errorDescription);
		}
	}

	
	public void receive(XmlNode e) {
		if (isEnded()) return;
		if (isProbeStatusReply(session, e)) {
			try {
				handleProbeReply(session, e, probeResultHandler);
				// The message is marked as handled only after handling succeeded.
				e.setAttribute("hasBeenHandled", "true");
				end(40001);
			} catch (XmlParseException ex) {
				// A parse error is still reported to the handler, with code 0, before the job
				// ends.
				probeResultHandler.addStatus(probeName, "Internal probe parse error occurred. ", 0, ex.toString());
				end(40099); 
			}
		}
	}

	
}
