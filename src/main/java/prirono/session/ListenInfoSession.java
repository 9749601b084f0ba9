/*
 * Collects the stream description ("listeninfo") from the server and the player details from
 * setPlayerInfo, and once both are in, tells the stream, configuration and multi-stream listeners
 * how the stream can be played. onStart registers this job as a receiver and sends a listen
 * command, and receive parses the reply into fields. Each arrival (the reply, the player info, or
 * a duration taken from the first url) calls resolve. resolve waits until both pieces are present
 * and no duration is still awaited. It then reports, runs the actions queued by runWhenResolved
 * and ends the job with 40001.
 */
package prirono.session;

import prirono.Job;
import prirono.client.ProtocolConstants;
import prirono.client.XmlReceiver;
import prirono.client.problem.ProblemFactory;
import prirono.j.util.IIterator;
import prirono.j.util.ObjectLongMap;
import prirono.j.util.ObjectSet;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamListener;
import prirono.util.Config;
import prirono.util.Formatter;
import prirono.util.TimeFormat;
import prirono.util.xml.XmlNode;
import prirono.util.xml.XmlNodeView;

/**
 * A session to get the 'listen info', which is a package of various pieces of information about
 * the requested stream.
 *
 */
public final class ListenInfoSession extends Job implements XmlReceiver, ProtocolConstants {
	/**
	 * Latencies and duration use -1 for "not known"; the constructor and the parser keep that
	 * convention. wallclockOffset, which may well be -1, uses Long.MIN_VALUE.
	 */
	private final PullSession2 session;
	private final StreamListener streamListener; 
	private final StreamConfigurationListener streamConfigListener;
	private final MultiStreamInfoListener multiStreamInfoListener;
	/**
	 * Set from the reply's "type" attribute; each reply sets one of these, and an unknown type
	 * sets neither.
	 */
	private boolean isLive;
	private boolean isOnDemand;
	private XmlNodeView userConfig;
	private long minLatency;
	private long maxLatency;
	private ObjectLongMap multiStreamInfo;
	private long duration;
	private boolean durationFromUrl;
	private long wallclockOffset = Long.MIN_VALUE;
	private String thumbnailUrl = null;
	private int thumbnailInterval = -1;
	/**
	 * hasListenInfo and hasPlayerId are the two gates resolve waits for; receive and setPlayerInfo
	 * may set them in either order.
	 */
	private boolean hasListenInfo = false;
	private boolean hasPlayerId = false;
	/**
	 * Seek capabilities come with the player info; resolve prefers native seek over osa seek, and
	 * cuePoints is only logged.
	 */
	private boolean nativeSeek;
	private boolean cuePoints;
	private boolean osaSeek;
	private PlayerInfo playerInfo;
	/**
	 * Becomes true only at the end of a successful resolve; isResolved and isDurationResolvable
	 * read it.
	 */
	private boolean initialized = false;
	/**
	 * Actions queued by runWhenResolved before the session resolves; resolve empties this set and
	 * runs them.
	 */
	private final ObjectSet pendingActions = new ObjectSet(5); 
		
	
	public ListenInfoSession(PullSession2 session, StreamListener listener, StreamConfigurationListener configListener, MultiStreamInfoListener multiStreamInfoListener) { 
		super(session.scheduler); 
		this.session = session;
		this.streamListener = listener;
		this.streamConfigListener = configListener;
		this.multiStreamInfoListener = multiStreamInfoListener;
		isLive = false;
		isOnDemand = false;
		userConfig = null;
		maxLatency = -1;
		minLatency = -1;
		duration = -1;
		multiStreamInfo = null;
	}


	/**
	 * E.g. minLatency 2000 and maxLatency 62000 give a window of 60000.
	 */
	private long getDvrLength() {
		return maxLatency - minLatency;
	}
	
