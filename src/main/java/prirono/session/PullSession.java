/*
 * Opens a pull session. onStart builds an "open" command of type pull carrying the octo link,
 * variant, player-request flag, extra parameters, version attributes and an extralinkoptions
 * child. It then records openTime and hands the command to a scheduled XmlReceiveTask. While
 * registered to take the session's XML, receive waits for "isopen" and keeps its authid. It ends
 * with 40001 when protocol2 is true and fails otherwise, and other messages go to the session's
 * status handling. authId is exposed only after the job ends.
 */
package prirono.session;

import prirono.Job;
import prirono.ScheduledTask;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.client.problem.ProblemFactory;
import prirono.j.util.HashMap;
import prirono.j.util.IMapIterator;
import prirono.j.util.MMapIterator;
import prirono.j.util.MapCollection;
import prirono.util.Formatter;
import prirono.util.xml.XmlNode;

/**
 * Xml instructions and replies for the open session.
 * 
 * 
 */
public final class PullSession extends Job implements XmlReceiver, ProtocolConstants {
	private PullSession2 session;
	/**
	 * Stays null until isopen arrives, and also when isopen has no authid attribute.
	 */
	private String authId = null; 
	private final String variant;
	private final String octoLink;
	private final XmlNode extraOptions;
	private final HashMap extraParams = new HashMap();
	/** When the open message was sent. */
	private long openTime = -1;
	/**
	 * Local time at which isopen was received; -1 before that.
	 */
	private long isOpenTime = -1;
	/**
	 * Read once in onStart, so setPlayerRequested has an effect only when called before the job
	 * starts.
	 */
	private boolean playerRequested = false;

	/** The time at which the open message was sent. */ 
	public long getOpenTime() {
		return openTime;
	}

    public long getIsOpenTime() {
    	return isOpenTime;
	}

    public void setPlayerRequested(boolean playerRequested) {
    	this.playerRequested = playerRequested;
	}
	
	public boolean hasAuthId() {
		// Reported only after the job has ended, so a caller never sees an id while the open
		// exchange is still running.
		if (isEnded() && authId != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getAuthId() {
		if (isEnded()) {
			return authId;
		} else {
			return null;
		}
	}
	
	public PullSession(PullSession2 session, String octoLink, String variant, String statId) {
		super(session.scheduler);
		this.session = session;
		this.variant = variant;
		this.octoLink = octoLink;
		// Sent as a child of the open command; statid goes in only when given, and addExtraOptions
		// writes further attributes onto the same node.
		this.extraOptions = new XmlNode("extralinkoptions");
		if (statId != null) {
			extraOptions.setAttribute("statid", statId);
		}
	}

	public void addExtraParams(HashMap extraParams) {
		if (extraParams != null) {
			// Copied into this job's own map and written as attributes of the open command in
			// onStart; a null map is ignored.
			this.extraParams.putAll(extraParams);
		}
	}

	public void addExtraOptions(MapCollection options) {
		if (options != null) {
			IMapIterator it = options.mapIterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				String value = (String)it.value();
				extraOptions.setAttribute(name, value);
			}	
		}
	}
	
	@Override
	protected void onStart() {
		XmlNode cmd;
		PrironoSystem.log("Pull session open message is taking all xml input for the session.", 15, session.logTag);
		attach(session.registerReceiver(this, true));
		cmd = new XmlNode("e");
		cmd.setAttribute("cmd", "open");
		cmd.setAttribute("type", "pull");
		cmd.setAttribute("protocol2", "true");
		cmd.setAttribute("unexpandedoctolink", octoLink);
		cmd.setAttribute("externalplayer", "false");
		if (variant != null) {
			cmd.setAttribute("variant", variant);
		}
		if (playerRequested) {
			cmd.setAttribute("playerreq", "true");
		}
		// Extra parameters are set after the fixed attributes, so one that shares a fixed
		// attribute's name is written last.
		for (MMapIterator it = extraParams.iterator(); it.hasNext();) {
			String name = (String)it.next();
			String value = (String)it.value();
			cmd.setAttribute(name, value);
		}
		String osaVersion = "1603210@v332";
		String protocolVersion = "v332";
		// When protocolVersion is null or "head", it is taken from the text after '@' in
		// osaVersion; a value that does not split into exactly two parts leaves it null, and it
		// then falls back to "head" below.
		if (protocolVersion == null || protocolVersion.equalsIgnoreCase("head")) {
			protocolVersion = null;
			if (osaVersion != null) {
				String[] osaVersionSplit = Formatter.split(osaVersion, '@', false);
				if (osaVersionSplit.length == 2) {
					protocolVersion = osaVersionSplit[1];
				}
			}
		}
		if (protocolVersion == null) {
			protocolVersion = "head";
		}
		if (osaVersion == null) {
			osaVersion = "head";
		}
		cmd.setAttribute("osaversion", osaVersion); 
		cmd.setAttribute("protocolversion", protocolVersion); // The protocol version, like v332
		cmd.append(extraOptions);
		// Taken just before the command is scheduled, so getOpenTime marks when the open message
		// went out.
		openTime = System.currentTimeMillis();
		ScheduledTask task = session.schedule(new XmlReceiveTask(this, cmd));
		// schedule may return null, and in that case there is no task to track.
		if (task != null) {
			track(task);
		}
	}
	
	/**
	 * Package-level accessor for tasks that hold this job.
	 */
	static PullSession2 getConnection(PullSession ms) {
		return ms.session;
	}
	
	public void receive(XmlNode e) {
		if (isEnded()) {
			PrironoSystem.log("(open) Got xml, but we are shut down.", 15, session.logTag);
			return;
		}
		String cmd = e.getAttribute("cmd", "");
		// Only isopen completes the job; its arrival time and authid are stored before the
		// protocol2 check, so they are kept even when the job fails.
		if (cmd.equals("isopen")) {
			PrironoSystem.log("Pull session got isopen cmd.", 15, session.logTag);
			isOpenTime = System.currentTimeMillis();
			authId = e.getAttribute("authid", (String)null);
			if (e.getAttribute("protocol2", "false").equalsIgnoreCase("true")) {
				end(40001);
			} else {
				fail(ProblemFactory.createProtocolProblem("isopen had no protocol2=true attribute"));
			}
		} else {
			// Messages that arrive before isopen are passed to the session's status handling;
			// anything it does not handle is only logged.
			if (!session.handleStatusUpdate(e)) {
				PrironoSystem.log(session + "got cmd " + cmd + " while waiting for isopen", 15, session.logTag);
			}
		}
	}
}
