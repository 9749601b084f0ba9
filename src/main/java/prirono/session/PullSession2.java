/*
 * Pull session that starts a child PullSession built from the normalized URL. Once that child
 * succeeds and no auth wait is pending, playback starts through a ListenInfoSession. setPlayable
 * and package-level accessors call updatePlayback, which does one of three things: it binds a
 * PlaySession, requests playback for a pending pull, or only logs why nothing starts. Incoming
 * commands handle player-type negotiation and player validation, and the rest are forwarded to the
 * StreamEventListener. Player types given to the constructor are kept by playerId for later
 * selection.
 */
package prirono.session;

import prirono.MessageListener;
import prirono.Session;
import prirono.Task;
import prirono.client.ProtocolConstants;
import prirono.client.Transport;
import prirono.client.XmlReceiver;
import prirono.client.problem.Problem;
import prirono.client.problem.Problems;
import prirono.j.util.HashMap;
import prirono.j.util.MapCollection;
import prirono.osa2.listeners.PlayerListener;
import prirono.util.Formatter;
import prirono.util.xml.XmlNode;

public final class PullSession2 extends StatusReportingSession implements XmlReceiver, ProtocolConstants {

	protected final PullSession pullTask;

	protected final ListenInfoSession listenInfo;


	public boolean pullRequested = false; // When set, playback is requested once the session is ready.
	
	public boolean playRequested = false;
	
	/**
	 * When non-null, setAuth treats its call as the answer to a pending auth wait.
	 */
	public MessageListener waitingListener = null;
	private boolean waitingForAuth = false; // While true, isReady() reports false
	private String authInfo;
	private String authHash;
	
	public boolean ready = false;
	public Runnable onReady = null;

	private final HashMap players = new HashMap();
	
	private PlaySession playing;

	private final StreamEventListener eventListener;
	
	private final String sessionUrl;
    
	private int counter = 0;

	/**
	 * The counter starts at 0, so the first call returns 1.
	 */
	protected int nextCounter() {
		counter++;
		return counter;
	}
	
	protected PullSession2(Session session, Transport transport, StreamEventListener listener, String thePullUrl, String variant, PlayerInfo[] playerTypes, String tags, MapCollection extraOptions, HashMap extraParams, int id) {
		// Example log tag: a listener named player with id 3 gives player-pull-3.
		super(thePullUrl, session, transport, listener.getName()+"-pull-"+id);
		
		this.eventListener = listener;

		sessionUrl = buildUrl(thePullUrl, null);

		pullTask = new PullSession(this, sessionUrl, variant, tags);
		pullTask.addExtraParams(listener.getExtraParams());
		pullTask.addExtraOptions(extraOptions);
		pullTask.addExtraParams(extraParams);

		
		addDependency(pullTask);
		
		listenInfo = new ListenInfoSession(this, eventListener, eventListener, eventListener);

		for (int ii=0; ii < playerTypes.length; ii++) {
			players.put(playerTypes[ii].playerId, playerTypes[ii]);
		}
	}


