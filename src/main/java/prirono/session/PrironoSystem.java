package prirono.session;

import prirono.Address;
import prirono.ConnectRequest;
import prirono.Endpoint;
import prirono.HttpPath;
import prirono.IpAddress;
import prirono.Log;
import prirono.Request;
import prirono.RequestWriter;
import prirono.Session;
import prirono.StateGroup;
import prirono.StateObject;
import prirono.client.ClientSession;
import prirono.client.SessionFactory;
import prirono.client.problem.Problems;
import prirono.j.util.MapCollection;
import prirono.j.util.ObjectSet;
import prirono.j.util.OrderedSet;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.ProgressListener;
import prirono.util.FormatException;
import prirono.util.RandomBytes;
import prirono.util.Randoms;
import prirono.util.SessionPool;

/**
 * PrironoSystem is the connection to the Prirono infrastructure and all the streams.
 * <p>
 * Stream sessions started through this system are registered as its children.
 */
public final class PrironoSystem extends StateGroup {
	
	/** Used by logging functions */
	private final String logTag;

	/** The factory used whenever a new client session is needed for a stream. */
	private SessionFactory sessionFactory;

	/** Contains all the StreamSessions that are running inside this PrironoSystem. */
	private ObjectSet sessions = new ObjectSet();

	/** This is set to the connection that needs to be kept open, to in turn keep open the whole
	 * Prirono infrastructure. When this is set to something different than null 'open' has been called on the system.
	 */
	private SystemConnection connection;

	// Listeners
	/** Receives the problems reported by this PrironoSystem. */
	protected ProblemListener problemListener;
	
	/** Set this to the listener that should listen to the progress of establishing a connection to the Prirono infrastructure.
	 */
	protected ProgressListener progressListener;
	
	/** Set this to the listener that should listen to when the connection to the Prirono infrastructure has been established.
	 */
	protected PrironoSystemListener systemListener;
	
	/**
	 * Null when the constructor's concurrency is 1 or less; StreamSession passes this value on to
	 * its connections as is.
	 */
	private final SessionPool sessionPool;
	
	// Lookup tables
	/** Contains the players added to this PrironoSystem. */
	private final OrderedSet players = new OrderedSet();
	
	/** The user provided name for this session. */ 
	private String sessionName = null;
	
	/** Set to true when this system is opened, via a call to {@link #open(PrironoLauncher)}. */
	private boolean opened = false;

	/** The session type of this PrironoSystem, passed to the system listener on connect. */
	private String sessionType;

	/** Random hexadecimal id of this system, used in log tags and stream ids. */
	protected final String instanceId;

	protected String getSessionName() { return sessionName; }
	
	/**
	 * Constructs an PrironoSystem.
	 * @param system the scheduler to use
	 * @param concurrency the size of the session pool; no pool is made for 1 or less
	 */

	public PrironoSystem (final Session system, final int concurrency) { 
		super(system); 
		if(concurrency > 1) {
			sessionPool = new SessionPool(system,concurrency);
		} else {
			sessionPool = null;
		}
		// Picks a random value from 0 to 268435456 inclusive, shown as 1 to 8 upper-case hex
		// digits. Example: nextDouble 0.5 gives 268435456 - 134217728.5 = 134217727.5, truncated
		// to 134217727, which is "7FFFFFF".
		instanceId = Long.toHexString((long)(268435456d+Randoms.generator.nextDouble()*-268435457d)).toUpperCase(); 
		logTag = "os-"+instanceId; 
	}

	public SessionPool getSessionPool() {
        return sessionPool;
    }
	


	/** Opens the connection to the Prirono infrastructure using the given launcher.
	 * If a connection is already open, nothing is done.
	 */
	public void open(final PrironoLauncher launcher) {
		// A null launcher stops the whole system with a fatal problem, and returns before 'opened'
		// is set, so initialize() stays blocked.
		if(launcher==null) { log("Open socket called with null argument",15,logTag); reportProblem(Problems.fromMessage("Wrong open method called on PrironoSystem"),true); return; }
		// Set before the already-connected check, so a repeated open() still counts as opened.
		opened = true; // If we recive call to this method we will open system at some point
		if(connection!=null && connection.isConnected()) {
			log("Open socket called but we already had a connection, so we do nothing. ",15,logTag);
			return;
		}
		log("Open socket called",15,logTag);
		connection = new SystemConnection(scheduler,launcher,this);
		register(connection); // Register the connection as a child of this system
		connection.addListener(new ConnectionListener(this, connection));
		// Copied once here; a progress listener set after open() does not reach this connection.
		connection.progressListener = progressListener;
		connection.connect();
	}

