package prirono.session;

import prirono.Session;
import prirono.Task;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.j.util.HashMap;
import prirono.j.util.ObjectList;
import prirono.j.util.ObjectSet;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.osa2.listeners.UrlRecallListener;
import prirono.util.Config;
import prirono.util.ParseException;
import prirono.util.TextCodec;
import prirono.util.xml.XmlNode;
import prirono.util.xml.XmlNodeView;

/**
 * One play request of a stream player on its pull session. Started when the pull session is
 * open (setPullSession), it sends the play command with its pid, its mode's position and the
 * qosplay node, and takes the replies that carry its pid: a url goes to the player once the
 * listen info is resolved, umeta, statusstream (its source) and statusbitrate (its base stream) to
 * the player's listeners, timeinfo to a pending ProbeTimeRequest, or, when it is one the client
 * sends on each new frame (TIME_AUTOUPDATE_ATTR), to the player's time info listener.
 * It is also the callback handed with each url: the app's playback reports come back to it and
 * go out as QoS messages.
 * <p>
 * Modes: 0x1 play (no position), 0x2 liveseek (ms behind live), 0x4 ondseek (ms), 0x5 ondseek as
 * permille of the duration, 0x7 start (the client asked, playerreq).
 */
public final class PlaySession extends Task implements XmlReceiver, UrlRecallListener, ProtocolConstants {
	private final byte mode;

	private final long position;

	private StreamPlayer owner;

	private QosStatistic stats;

	private HashMap params;

	/** Run when the stream is resolved and the url is coming. */
	public Runnable listener;

	private final ObjectList clips = new ObjectList();

	private PullSession2 pull;

	private String pid;

	private int tids = 0;

	/** ProbeTimeRequests waiting for their timeinfo. */
	private final ObjectSet probes = new ObjectSet();

	/** The latest url, until it goes to the player; urls counts the ones that went. */
	private String url;

	private long duration;

	private int urls = 0;

	/** The app's playback started / completed; noted and flushed on the session's thread. */
	private final ChangeTracker startTracker = new ChangeTracker(this);

	private final ChangeTracker stopTracker = new ChangeTracker(this);

	private final ValueTracker bufferTracker = new ValueTracker(this);

	private final ValueTracker dropTracker = new ValueTracker(this);

	PlaySession(byte mode, long position, Session scheduler) {
		super(scheduler);
		this.mode = mode;
		this.position = position;
	}

	/** The same request again, for a new pull session after the previous one ended. */
	PlaySession(PlaySession previous) {
		this(previous.mode, previous.position, previous.scheduler);
		owner = previous.owner;
		stats = new QosStatistic(this, scheduler);
		params = previous.params;
		listener = previous.listener;
		for (int i = 0; i < previous.clips.size(); i++) clips.add(previous.clips.get(i));
		setFinishListener(new PlayCompletionTask(owner, this));
	}

	void setOwner(StreamPlayer owner) {
		this.owner = owner;
	}

	void setStatistic(QosStatistic stats) {
		this.stats = stats;
	}

	void setPlayParams(HashMap params) {
		this.params = params;
	}

	/** r runs when this ends while its pull session goes on. */
	void setFinishListener(Runnable r) {
		addListener(new RunIfConnectedTask(this, r));
	}

	void addClip(Object clip) {
		clips.add(clip);
	}

	/** Attaches this to an open pull session and starts it. */
	void setPullSession(PullSession2 pull) {
		this.pull = pull;
		start();
	}

	/**
	 * Sends the play at once (its url may resolve an on-demand duration); the stream turns play
	 * initializing, and gets the url, once the listen info is resolved.
	 */
	protected void onStart() {
		pid = String.valueOf(pull.nextCounter());
		attach(pull.registerReceiver(this, false));
		stats.start();
		XmlNode play = new XmlNode("e").setAttribute("cmd", PULL2_PLAY_CMD);
		String at = mode == 0x2 ? PULL2_PLAY_LIVESEEK : mode == 0x4 || mode == 0x5 ? PULL2_PLAY_ONDSEEK : mode == 0x7 ? PULL2_PLAY_START : null;
		if (at != null) {
			play.setAttribute(at, String.valueOf(mode == 0x5 ? pull.listenInfo.getDuration() * position / 1000 : position));
		}
		play.setAttribute(PULL2_PLAY_NEWURLS, "true");
		play.addAttributes(params);
		XmlNode qos = stats.createPlayNode(pull);
		if (qos != null) play.append(qos);
		send(play);
		stats.requestPlay();
		if (owner.timeInfoListener != null) requestTimeInfoOnNewFrame();
		for (int i = 0; i < clips.size(); i++) {
			send(new XmlNode("e").setAttribute("cmd", PULL2_CLIP_CMD).setAttribute(PULL2_CLIP_NAME, String.valueOf(clips.get(i))));
		}
		pull.listenInfo.runWhenResolved(new RunIfConnectedTask(this, new ResolveStreamTask(this)));
		pull.listenInfo.runWhenResolved(new RunIfConnectedTask(this, new Runnable() {
			public void run() {
				listener.run();
				if (url != null) giveUrl();
			}
		}));
	}

