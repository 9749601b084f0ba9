/*
 * Task that sends a probetime request for one tid over a PlaySession and waits for the matching
 * timeinfo reply. setPid must be called before start; otherwise onStart reports an internal
 * problem and sends nothing. handleTimeInfo is offered incoming messages. It accepts only a
 * message with cmd timeinfo and the same tid, and only while the task is unfinished. It marks the
 * message handled, parses it into live or on-demand timing, completes the task and hands the
 * result to the listener.
 */
package prirono.session;

import prirono.Task;
import prirono.client.ProtocolConstants;
import prirono.client.problem.Problems;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.util.Config;
import prirono.util.ParseException;
import prirono.util.xml.XmlNode;
import prirono.util.xml.XmlNodeView;

public final class ProbeTimeRequest extends Task implements ProtocolConstants {
	private PlaySession session;
	private String tid;
	private TimeInfoListener listener;
	private String pid = null;
	public boolean logAll = false; // If true we log SUA, PM, etc.
	
	public ProbeTimeRequest(PlaySession session, String tid, TimeInfoListener listener) {
		super(session.context);
		this.session = session;
		this.tid = tid;
		this.listener = listener;
	}
	
	protected void setPid(String pid) {
		this.pid = pid;
	}
	
	@Override
	protected void onStart() {
		if (pid == null) {
			reportProblem(Problems.internal("Pid of probetime must be set before calling start."));
			return;
		}

		XmlNode n = new XmlNode("e");
		n.setAttribute("cmd", "probetime");
		n.setAttribute("tid", tid);
		
		// By default the request asks for client-side and progress messages to be hidden; set
		// logAll before start to keep them.
		if (!logAll) {
			n.setAttribute("logsua", "false"); // hide client side messages
			n.setAttribute("logpm", "false"); // hide progress messages
		}

		session.send(n);
	}


	public boolean handleTimeInfo(XmlNode message) {
		// Returning false tells the caller the message was not for this request, so it can go to
		// other receivers.
		if (isFinished()) return false;
		if (!message.getAttribute("cmd", "").equals("timeinfo")) return false;
		if (!message.getAttribute("tid", "").equals(tid)) return false;
		// This marks the message so ProtocolSession.receive stops offering it to further
		// receivers.
		message.setAttribute("hasBeenHandled", "true");
		
		TimeInfo ti = null;
		try {
			ti = parseTimeInfo(message);
		} catch (ParseException pfe ) {
			reportProblem(Problems.error("Could not parse timeinfo message: "+pfe.getMessage()));

			// A parse failure is still treated as this request's answer: the task completes with
			// 40099 and true is returned, but the listener is not called.
			complete(40099);
			return true;
		}

		session.log("timeinfo: Got "+ti, 15);
		
		complete(40001);

		listener.gotTimeInfo(ti);
		return true;
	}


	protected static TimeInfo parseTimeInfo(XmlNode n) throws ParseException {
		// Parse timeinfo message
		long wallclock = Config.getLong(n, "wallclock", -1);
        // A VOD child selects on-demand timing, and without it the whole message is read as live
        // timing; a missing wallclock becomes -1.
        XmlNodeView vodNode = n.getChild("VOD",(XmlNodeView)null);
        if (vodNode == null) return new TimeInfoLive(wallclock, n);
        else return new TimeInfoOnDemand(wallclock,vodNode);
	}

}
