package prirono.session;

import prirono.Session;
import prirono.client.ProtocolConstants;
import prirono.util.xml.XmlNode;

/**
 * Used for reporting QoS events (qosurl, qosimage and qosupdate2 messages) for one play session.
 **/
public final class QosStatistic implements ProtocolConstants {

	QosStatistic(final PlaySession playSession, final Session scheduler) { 
		this.owner = playSession; startTime = System.currentTimeMillis();
		this.scheduler = scheduler;
		this.playRequests = 0;
	}

	/** Sets the value sent as sendingqosimage in the qosurl message. Has no effect once the URL time stamp is set. */
	protected void setReportingStreamStart(final Boolean reporting) {
		// Frozen once requestPlay() has recorded the URL time stamp, because that value goes into
		// the qosurl message.
		if (urlTimestamp == -1) {
			reportingStreamStart = reporting;
		} else {
			owner.log("setReportingStreamStart("+reporting+") called after setGotUrl(), so it has no effect.", 10);
		}
	}

	protected void setStreamStartAllowed(final boolean streamStartAllowed) {
		this.streamStartAllowed = streamStartAllowed;
	}

	/** The time this object was created, sent as tsuserrequest. */
	private final long startTime;
	private final PlaySession owner;
	private long urlTimestamp = -1;
	private long imageTimestamp = -1;
	private boolean urlSent = false;
	private boolean imageSent = false;
	/** Indicates whether the API user wants buffering and dropped frames data reported in qosupdate2 messages. */
	protected boolean reportBuffering;
	protected boolean reportDropped;

	/** @see #setReportingStreamStart */
	private Boolean reportingStreamStart = null;
	
	/** Counts the number of frames dropped since the last update. */
	private long droppedFrames = 0;

	private final Session scheduler;

	/** Sends a delayed qosupdate2 message. */
	private final Runnable updateTask = new Runnable() { public void run() {
		sendQosUpdate(0, false);
	}};
	private int updateCount = 0;
	private long lastUpdateTime = 0;
	/** Set to true by the API user when he calls setReportedUpdates. Set initially to false. */
	private boolean updatesConfigured;

	/** Flag set to true after {@link #start()} has been called, indicating it is now allowed to send qos* messages. */
	private boolean started;

	/** Whether a stream start report can be consumed right now. */
	private boolean streamStartAllowed;

	/** Number of play requests for this stream. */
	private int playRequests;

	/** Indication if the API user informed us that the stream started playing. */
	private boolean streamStartReported = false;
	
	/** @see #eventStreamStart */
	public boolean isStreamStartReported() { return streamStartReported; } 
	
	/**
	 * After the play session hands on its url, used to report when the stream starts playing.
	 * Reporting this twice leads to an error message and just ignoring any changes.  
	 */
	public void eventStreamStart() {
		// The flag is set even when the report cannot be consumed, so a later, allowed call is
		// ignored too.
		if (streamStartReported) {
			owner.log("API user called eventStreamStart() more than once for the same QosStatistic object (i.e. same pid); Ignoring. ", 15);
			return;
		}
		streamStartReported = true;
		if (!streamStartAllowed) {
			owner.log("Someone tried to report stream start for the first time for a pid, but we are not able to consume it right now. I.e. the latest gotUrl() call that this QosStatistic object was provided in, was not caused directly by a play request (e.g. an auto-bitrate change) and after that someone tried to set stream start.", 10);
		} else {
			if (imageTimestamp != -1) {
				owner.log("Someone tried to report stream start more than once! ", 10);
			} else {
				imageTimestamp = System.currentTimeMillis(); sendQosImage();
			}
		}
	}
	
	
	/**
	 * Sends whatever was held back before start: the forced update, and qosurl/qosimage if their
	 * time stamps are already recorded.
	 */
	protected void start() {
		started = true;
		sendQosUpdate(0, true);
		sendQosUrl(); sendQosImage();
	}

	/**
	 * Returns null when there is no ready pull session; callers must handle null.
	 */
	protected XmlNode createPlayNode(final PullSession2 pullSession) {
		if(pullSession==null || !pullSession.isReady()) {
			owner.log("Could not append qosplay node to play message as we have no open pull session session yet. ", 10);
			return null;
		}
		final XmlNode playNode = new XmlNode("qosplay");
		playNode.setAttribute("timescale", "system");
		playNode.setAttribute("tsnow",String.valueOf(System.currentTimeMillis()));
		playNode.setAttribute("tsopen", String.valueOf(pullSession.pullTask.getOpenTime()));
		playNode.setAttribute("tsisopen", String.valueOf(pullSession.pullTask.getIsOpenTime()));
		playNode.setAttribute("tsuserrequest", String.valueOf(startTime));
		return playNode;
	}

	/** Counts a play request; the first one records the URL time stamp and sends the qosurl message. */
	protected void requestPlay() {
		// Only the first play request records the time stamp and sends qosurl; later ones are just
		// counted.
		playRequests++;
		if (playRequests == 1) {
			urlTimestamp = System.currentTimeMillis();
			sendQosUrl();
		}
	}