	/**
	 * Both latencies must have been parsed from a live reply; either one left at -1 means there is
	 * no DVR window.
	 */
	private boolean hasDvrRange() {
		if (maxLatency != -1 && minLatency != -1) { 
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * On-demand gives the duration from the reply or the first url (-1 if neither has one); live
	 * gives the DVR window length; anything else, including before the reply arrives, gives -1.
	 */
	public long getDuration() {
		if (isOnDemand) {
			return duration;
		} else if (isLive && hasDvrRange()) {
			return getDvrLength();
		} else {
			return -1;
		}
	}
	
	public boolean isOnDemand() {
		return isOnDemand;
	} 
	
	/**
	 * Adds the offset measured in receive to the local clock; e.g. wallclock 1000500 arriving at
	 * local time 1000000 gives offset 500, so local 1002000 maps to 1002500.
	 */
	private long currentStreamTime() {
		if (wallclockOffset == Long.MIN_VALUE) {
			return -1;
		} else {
			return System.currentTimeMillis() + wallclockOffset;
		}
	}
	
	/**
	 * Runs the runnable when the listeninfo session is resolved to a point where
	 * the api user can begin to play the live video/audio. 
	 */
	public void runWhenResolved(Runnable action) {
		// Once resolved, the action runs at once on the caller's thread; before that it waits in
		// pendingActions until resolve runs it.
		if (isResolved()) {
			action.run();
		} else {
			pendingActions.add(action);
		}
	}
	
	public boolean isResolved() {
		return initialized; 
	}
	
	/**
	 * Returns true iff the listeninfo session does not have a duration, but we should resolve it from the response of
	 * the first url.
	 */
	public boolean isDurationResolvable() {
		// True only while an on-demand reply without a duration has arrived, the player allows osa
		// seek but not native seek, and no url duration has been set; resolve holds back in
		// exactly this case so setResolvedDuration can supply the duration.
		if (!initialized && hasListenInfo && isOnDemand && !nativeSeek && osaSeek && duration == -1 && !durationFromUrl) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setResolvedDuration(long duration) {
		// Ignored unless a duration is still awaited, so a repeated call or one after resolving
		// changes nothing; setting durationFromUrl makes isDurationResolvable false, which lets
		// resolve go ahead.
		if (isDurationResolvable()) {
			PrironoSystem.log("listeninfo: Setting resolved duration from url: " + duration, 15, session.logTag);
			this.duration = duration;
			durationFromUrl = true;
			resolve();
		}
	}
	
	/**
	 * Called whenever a new piece of information about the stream comes in. If all the information
	 * has come in, it makes sure that listeners are alerted, giving them all the pieces of information
	 * they need in order to start playing the stream.
	 */
	private void resolve() {
		// resolve ends the job with 40001, so later calls, such as a repeated setPlayerInfo,
		// report nothing to the listeners again.
		if (isEnded()) return;
		if (hasListenInfo && hasPlayerId && !isDurationResolvable()) {
			PrironoSystem.log("listeninfo: Resolving now.", 15, session.logTag);
			String[] baseStreamNames = null;
			int[] baseStreamBitrates = null;
			// Turns the name-to-bitrate map into two parallel arrays in the map's key order, so
			// baseStreamNames[i] has bitrate baseStreamBitrates[i].
			if (multiStreamInfo != null) {
				baseStreamNames = new String[multiStreamInfo.size()];
				baseStreamBitrates = new int[multiStreamInfo.size()];
				Object[] keys = multiStreamInfo.keys();
				for (int i = 0; i < keys.length; i++) {
					baseStreamNames[i] = (String)keys[i];
					// The map stores longs, but receive parsed each bitrate as an int, so this
					// cast returns that same value.
					baseStreamBitrates[i] = (int)multiStreamInfo.get(baseStreamNames[i]);
				}
				multiStreamInfoListener.gotMultiStreamInfo(baseStreamNames, baseStreamBitrates);
			}
			if (userConfig != null) {
				streamConfigListener.gotStreamConfiguration(userConfig.toString());
			}
			// Live streams choose first by DVR window, then native over osa seek; only the osa
			// branch passes the window length, and with neither seek mode the stream is reported
			// without seek even when a window exists.
			if (isLive) {
				if (hasDvrRange()) {
					if (nativeSeek) {
						PrironoSystem.log("listeninfo: Initializing live stream with native DVR (" + TimeFormat.format(getDvrLength()) 
								+ "). Player-id: " + hasPlayerId, 15, session.logTag);
						streamListener.initWithSeek(true, playerInfo.playerId);
					} else if (osaSeek) {
						PrironoSystem.log("listeninfo: Initializing live stream with osa DVR: " + TimeFormat.format(getDvrLength()) + " " +
								"(minLat: " + TimeFormat.format(minLatency) 
                                + ", maxLat: "
								+ TimeFormat.format(maxLatency) + "). "
								+ "(cue points?: " + cuePoints + "). "
								+ "Player-id: " + hasPlayerId, 15, session.logTag);
						streamListener.initWithSeek(true, getDvrLength(), playerInfo.playerId);
					} else {
						PrironoSystem.log("listeninfo: Listeninfo says that there is DVR, but selplayertype says that neither "
								+ "native-seek nor osa-seek is possible. "
								+ "(minLat: " + TimeFormat.format(minLatency) 
								+ ", maxLat: "
								+ TimeFormat.format(maxLatency) + "). "
								+ "We tell the api-user that it is a non-DVR live stream.", 10, session.logTag);
						streamListener.initWithoutSeek(true, playerInfo.playerId);
					}
				} else {
					PrironoSystem.log("listeninfo: Initializing live stream (without DVR). Player-id: " + hasPlayerId, 15, session.logTag);
					streamListener.initWithoutSeek(true, playerInfo.playerId);
				}
			} else {
				// On-demand streams also prefer native seek; osa seek is offered only with a known
				// duration, and otherwise the stream is reported without seek.
				if (nativeSeek) {
					PrironoSystem.log("listeninfo: Initializing on-demand native seek stream. Player-id: " + hasPlayerId, 15, session.logTag);
					streamListener.initWithSeek(false, playerInfo.playerId);
				} else if (osaSeek) {
					if (duration != -1) {
						PrironoSystem.log("listeninfo: Initializing on-demand osa seek stream. Duration: "
								+ TimeFormat.format(duration) + "(is from url:" + durationFromUrl + ") . Player-id: " + hasPlayerId, 15, session.logTag);
						streamListener.initWithSeek(false, duration, playerInfo.playerId);
					} else {
						PrironoSystem.log("listeninfo: Neither listeninfo nor the first url had a duration for this on-demand stream, "
								+ "but selplayertype says that osaseek is possible. ", 10, session.logTag);
						streamListener.initWithoutSeek(false, playerInfo.playerId);
					}
				} else {
					PrironoSystem.log("listeninfo: Selplayertype says that neither native-seek nor osa-seek nor cue-points is possible "
							+ "for this ondemand stream. "
							+ "(minLat: " + TimeFormat.format(minLatency) 
							+ ", maxLat: "
							+ TimeFormat.format(maxLatency) + "). "
							+ "We tell the api-user that it is a non-DVR live stream.", 10, session.logTag);
					streamListener.initWithoutSeek(false, playerInfo.playerId);
				}
			}
			// Set before the pending actions run, so an action that calls runWhenResolved runs its
			// argument at once instead of queueing it.
			initialized = true;
			if (!pendingActions.isEmpty()) {
				// The set is copied out and cleared before any action runs, so it is empty while
				// the actions execute.
				Runnable[] actions = new Runnable[pendingActions.size()];
				pendingActions.keys(actions);
				pendingActions.clear();
				for (int i = 0; i < actions.length; i++) {
					actions[i].run();
				}
			}
			end(40001);
		} else {
			// Logged on each call made before both pieces have arrived, or while a url duration is
			// still awaited.
			PrironoSystem.log("listeninfo: Can not report result (yet?). " +
				    "Got listeninfo ok: " + hasListenInfo + ", got player-id: " + hasPlayerId, 15, session.logTag);
		}
	}
	
	public void setPlayerInfo(PlayerInfo info, boolean nativeSeek, boolean osaSeek, boolean cuePoints) {
		// Opens the second gate; if the listeninfo reply was already parsed, the call below
		// reports to the listeners right away.
		hasPlayerId = true; 
		this.playerInfo = info;
		this.nativeSeek = nativeSeek;
		this.osaSeek = osaSeek;
		this.cuePoints = cuePoints;
		resolve();
	}
	
	public PlayerInfo getPlayerInfo() {
		return playerInfo;
	}
	
	@Override
	protected void onStart() {
		XmlNode cmd;
		// Registered with false, unlike PullSession and PushSession2, which pass true;
		// registration comes before the listen command is sent, so the receiver is in place before
		// a reply can come back.
		attach(session.registerReceiver(this, false));
		cmd = new XmlNode("e");
		cmd.setAttribute("cmd", "listen");
		session.sendXml(cmd);
	}
	
	public void receive(XmlNode e) {
		if (e.getAttribute("cmd", "").equals("listeninfo")) {
			// Read as soon as the message is recognised, so the wallclock offset below is measured
			// against the local arrival time.
			long arrivalTime = System.currentTimeMillis();
			e.setAttribute("hasBeenHandled", "true");
			String type = e.getAttribute("type", (String)null); 
			if ("live".equals(type)) {
				isLive = true;
			} else if ("ond".equals(type)) {
				isOnDemand = true;
			} else {
				PrironoSystem.log("listeninfo: Got unknown type in listeninfo: " +  type, 5, session.logTag);
				return;
			}
			// null when the reply has no userconfig child; resolve then reports no stream
			// configuration.
			userConfig = e.getChild("userconfig", (XmlNodeView)null);
			// Live replies carry a latency range and on-demand replies a duration; a missing
			// attribute keeps -1.
			if (isLive) {
				minLatency = Config.parseLong(e.getAttribute("minlatency", "-1"), -1L);
				maxLatency = Config.parseLong(e.getAttribute("maxlatency", "-1"), -1L);
			} else {
				duration = Config.parseLong(e.getAttribute("duration", "-1"), -1L);
			}
			// Without a wallclock attribute, wallclockOffset stays Long.MIN_VALUE, so
			// currentStreamTime returns -1 and getUrlAtOffset returns null.
			long wallclock = Config.getLong(e, "wallclock", -1L);
			if (wallclock != -1) {
				wallclockOffset = wallclock - arrivalTime;
			}
			XmlNodeView multiStreamNode = e.getChild("multistream", (XmlNodeView)null);
			if (multiStreamNode != null) {
				// A fresh map is built for each reply; each basestream child needs a name and a
				// bitrate, and a single bad child fails the job and stops parsing before
				// hasListenInfo is set.
				multiStreamInfo = new ObjectLongMap(0L);
				IIterator baseStreams = multiStreamNode.getChildren("basestream").iterator();
				while (baseStreams.hasNext()) {
					XmlNodeView baseStreamE = (XmlNodeView)baseStreams.next();
					String baseStreamName = baseStreamE.getAttribute("name", (String)null);
					if (baseStreamName == null || !baseStreamE.hasAttribute("bitrate")) {
						fail(ProblemFactory.createErrorProblem("Basestream node of listeninfo error: " + e.toXml()));
						return;
					} else {
						int baseStreamBitrate = Config.getInt(baseStreamE, "bitrate", -1);
						multiStreamInfo.put(baseStreamName, baseStreamBitrate);
					}
				}
			}
			// The thumbnails child is optional; when present, its url and interval feed
			// getUrlForTime.
			XmlNodeView thumbnailsNode = e.getChild("thumbnails", (XmlNodeView)null);
			if (thumbnailsNode != null) {
				thumbnailUrl = thumbnailsNode.getAttribute("url", (String)null);
				if (thumbnailUrl == null) {
					fail(ProblemFactory.createErrorProblem("listeninfo message thumbnails child node had no 'url' attribute. " + thumbnailsNode.toString()));
				}
				thumbnailInterval = Config.getInt(thumbnailsNode, "interval", -1);
				if (thumbnailInterval == -1) {
					fail(ProblemFactory.createErrorProblem("listeninfo message thumbnails child node had no 'interval' attribute. " + thumbnailsNode.toString()));
				}
			}
			// Set last, so a reply that failed in the multistream block above never opens this
			// gate.
			hasListenInfo = true;
			resolve(); 
		}
	}


	public String getUrlForTime(long streamTime) {
		if (thumbnailUrl == null || thumbnailInterval == -1) {
			return null;
		} else {
			// Maps a stream time to a 1-based image index: with interval 10000, times 0 to 9999
			// give 1, and 25000 gives (25000+10000)/10000 = 3, which is appended to the url.
			long index = (streamTime + thumbnailInterval)/thumbnailInterval; 
			return thumbnailUrl+index;
		}
	}
	
	public String getUrlAtOffset(int offset) {
		long time = currentStreamTime();
		if (time == -1) { 
			return null;
		} else {
			// Steps back from the estimated stream time by minLatency and then by offset; e.g.
			// stream time 100000, minLatency 5000 and offset 20000 give 75000, which is index 8 at
			// interval 10000.
			return getUrlForTime(time-minLatency-offset);
		}
	}
	
	@Override
	public String toString() {
		if (!isSuccessful()) return "no data";
		String s = "";
		if (isLive) {
			s = s+"live, minLatency: "+minLatency+", maxLatency: "+maxLatency+", ";
		} else if (isOnDemand) {
			s = s+"ond, duration: "+duration+", ";
		} 
		// Lists the base stream names when a multistream block was received; otherwise it prints
		// just "basestream".
		if (multiStreamInfo == null) {
			s = s+"basestream, ";
		} else {
			s = s+"multistream ("+Formatter.join(multiStreamInfo.keys())+"), ";
		}
		if (userConfig!=null) {
			s = s+userConfig.toXml()+", ";
		}
		return s;
	}
}