	public void setSessionFactory(final SessionFactory _sessionFactory, final String sessionType) {
		log("Setting session factory. ",15,logTag);
		this.sessionFactory = _sessionFactory;
		this.sessionType = sessionType;
		initialize();
	}

	/**
	 * Once the system is opened and a session factory is set, notifies the system listener
	 * and creates client sessions for all StreamSessions of this system.
	 */
	public void initialize() {
		// open() and setSessionFactory() may come in either order; only the call that completes
		// the pair does the work.
		if(!opened || sessionFactory==null) return; // Both open() and setSessionFactory() must have been called
		log("Opening the PrironoSystem; Calling connect listener and initializing any StreamPlayers. ",15,logTag);
		log(" - doing open.",15,logTag);
		
		if(systemListener != null) systemListener.onConnect(sessionType);
		final Object[] os = sessions.keys(); // Loading all StreamSessions
		for(int i =0; i <os.length; i++) {
			final StreamSession session = (StreamSession)os[i];
			// The factory is known to be set here, so every StreamSession registered before the
			// factory now gets its client session.
			session.onSessionCreated(createSession(session.sessionUrl));
		}
	}

	/** Sends the given message to the log with an extra tag before the log message, so the log message can be tracked. */
	public static void log(final String message, final int level, final String tag) {
		Log.logCode(tag+": "+message,level,"josa2");
	}

	/** Sends the given message to the log for the given source, with a tag so it can be identified. */
	public static void logTo(final Object source, final String message, final int level, final String tag) {
		Log.log(source,tag+": "+message,level,"josa2");
	}
	
	public boolean hasSessionFactory() {
		if (sessionFactory != null) return true;
		else return false;
	}
	
	protected ClientSession createSession(final String url) {
		// Returns null with no factory; callers treat null as "not yet" and wait for initialize().
		if(hasSessionFactory()) {return sessionFactory.createSession(url,MapCollection.EMPTY);}
		return null;
	}

	/** Registers the given StreamSession with this system and creates a client session for its URL,
	 * or returns null if no session factory is set yet. */
	protected ClientSession startSession(final StreamSession session) {
		// The session is tracked even without a factory, so initialize() can create its client
		// session later.
		sessions.add(session);
		register(session);
		session.addListener(new ConnectionClosedTask(this,session));
		return createSession(session.sessionUrl);
	}
	

	/** Reports the given problem to the problem listener; if fatal, this system is also stopped with it. */
	protected void reportProblem(final prirono.client.problem.Problem p, final boolean fatal) {
		// A null problem is never passed to the listener; if fatal, the system still stops, with a
		// generic problem.
		if(p==null) {
			if(fatal) stopWithProblem(Problems.fromMessage("No problem to shut down with."));
			return;
		}
		// Stopping happens before the listener is told of the problem.
		if(fatal) stopWithProblem(p);
		if(problemListener!=null) problemListener.gotProblem(new Problem(p));
	}


	/** Adds a player description to this system. */
	protected void addPlayer(final String instance, final String player, final String majorVersion, final String type, final boolean visible, final boolean playing) {
		log("User adding player "+player+", id: "+instance+", version: "+majorVersion,15,logTag);
		players.add(new PlayerInfo(instance,player,majorVersion,type,visible,playing));
	}

	protected PlayerInfo[] getPlayers() { final PlayerInfo[] al = new PlayerInfo[players.size()]; players.keys(al); return al;}
	
	/**
	 * Builds an HTTP request for /ms2/<uid>/<id> with prepareonly=true and connects to host:port.
	 * A host or path that fails to parse is logged, and nothing is sent.
	 */
	protected void prepareSocket(final String host, final int port, final long uid, final String id) {
		Endpoint e;
		HttpPath path;
		try {
			e = new Endpoint(new IpAddress(host),port);
			path = new HttpPath("/ms2/"+uid+"/"+id);
		} catch (final FormatException e1) {
			log("Could not construct prepare URL from provided arguments: "+e1,15,"josa2");
			return;
		}
		path.addParameter("prepareonly",String.valueOf(true));
		final Request request = new Request("HTTP",e,path);
		final RequestWriter writer = new RequestWriter();
		writer.write(request);
		final RandomBytes requestBytes = writer.toBytes();

		final ConnectRequest cr = new Address(e).connect(scheduler);
		log("Prepare socket starting to connect to "+e, 15, "josa2");
		cr.addListener(new PrepareSocketListener(this, cr, requestBytes));
	}

	/**
	 * Static accessors give the package's helper classes access to private state.
	 */
	static String getLogTag(final PrironoSystem system) {
		return system.logTag;
	}

	static ObjectSet getSessions(final PrironoSystem system) {
		return system.sessions;
	}

	static boolean registerChild(final PrironoSystem system, final StateObject child) {
		return system.register(child);
	}
}
