package prirono.session;

import prirono.ProgressHandler;
import prirono.StateGroup;
import prirono.client.ClientSession;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.ProgressListener;

/**
 * Represents one stream running inside an PrironoSystem.
 */
public abstract class StreamSession extends StateGroup {

	/** Sequence number of this stream session, as a string. */
	protected final String sessionId;
	public final String logTag;
	
	/**
	 * The url its client sessions are made for: "pull" for a player, "push" for a pusher.
	 */
	protected final String sessionUrl;
	
	
	/** The prirono system this stream session is associated to*/
	protected final PrironoSystem system;
	

	/** The state of this stream. */
	private final StreamSuperClass streamState;

	
	/** The connection that was used when the latest new session was made. */
	private ProtocolSession currentConnection;
	/**
	 * One shared instance, so a throttled retry goes through startNewSession() again and rechecks
	 * canStartSession().
	 */
	private final Runnable retryTask = new Runnable() {
		public void run() {startNewSession();};
	};

	protected StreamSession (final String sessionUrl, final PrironoSystem system, final StreamSuperClass streamSuperClass) {    
		super(system.scheduler); // Use the same scheduler as the system
		this.system = system;
		sessionId = nextSessionId();
		this.sessionUrl = sessionUrl;
		streamState = streamSuperClass;
		streamId = system.instanceId+"-"+sessionId;
		logTag = "stmp-"+sessionId; 
		addListener(new SessionStateTask(this));

	}

	/** Returns the connection this stream uses. */
	protected abstract ProtocolSession newConnection();
	

	
	protected final void logEvent(final String message,final int level, final String tag) {
		PrironoSystem.log(message, level, tag);
	}
		
	/**
	 * False means "do nothing now". A session that is not started is started instead, and
	 * onStart() takes over. A new session needs the previous connection to exist and be stopped,
	 * and a factory to be set.
	 */
	private boolean canStartSession() { 
		if(isStopped()) return false; // This stream session is stopped
		if(!isStarted()) { // This stream session is not started yet
			start();
			return false;
		}
		if (newConnection()== null || !newConnection().isStopped()){
			return false;
		}
		
		if(!system.hasSessionFactory()) {
			return false;
		}
		return true;
	
	}
	
	/** Makes a new session, delayed so that at least 10 seconds pass between two new sessions. */
	protected final void startNewSession() {
		if(canStartSession()) {
			streamState.setState((byte) 1);
			long reqTime = System.currentTimeMillis();		
			// At least 10000 ms between new sessions. Example: last init 3000 ms ago gives a retry
			// in 7000 ms. lastInitTime starts at 0, so the first call goes through at once. Only
			// the immediate path updates it.
			if(reqTime-lastInitTime>=10000) {
				logEvent("Making new session now since it is more than 10 secs since we last internally initialized.",15,logTag);
				lastInitTime = reqTime;
				openNewSession();
			} else {
				logEvent("Making new session in a "+(10000-(reqTime-lastInitTime))+" millis, since it is only "+(reqTime-lastInitTime)+" millis since we last internally initialized.",15,logTag);
				scheduler.schedule(10000-(reqTime-lastInitTime), retryTask);
			}
		}
	}
		
	
	private long lastInitTime = 0 ;
	
	
	/**
	 * Not throttled itself. A client session is made only when the stopped connection has a
	 * problem that is not of type "connect". With no problem, nothing is made.
	 */
	protected final void openNewSession() {
		if(canStartSession()) {
			PrironoSystem.log("Making new session.",15,logTag);
			streamState.setState((byte) 1);

			prirono.client.problem.Problem p = prirono.client.problem.Problem.of(newConnection());
		
			if(p!=null && !p.isOfType("connect")) {
				currentConnection = newConnection();
				onSessionCreated(system.createSession(sessionUrl));
			}
		}
	}
	
	/**
	 * startSession() returns null while no factory is set; the system's initialize() calls
	 * onSessionCreated() later.
	 */
	@Override protected final void onStart() {streamState.setState((byte) 1);
		ClientSession s = system.startSession(this);
		if (s != null) { // A session factory is already set, so use the session right away
			onSessionCreated(s);
		}		
	}
	
	protected abstract void onSessionCreated(ClientSession s);
	
	public final void reportProblem(final prirono.client.problem.Problem p) { 
		if(problemListener!=null) problemListener.gotProblem(new Problem(p));
	}
	
	/**
	 * One counter shared by all StreamSessions of all systems; the first id is "1".
	 */
	protected static String nextSessionId() { return String.valueOf(++sessionCounter); } private static int sessionCounter = 0;
	
	protected final void setupConnection(final ProtocolSession cs) {
		PrironoSystem.log("Setting new sockec connection. And making new PullSession. ", 15, logTag);
		cs.statusListener = eventListener;
		PrironoSystem.log("Getting new pull session ... ", 15, logTag);
		// The pool is null when the system's concurrency is 1 or less.
		cs.setScheduler(system.getSessionPool());
		register(cs);
		cs.addListener(new ChildSessionClosedTask(this,cs));
	}
	
	/** True while a connection is in progress, i.e. the last reported progress was below 1000. */
	private boolean connecting = false;

	/** A stream id for this StreamSession, made of the system's instance id and the session id. */
	protected final String streamId;

	/** Receives the problems reported for this stream. */
	protected ProblemListener problemListener;

	/** Receives the connection progress of this stream, where 1000 means done. */
	protected ProgressListener progressListener;

	/** Tracks the connection progress and forwards it to the progress listener. */
	private final ProgressHandler eventListener = new ProgressHandler() {
		public void onProgress(final int progress) {
			// Any value other than 1000 marks a connection as in progress.
			if(progress==1000) { connecting = false; } else { connecting = true; }
			notifyProgress(progress);
	}};

	/** Reports the progress as done (1000) if a connection is in progress. */
	protected void reportProgressDone() {
		// Ignore if we are not connecting.
		if(!connecting) { return; }

		connecting = false;
		notifyProgress(1000);
	}

	private void notifyProgress(final int progress) {
		if(progressListener!=null) progressListener.gotProgress(progress);
	}

	static StreamSuperClass getStreamState(final StreamSession session) {
		return session.streamState;
	}

	static boolean canStart(final StreamSession session) {
		return session.canStartSession();
	}
	
}