	public void receive(XmlNode m) {
		if (!pid.equals(m.getAttribute(PULL2_PLAY_SEQ, pid))) return;
		String cmd = m.getAttribute("cmd", "");
		if (cmd.equals(PULL_URL_CMD)) {
			m.setAttribute("hasBeenHandled", "true");
			url = m.getAttribute(PULL_URL_CMD, "");
			duration = Config.parseLong(m.getAttribute(PULL2_URL_DURATION, "-1"), -1L);
			// An on-demand stream without a duration in its listen info is resolved by this one.
			if (pull.listenInfo.isResolved()) giveUrl(); else pull.listenInfo.setResolvedDuration(duration);
		} else if (cmd.equals(CMD_UMETA)) {
			m.setAttribute("hasBeenHandled", "true");
			XmlNodeView info = m.getChild(UMETA_CLIENTINFO, (XmlNodeView) null);
			owner.gotUMetaData(m.getAttribute(PULL2_UMETATYPE, null),
					TextCodec.fromUtf8(java.util.Base64.getDecoder().decode(m.getAttribute(UMETA_PAYLOAD64, ""))),
					info == null ? null : new ClientInfo(info));
		} else if (cmd.equals(PULL_STATUS_STREAM)) {
			m.setAttribute("hasBeenHandled", "true");
			owner.gotStreamInfo(m.getAttribute(PULL_STATUS_STREAM_SOURCE, null), m.getAttribute(TIME_WALLCLOCK, null));
		} else if (cmd.equals(PULL_STATUS_BITRATE)) {
			m.setAttribute("hasBeenHandled", "true");
			owner.gotBaseStreamInfo(m.getAttribute(PULL_STATUS_STREAM_STREAM, null), Config.getInt(m, "bitrate", -1));
		} else if (cmd.equals(TIME_INFO_CMD) && m.hasAttribute(TIME_AUTOUPDATE_ATTR)) {
			m.setAttribute("hasBeenHandled", "true");
			try {
				owner.gotTimeInfo(ProbeTimeRequest.parseTimeInfo(m));
			} catch (ParseException e) {
				log("Could not parse timeinfo message: " + e.getMessage(), 10);
			}
		} else if (cmd.equals(TIME_INFO_CMD)) {
			Object[] p = probes.keys();
			for (int i = 0; i < p.length; i++) {
				ProbeTimeRequest r = (ProbeTimeRequest) p[i];
				if (r.handleTimeInfo(m) || r.isFinished()) probes.remove(r);
			}
		}
	}

	/** The first url answers the play, so only its playback start is the stream's start. */
	private void giveUrl() {
		stats.setStreamStartAllowed(urls == 0);
		if (urls++ == 0) new PlaySessionStarter(stats).run();
		owner.updateDuration(duration);
		String u = url;
		url = null;
		owner.updateLiveUrl(u, duration, this);
	}

	/** Sends x on the pull session with this play's pid. */
	void send(XmlNode x) {
		x.setAttribute(PULL2_PLAY_SEQ, pid);
		pull.sendXml(x);
	}

	void log(String message, int level) {
		PrironoSystem.log(message, level, owner.logTag + "-play");
	}

	/** Asks for a timeinfo (tid: pid.n, unique on the pull session); logAll lets the client log it. */
	void requestTimeInfo(boolean logAll, TimeInfoListener l) {
		ProbeTimeRequest r = new ProbeTimeRequest(this, pid + "." + (++tids), l);
		r.logAll = logAll;
		r.setPid(pid);
		probes.add(r);
		addDependency(r);
		r.start();
	}

	/**
	 * Asks the client to send a timeinfo on each new frame of this play; they carry this probe's
	 * TIME_AUTOUPDATE_ATTR (when it was sent) and go to the player's time info listener.
	 */
	void requestTimeInfoOnNewFrame() {
		send(new XmlNode("e").setAttribute("cmd", TIME_PROBE_CMD).setAttribute(TIME_AUTOUPDATE_ATTR, String.valueOf(System.currentTimeMillis())));
	}

	void sendSignal(XmlNode signal) {
		send(signal);
	}

	/** Called by the app's media player, on its thread; the report is posted to the session. */
	public void playbackStarted() {
		note(startTracker, "started");
	}

	public void playbackCompleted() {
		note(stopTracker, "completed");
	}

	private void note(final ChangeTracker t, final String what) {
		scheduler.execute(new Runnable() {
			public void run() {
				if (t.setValueIfChanged(what)) new RunIfConnectedTask(PlaySession.this, new FlushPendingTask(PlaySession.this)).run();
			}
		});
	}

	static PullSession2 getPullSession(PlaySession s) {
		return s.pull;
	}

	static QosStatistic getQos(PlaySession s) {
		return s.stats;
	}

	static ChangeTracker getStartTracker(PlaySession s) {
		return s.startTracker;
	}

	static ChangeTracker getStopTracker(PlaySession s) {
		return s.stopTracker;
	}

	static ValueTracker getBufferTracker(PlaySession s) {
		return s.bufferTracker;
	}

	static ValueTracker getDropTracker(PlaySession s) {
		return s.dropTracker;
	}

	/**
	 * The first playback report is the stream's start (qosimage); a later one sends a forced qos
	 * update.
	 */
	static void flushStart(PlaySession s) {
		if (s.stats.isStreamStartReported()) {
			QosStatistic.sendQosUpdateOf(s.stats, 0, true);
			return;
		}
		s.stats.eventStreamStart();
	}

	static void flushBuffer(PlaySession s) {
		QosStatistic.sendQosUpdateOf(s.stats, 0, false);
	}
}