	@Override
	public boolean isReady() {
		// Ready means this session is running, the pull task succeeded and no auth wait is active;
		// runPending and updatePlayback both depend on this.
		if (isRunning() && pullTask.isSuccessful()
				&& !waitingForAuth) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onStart() {
		PrironoSystem.log(toString()+"Starting pull session", 15, logTag);
		
		pullTask.addListener(new PullFinishedListener(this));

		pullTask.start();
	}
	
	/**
	 * Successful or still unfinished tasks are ignored. A failure whose result is a Problem is
	 * reported as it is; any other result completes this session with 40099 and that result.
	 */
	private void handleFinished(Task finished) {
		if (finished.isSuccessful()) return;
		if (!finished.isFinished()) return;

		if (finished.getResult() instanceof Problem) {
			Problem problem = (Problem) finished.getResult();
			reportProblem(problem);
		} else {
			complete(40099, finished.getResult());
		}
	}

	public void setPlayable(PlaySession toPlay) {
		playing = toPlay;

		updatePlayback();
	}


	protected boolean isCurrent(PlaySession candidate) {
		if (playing == candidate) return true;
		return false;
	}
	

	private void updatePlayback() {
		runPending();
		
		// First branch: a PlaySession that has not started is bound to this pull session and made
		// a dependency, and playback is requested only if listenInfo has not started. Second
		// branch: there is no such PlaySession, but a pull was requested. Otherwise the state is
		// only logged. onReady runs in the second and third branches but not in the first.
		if (isReady() && playing != null && !playing.isStarted()) {
			playing.setPullSession(this);
			addDependency(playing);
			if (!listenInfo.isStarted()) requestPlayback();
		} else if (isReady() && pullRequested && !listenInfo.isStarted()) {
			requestPlayback();
			if (onReady != null) onReady.run();
		} else {
			String log = "toPlay==null: "+(playing==null);
			String log2 = "pull.isRunning():"+isRunning()+", isOpen:"+pullTask.isFinished()+", waitingForAuthOld:"+waitingForAuth;
			if (playing != null) {
				log = log+", playing.isStarted(): "+playing.isStarted();
			}
			PrironoSystem.log("No need to play since: "+log2+", "+log, 15, logTag);
			if (onReady != null) onReady.run();
		}
	}
	
	private void requestPlayback() {
		startChild(listenInfo, new PlaybackRequestListener(this));
	}


	/**
	 * With a waitingListener, the call is dropped without storing the values while the pull task
	 * is still running. After it stops running, the auth is sent, the wait is cleared and playback
	 * is checked again. Without a waitingListener, the values are stored and sent right away only
	 * if the pull task has already succeeded.
	 */
	public void setAuth(String theAuthInfo, String theAuthHash) {
		if (waitingListener != null) {
			if (pullTask.isRunning()) {
				PrironoSystem.log("Someone is asking us to set auth info, but we are still waiting for isopen. ", 15, logTag);
			} else {
				authHash = theAuthHash;
				authInfo = theAuthInfo;
				sendAuth();
				waitingForAuth = false;
				updatePlayback();
			}
		} else {
			authHash = theAuthHash;
			authInfo = theAuthInfo;
			if (pullTask.isSuccessful()) {
				PrironoSystem.log("Someone is asked us to (re-)set auth after session is open - we do that. ", 15, logTag);
				sendAuth();
			}
		}
	}


	private void sendAuth() {
		// Nothing is sent unless both values are non-null.
		if (authHash != null && authInfo != null) {
			XmlNode setOptionsCmd = new XmlNode("e");
			setOptionsCmd.setAttribute("cmd", "setoptions");
			setOptionsCmd.setAttribute("authinfo", authInfo);
			setOptionsCmd.setAttribute("authhash", authHash);
			sendXml(setOptionsCmd);
		}
	}

	@Override
	public String toString() {
		return "PullSes("+sessionUrl+") ";
	}


	protected void registerPlayer(String playerType, long startOffset, long stopOffset, PlayerListener listener) {
		eventListener.setStartOffset(startOffset);
		eventListener.setPlayer(playerType, stopOffset, listener);
	}
	
	
	private void sendPlayerTypes() {
		// An empty player map sends nothing, even when the other side asked with reqplayertype.
		if (players.isEmpty()) return;
		
		// All known players are listed as children of one playertype command.
		XmlNode x = new XmlNode("e").setAttribute("cmd", "playertype");
		Object[] playerXml = players.values();
		for (int ii=0; ii < playerXml.length; ii++) {
			x.append(((PlayerInfo)playerXml[ii]).toXml());
		}
		sendXml(x);
	}

	@Override
	protected void handleCommand(XmlNode x) {
		String cmd = x.getAttribute("cmd","");
		if (cmd.equals("reqplayertype")) {
			sendPlayerTypes();
			return;
		} else if (cmd.equals("selplayertype")) {
			String playerId = x.getAttribute("player", (String)null);
			PlayerInfo player = (PlayerInfo)players.get(playerId);
			// An unknown player id is reported as a problem and the selection is not applied.
			if (player == null) {
				reportProblem(Problems.error("Cmd selplayertype reported player value "+playerId+". We know only "+Formatter.join(players.keys())));
			} else {
				// Each flag is true only for the value true in any letter case; a missing
				// attribute counts as false.
				boolean useNativeSeek = x.getAttribute("nativeseek","false").equalsIgnoreCase("true");
				boolean useOSASeek = x.getAttribute("osaseek","false").equalsIgnoreCase("true");
				boolean useOSACuepoints = x.getAttribute("cuepoints","false").equalsIgnoreCase("true");
				listenInfo.setPlayerInfo(player, useNativeSeek, useOSASeek , useOSACuepoints);
			}
			return;
		} else if (cmd.equals("reqvalidateplayer")) {
			String tid = x.getAttribute("tid", (String)null);
			String chal = x.getAttribute("nonce", (String)null);
			// The nonce goes to the listener's computeValidation, and the result is sent back with
			// the tid and the listener's validation method.
			if (tid == null || chal == null) {
				reportProblem(Problems.error("Cmd reqvalidateplayer is missing required attribute. tid: "+tid+", "+"nonce"+":"+chal));
				return;
			} else {
				XmlNode vp = new XmlNode("e").setAttribute("cmd", "dovalidateplayer");
				vp.setAttribute("tid",tid);
				vp.setAttribute("method",eventListener.getValidationMethod());
				vp.setAttribute("value",eventListener.computeValidation(chal));
				sendXml(vp);
			}
		}
		// reqvalidateplayer has no return, so after the reply it also reaches handlePlayByOsa.
		if (cmd.equals("playerreq")) {
			eventListener.startPlaying();
		} else {
			eventListener.handlePlayByOsa(cmd, x);
		}
	}

	/**
	 * Static accessors give other classes in this package access to these private steps and to the
	 * event listener.
	 */
	static void sendPlayerTypesOf(PullSession2 session) {
		session.sendPlayerTypes();
	}

	static void setWaitingForAuth(PullSession2 session, boolean waiting) {
		session.waitingForAuth = waiting;
	}

	static void sendAuthOf(PullSession2 session) {
		session.sendAuth();
	}

	static void updatePlaybackOf(PullSession2 session) {
		session.updatePlayback();
	}

	static void handleFinishedOf(PullSession2 session, Task finished) {
		session.handleFinished(finished);
	}

	static StreamEventListener getEventListener(PullSession2 session) {
		return session.eventListener;
	}

}
