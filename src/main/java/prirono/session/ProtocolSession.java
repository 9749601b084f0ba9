package prirono.session;

import prirono.ProgressListener;
import prirono.ScheduledTask;
import prirono.Session;
import prirono.Task;
import prirono.client.ProtocolConstants;
import prirono.client.Transport;
import prirono.client.XmlReceiver;
import prirono.client.problem.Problem;
import prirono.client.problem.Problems;
import prirono.j.util.HashMap;
import prirono.j.util.IIterator;
import prirono.j.util.ListenerSet;
import prirono.j.util.MapCollection;
import prirono.j.util.ObjectList;
import prirono.util.Config;
import prirono.util.ParseException;
import prirono.util.Scheduler;
import prirono.util.xml.XmlNode;

public abstract class ProtocolSession extends Task implements XmlReceiver, ProtocolConstants {

	private final Transport transport;

	private XmlReceiver xmlReceiver = null;

	protected final String url;

	private ListenerSet listeners;

	protected final String logTag;

	private ObjectList pendingTasks;


	private Scheduler pool;

	private long startTime = -1;

	public final long getStartTime() {
		return startTime;
	}

	public ProgressListener statusListener;

	/**
	 * Without a scheduler the task runs at once in the caller's thread and null is returned
	 * instead of a ScheduledTask.
	 */
	protected final ScheduledTask schedule(Runnable task) {
		if (pool == null) {
			task.run();
			return null;
		} else {
			return pool.schedule(task);
		}
	}

	public final void setScheduler(Scheduler sched) {
		pool = sched;
	}

	public abstract boolean isReady();

	protected final void runPending() {
		if (isReady()) {
			// startTime is set only on the first ready call; -1 means the session has never been
			// ready.
			if (startTime == -1) startTime = context.now();

			if ((pendingTasks != null) && (!pendingTasks.isEmpty())) {
				// The list is detached before its tasks run, so each queued task runs at most once
				// even if a task re-enters runPending.
				ObjectList pt = pendingTasks;
				pendingTasks = null;
				
				for (int i = 0; i < pt.size(); i++) {
					Runnable r = (Runnable) pt.get(i);
					r.run();
				}
			}
		}
	}
	
	public ProtocolSession(String theUrl, Session session, Transport theTransport, String logTag) {
		super(session);

		String urlStr = theUrl;
		int offs = 0;

		if (urlStr.toLowerCase().startsWith("prirono://")) {
			offs = "prirono://".length();
		}

		int q = urlStr.indexOf("?");
		if (offs == 0 && q == -1) {
			this.url = urlStr;
		} else {
			if (q == -1) this.url = urlStr.substring(offs);
			else this.url = urlStr.substring(offs,q);
		}


		transport = theTransport;

		attach(transport);
		
		listeners = new ListenerSet();
		
		// This session must be the transport's receiver so that replies arrive in receive.
		transport.setReceiver(this);

		this.logTag = logTag;
		
		addListener(new SessionCloseListener(this));
		
	}


	protected final void sendXml(XmlNode x) {
		PrironoSystem.log("xml-protocol OSA -> SUA:\n"+x.toXml(),15,logTag);
		transport.send(x);
	}


	private final HashMap params = new HashMap();
	
	private MapCollection getParams() {
		return params;
	}
	
	/**
	 * Attributes from the session-wide params map are added to the node before it is sent.
	 */
	protected final void sendWithParams(XmlNode x) {
		x.addAttributes(getParams());
		sendXml(x);
	}


	/**
	 * A take-all receiver replaces any earlier one and bypasses listeners, status updates and
	 * handleCommand in receive; any other receiver joins the listener set. The returned Runnable
	 * is a ReceiverRemover built from this session, the flag and the receiver.
	 */
	protected final Runnable registerReceiver(XmlReceiver receiver, boolean takeAll) {
		if (takeAll) {
			PrironoSystem.log("XmlReceiver is taking all input.",15,logTag);
			xmlReceiver = receiver;
		} else {
			listeners.add(receiver);
		}
		return new ReceiverRemover(this,takeAll,receiver);
	}


	protected final void reportError(String error) {
		Problem problem = Problems.error(error);
		reportProblem(problem);
	}

	@Override
	public String toString() {
		return transport.toString();
	}

	public final String getSessionId() {
		return transport.toString();
	}

	protected final boolean handleStatusUpdate(XmlNode message) {
		// A statusupdate is consumed even when no statusListener is set; a permille that cannot be
		// parsed is reported as an error, but the method still returns true.
		if (message.getAttribute("cmd", "").equals("statusupdate")) {
			if (statusListener != null) {
				try {
					int permille = Config.parseInt(message.getAttribute("permille"));
					statusListener.onProgress(permille);
				} catch (ParseException pfe) {
					reportError("Could not get permille from statusupdate: "+message.toXml());
				}
			} 
			return true;
		}

		return false;

	}

	protected abstract void handleCommand(XmlNode message);


	public final void receive(XmlNode message) {
		PrironoSystem.log("xml-protocol SUA -> OSA:\n"+message.toXml(),15,logTag);

		if (xmlReceiver == null) {
			// Listeners are tried in the order keys() returns; the first one that sets
			// hasBeenHandled to true (case-insensitive) stops delivery and skips status and
			// command handling.
			Object[] receivers = listeners.keys();
			for (int i=0; i < receivers.length; i++) {
				XmlReceiver l = (XmlReceiver) receivers[i];
				l.receive(message);
				if (message.getAttribute("hasBeenHandled", "").equalsIgnoreCase("true")) return;
			}

			if (handleStatusUpdate(message)) return;

			handleCommand(message);
		} else xmlReceiver.receive(message);
	}

	protected final String buildUrl(String baseUrl, MapCollection extras) {
		String prefix;

		if (baseUrl.toLowerCase().startsWith("prirono://")) {
			prefix = "";
		} else {
			prefix = "prirono://";
		}

		if ((extras == null) || (extras.isEmpty())) {
			return prefix+baseUrl;
		}

		String params = null;			
		if (baseUrl.indexOf("?") != -1) {
			if (baseUrl.endsWith("&")) params = "";
			else params = "&";
		} 
		for (IIterator it = extras.keyIterator(); it.hasNext();) {
			String key = (String) it.next();
			String val = (String) extras.get(key);

			if (params == null) {
				params = "?"; 
			} else if (params.length() > 0 && !params.equals("&")) {
				// the initial separator already precedes the first key
				params += "&";
			}
			params += key+"="+val;
		}

		if (params == null) return prefix + baseUrl;
		else return prefix + baseUrl + params;
	}

	/**
	 * Package-level static accessors let other classes in this package read and replace the
	 * take-all receiver and reach the listener set.
	 */
	static XmlReceiver getXmlReceiver(ProtocolSession session) {
		return session.xmlReceiver;
	}

	static void setXmlReceiver(ProtocolSession session, XmlReceiver receiver) {
		session.xmlReceiver = receiver;
	}

	static ListenerSet getListeners(ProtocolSession session) {
		return session.listeners;
	}
}