	/**
	 * Sends a qosupdate2 message if there is data to send; if the last one was sent too recently,
	 * the update is scheduled for later unless forced.
	 */
	private void sendQosUpdate(final long lastBufferTime, final boolean force) {
		if (!started) {
			owner.log("Could not send qosupdate2 message as the play session is not ready yet. ", 10);
			return;
		}
		if (!updatesConfigured) {
			owner.log("Could not send qosupdate2 message as we must wait for the API user to specify which updates will be reported", 15);
			return;
		}
		if (!reportBuffering && !reportDropped) {
			owner.log("Could not send qosupdate2 message as OSA user has specified that no update values are reported. ", 15);
			return;
		}
		// A lastBufferTime of 0, as from start() and the timer, means no buffering data.
		final boolean hasBufferData = reportBuffering && lastBufferTime > 0;
		final boolean hasDroppedData = reportDropped && droppedFrames > 0;
		// lastUpdateTime 0 means nothing was sent yet, so the first update goes out even with no
		// data.
		if (!hasBufferData && !hasDroppedData && lastUpdateTime != 0) {
			owner.log("Could not send qosupdate2 message as we have no data to send. ", 15);
			return;
		}
		final long now = owner.scheduler.now();
		// Unforced updates are delayed. Example: update count 2, last sent at 50000, now 55000, so
		// earliest is 60000 and the retry comes in 5000 ms.
		if (lastUpdateTime > 0 && !force) {
			final long earliest = lastUpdateTime + getUpdateInterval();
			if (earliest > now) {				
				final long wait = earliest - now;
				owner.log("Will not send qosupdate2 message now as we did it not so long ago. Trying agian in " + wait + " millis", 15);

				scheduler.schedule(wait, updateTask);
				return;
			}
		}		
		// Any pending delayed update is dropped, since this one is sent now.
		scheduler.cancel(updateTask);
		
		final XmlNode e = new XmlNode("e");
		e.setAttribute("cmd", "qosupdate2");
		
		if (reportBuffering) {
			// bufcount is 1 exactly when a buffer time is given.
			e.setAttribute("bufcount", lastBufferTime == 0 ? "0" : "1"); 
			e.setAttribute("bufmillis", String.valueOf(lastBufferTime));
			e.setAttribute("bufeventmillis", String.valueOf(lastBufferTime));
		}
		if (reportDropped) {
			e.setAttribute("droppedframes", String.valueOf(droppedFrames));
			droppedFrames = 0;
		}
		e.setAttribute("tsnow",String.valueOf(System.currentTimeMillis()));
		owner.log("Sending qosupdate2 message: "+e.toXml(), 15);
		// The throttle uses the owner scheduler's clock, while tsnow uses the system clock.
		lastUpdateTime = now;
		updateCount++;
		owner.send(e);
	}
	/** Lets package tasks send a qosupdate2 message (see sendQosUpdate). */
	static void sendQosUpdateOf(final QosStatistic s, final long lastBufferTime, final boolean force) {
		s.sendQosUpdate(lastBufferTime, force);
	}

	private long getUpdateInterval() {
		// The first 5 updates (count 0 to 4) are 10 s apart; after that, 60 s.
		return updateCount < 5 ? 10 * 1000 : 60 * 1000;
	}

	private void sendQosImage() {
		if (!started) {
			owner.log("Could not send qosimage message as play sesion is not ready yet", 15);
			return;
		}
		if (imageSent) {
			owner.log("Could not send qosimage message as we have already sent it once ", 15);
			return;
		}
		if (imageTimestamp == -1) {
			owner.log("Could not send qosimage message as we have no data to send (yet). ", 15);
			return;
		}
		final XmlNode e = new XmlNode("e");
		e.setAttribute("cmd", "qosimage");
		// tsnow carries the stream start time, not the send time; imageSent keeps this to one
		// message.
		e.setAttribute("tsnow",String.valueOf(imageTimestamp));
		imageSent = true;
		owner.send(e);
	}

	private void sendQosUrl() {
		if (!started) {
			owner.log("Could not send qosurl message as play sesion is not ready yet", 15);
			return;
		}
		if (urlTimestamp == -1) {
			owner.log("Could not send qosurl message as we have no time stamp to send. ", 15);
			return;
		}
		if (urlSent) {
			owner.log("Could not send qosurl message as we have already sent it once ", 15);
			return;
		}
		final XmlNode e = new XmlNode("e");
		e.setAttribute("cmd", "qosurl");
		// tsnow carries the first play request's time; urlSent keeps this to one message.
		e.setAttribute("tsnow",String.valueOf(urlTimestamp));
		if (reportingStreamStart != null) {
			e.setAttribute("sendingqosimage", reportingStreamStart.toString());
		}
		urlSent = true;
		owner.send(e);
	}


	/** Sets which QoS update data the API user (player) has chosen to report. Can only be set once. 
	 */
	public void setReportedUpdates(boolean reportBuffering, boolean reportDropped) {
		if (updatesConfigured) {
			owner.log("Not setting which QoS update data to report, as we have already done that. Arguments where Buffering: " + reportBuffering + ", dropped: " + reportDropped + ". +" + "Already set where Buffering: " + this.reportBuffering + ", dropped: " + this.reportDropped + ".", 15);
			return;
		}		
		updatesConfigured = true;
		this.reportDropped = reportDropped;
		this.reportBuffering = reportBuffering;
		owner.log("Setting which QoS update data to report. Buffering: " + this.reportBuffering + ", dropped: " + this.reportDropped, 15);
		// The first update is forced once the choice is made, but still needs start() to have been
		// called.
		sendQosUpdate(0, true);
	}

}
