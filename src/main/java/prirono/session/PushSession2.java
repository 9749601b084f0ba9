/*
 * Opens a push session. onStart registers for the session's XML and builds an "open" command of
 * type push from the session's link, url, ingest data, password and local put value. It then
 * schedules the command through an XmlReceiveVodTask. receive ends the job with 40001 on "isopen"
 * and passes other messages to the session's status handling.
 */
package prirono.session;

import prirono.Job;
import prirono.ScheduledTask;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.util.xml.XmlNode;

/**
 * Xml instructions and replies for the open session.
 * 
 * 
 */
public final class PushSession2 extends Job implements XmlReceiver, ProtocolConstants {
	private PushSession session;

	public PushSession2(PushSession session) {
		super(session.scheduler);
		this.session = session;
	}

	@Override
	protected void onStart() {
		XmlNode cmd;
		attach(session.registerReceiver(this, true));
		cmd = new XmlNode("e");
	    cmd.setAttribute("cmd", "open"); 
	    cmd.setAttribute("type", "push");
	    cmd.setAttribute("unexpandedoctolink", session.octoLink);
	    cmd.setAttribute("url", session.url);
	    XmlNode ingestNode = new XmlNode("ingest");
	    // The ingest child is always sent, left empty when the session has no ingest data.
	    if (session.ingest != null && !session.ingest.isEmpty()) {
	    	ingestNode.append(session.ingest);
	    }
	    cmd.append(ingestNode);
	    // The password attribute is omitted when the password is null or empty.
	    if (session.password != null && session.password.length() != 0) {
	    	cmd.setAttribute("ppsw", session.password);
	    }
	    // The local put value is sent under two attribute names.
	    if (session.localPut != null) {
	    	cmd.setAttribute("localput", session.localPut);
	    	cmd.setAttribute("pm.embed", session.localPut);
	    }
	    ScheduledTask task = session.schedule(new XmlReceiveVodTask(this, cmd));
	    if (task != null) {
	    	track(task);
	    }
	}

	static PushSession getConnection(PushSession2 pushSession) {
		return pushSession.session;
	}
	
	public void receive(XmlNode e) {
		if (isEnded()) {
			return;
		}
		String cmd = e.getAttribute("cmd", "");
		if (cmd.equals("isopen")) {
			PrironoSystem.log("Push session is open.", 15, session.logTag);
			end(40001);
		} else {
			if (!session.handleStatusUpdate(e)) {
				PrironoSystem.log("Got cmd " + cmd + " while waiting for isopen", 15, session.logTag);
			}
		}
	}
}
