/*
 * Pull-side stream session. For each client session it builds a PullSession2, keeps the current
 * PlaySession, and turns stream events into calls on the user listeners held in its public fields.
 * Parameters, auth and validation are stored in fields and handed to each new pull session, and
 * auth is also applied to a session that already exists. Play starts through createPlaySession,
 * which moves queued clips into the new play session, attaches it to the pull session and opens a
 * new session. ID3 data from a raw tag or from a single text frame is parsed into Id3Frame
 * objects. Each is sent to the play session when it carries a callback, and is forwarded to the
 * stream signal listener.
 */
package prirono.session;

import java.security.SecureRandom;
import java.util.Random;

import prirono.client.ProtocolConstants;
import prirono.j.util.HashMap;
import prirono.Id3Tag;
import prirono.Id3TextFrame;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamInfoListener;
import prirono.osa2.listeners.StreamSignalListener;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.osa2.listeners.UMetaDataListener;
import prirono.util.xml.XmlNodeView;
import prirono.ShutdownReason;

/**
* StreamPlayer
*
* @see StreamController
*/
public final class StreamPlayer extends StreamSession implements StreamEventListener {
  /**
   *
    The user provided StreamSignalListener that gets notified whenever a new StreamSignal is parsed from the stream.

    @see StreamSignalListener
   */

  public StreamSignalListener streamSignalListener;

  /**
   * Receives seek resolution, duration changes and new live urls; while this is null those events
   * are only logged.
   */
  public prirono.osa2.listeners.PlayerEventListener streamPlayerListener;
  public TimeInfoListener timeInfoListener;
  public UMetaDataListener uMetaDataListener;
  public MultiStreamInfoListener multiStreamInfoListener;
  public StreamInfoListener streamInfoListener;
  public StreamConfigurationListener streamConfigurationListener;

  // User supplied info
  private String authInfo;
  private String authHash;
  /**
   * -1 means no duration is known yet. updateDuration ignores -1 and notifies only on a change, so
   * the first real duration always differs from this starting value.
   */
  private long duration = -1;
  private final StreamController owner;
  /**
   * Read only when a pull session is built, where it becomes that session's pullRequested flag.
   */
  public boolean listenInfoRequested = false;
  /**
   * Starts as null and is passed unchanged as the QoS reporting flag by startPlaySession, whereas
   * startPlaying always passes false.
   */
  private Boolean reportingStreamStart = null;

  // internal state
  private final prirono.j.util.ObjectList clipQueue;
  private PullSession2 session;         // last created session

  public final String streamUrl;

  // values used to build session
  private PlaySession playSession; // current active playSession. Null if no playSession.
  /**
   * Handed to every play session built by createPlaySession; setStartOffset writes its start
   * entry.
   */
  private final HashMap playParams = new HashMap();
  /**
   * Handed to every pull session in onSessionCreated; validateApp writes its method and vvalue
   * entries, and getExtraParams returns this same map.
   */
  private final HashMap sessionParams = new HashMap();
  /**
   * Handed to every pull session in onSessionCreated.
   */
  private final HashMap pullParams = new HashMap();

  private String validationValue;
  private String validationMethod;

  private final prirono.EventHandler eventHandler = new NoOpLogger(this); 

  /**
   * Incremented just before each pull session is built and passed to it, so the first session gets
   * 1.
   */
  private int sessionCount = 0;

  private ListenInfoSession listenInfo;

  /*
  * Create a StreamPlayer for the specified stream.
  */

  protected StreamPlayer(PrironoSystem system, String streamUrl, StreamController owner) {
    super("pull", system, owner);
    // Clips wait here until createPlaySession moves them into a new play session.
    clipQueue = new prirono.j.util.ObjectList();
    this.streamUrl = streamUrl;
    this.owner = owner;
    logEvent("Created new StreamPlayer for " + streamUrl + ". (internal id count " + sessionId + ")", 15, logTag);
  }

  /**
  * Set a play parameter
  */
  protected void setPlayParam(String name, String value) {
    playParams.put(name, value);
  }

  /**
  * Set a pull parameter
  */
  protected void setPullParam(String name, String value) {
    pullParams.put(name, value);
  }

  /**
  * Set a session parameter
  */
  protected void setSessionParam(String name, String value) {
    sessionParams.put(name, value);
  }

  /**
  * Set validation
  */
  public void setValidation(String method, String value) {
    validationMethod = method;
    validationValue = value;
  }

  /**
  * Get the current validation method.
  */
  public String getValidationMethod() {
    // Returns the empty string rather than null when no method has been set.
    return validationMethod != null ? validationMethod : "";
  }

  /**
  * Compute the player validation for the given message.
  */
  public String computeValidation(String message) {
    // Both value and method must be set; every failure path falls through to the empty-string
    // return at the end.
    if (validationValue != null && validationMethod != null) {
      // Only the m1 method is computed; any other method name is logged as missing and yields an
      // empty string.
      if (validationMethod.equals("m1")) {
        // The UTF-8 bytes of the validation value seed the algorithm, the UTF-8 bytes of the
        // message are fed in, and the text-encoded digest is the result.
        byte validationBytes[] = prirono.util.TextCodec.toUtf8(validationValue);
        try {
        prirono.SecurityAlg securityAlg = new prirono.SecurityAlg(64, prirono.CryptoDefaults.provider(),16, validationBytes.length, new prirono.util.RandomBytes(validationBytes));
        securityAlg.update(prirono.util.TextCodec.toUtf8(message));
        byte encypted[] = securityAlg.digest();
        return prirono.util.TextCodec.encode(encypted);
        } catch (prirono.util.AlgorithmException e) {
          PrironoSystem.logTo(e, "Computing player validation failed unexpectedly, method: "+validationMethod, 5 , logTag);
        }
      } else {
        PrironoSystem.log("Missing method. Cannot compute player validation.", 10, logTag);
      }
    } else {
      PrironoSystem.log("Missing value. Cannot compute player validation.", 10, logTag);
    }
    return "";
  }

    /**
     * Builds a buffer that carries a fresh 20-byte random seed and the digest of that seed
     * followed by the app id, framed by random padding whose lengths are chosen anew on each call,
     * and returns it text-encoded. If the algorithm cannot be created, the result is the empty
     * string.
     */
    private String buildAppValidation(String appId) {
      Random rand    = new SecureRandom();
      prirono.SecurityAlg m_SecurityAlg;
      try {
        m_SecurityAlg = prirono.SecurityAlg.create(ProtocolConstants.PM_OPEN_APP_VALIDATE_SECRET.length, new prirono.util.ByteSource(ProtocolConstants.PM_OPEN_APP_VALIDATE_SECRET));
       } catch (prirono.util.AlgorithmException e) {
          return "";
        }
      // The seed is hashed before the app id and is also copied into the output buffer.
      byte[] seed = new byte[20];
      rand.nextBytes(seed);
      m_SecurityAlg.update(seed);
      m_SecurityAlg.update(appId.getBytes());
      byte[] encoded_user1    = m_SecurityAlg.digest();

      // Only bits 3 and 4 of this byte decide the mask length. For example, 200 gives 200 / 8 = 25
      // and 25 % 4 = 1, so 2 mask bytes go on each side of the digest.
      int maskSelector = rand.nextInt(256); // stored in the output; the mask length is derived from it
      int frontOfUUIDmask = maskSelector / 8 % 4 + 1; //Random number between 1 & 4 inclusively
      int seedPosition = ( rand.nextInt(3) +1); //Random number between 1 & 3 inclusively
      // The buffer holds one byte for slot 0, seedPosition offset bytes, and two masks of
      // frontOfUUIDmask bytes each; with seedPosition 2 and mask 2 that is 7 bytes.
      byte[] randArray = new byte[1+seedPosition+2*frontOfUUIDmask];
      rand.nextBytes(randArray);

      // Layout: random byte, maskSelector, offset bytes, 20-byte seed, front mask, digest, rear
      // mask. With the example above the length is 40 + 7 + 1 = 48, which the copies fill exactly
      // when the digest is 20 bytes long.
      byte[] vvly             = new byte[40+randArray.length+1];

      vvly[0] = randArray[0];
      vvly[1] = (byte) maskSelector;


      System.arraycopy(randArray,1,vvly,2,seedPosition); //put in the random number offset between 'uuid' and seed in vvly

      System.arraycopy(seed,0,vvly,2+seedPosition,seed.length); //put in the random seed in vvly

      System.arraycopy(randArray,1+seedPosition,vvly,2+seedPosition+seed.length, frontOfUUIDmask); //fill in the front of the encoded uuid mask

      System.arraycopy(encoded_user1,0,vvly,2+seedPosition+seed.length+frontOfUUIDmask,encoded_user1.length); //put in encoded uuid

      System.arraycopy(randArray,1+seedPosition+frontOfUUIDmask,vvly,2+seedPosition+seed.length+frontOfUUIDmask+encoded_user1.length,frontOfUUIDmask); //fill in the rear of the encoded uuid mask

      return prirono.util.TextCodec.encodeValue(vvly);
    }

  /**
   * Each call draws new random bytes, so repeated calls store different vvalues; the stored
   * parameters reach pull sessions through onSessionCreated.
   */
  public void validateApp(String appId){
    PrironoSystem.log("Doing app validation with app id "+appId, 15, logTag);
    setSessionParam("method","android");
    setSessionParam("vvalue",buildAppValidation(appId));
    PrironoSystem.log("Doing app validation with vvalue (not logged)", 15, logTag);
  }

  /**
   * Queues a frame only when both type and pid are present. A missing type is skipped silently; a
   * missing pid is logged and dropped.
   */
  private static void queueId3Frame(prirono.j.util.LinkedQueue result, String type, String callback, String pid, String info) {
    PrironoSystem.log("Got ID3 Frame type:"+(type==null?"(null)":type)+
                        "  XMLcallback: "+(callback==null?"(null)":callback)+
                        "  PID: "+(pid==null?"(null)":pid)+
                        "  XMLinfo: "+(info==null?"(null)":info), 20, "stmpl");
    
    if (type != null) {

      if( pid != null ) {
        Id3Frame encapsulatedFrame = new Id3Frame(type, callback, pid, info);
        result.add(encapsulatedFrame);
      } else {
        PrironoSystem.log("Got Prirono ID3 information without pid", 10, "stmpl");
      }
    }
  }

  /**
   * Parses entries of the form key&value, each ended by the sequence &\n&, and groups them into
   * frames. A 0CTY key closes the group so far and starts a new one with its value as the type.
   * For example, 0CTY&a&\n&0CPD&p&\n& yields one frame with type a and pid p. Frames completed
   * before a format error stay in result, because they are added while parsing goes on.
   */
  private static void parseCombinedSignal(prirono.j.util.LinkedQueue result, String signalText) throws  prirono.util.FormatException {
    String type = null;
    String callback = null;
    String pid = null;
    String info = null;

    while( signalText.length() != 0 ) {
      // Every entry, the last one included, must end with the terminator; otherwise the remaining
      // text raises a FormatException.
      int keyValueSeparator = signalText.indexOf("&\n&");
      if (keyValueSeparator == -1)
        throw new prirono.util.FormatException("Didn't get expected terminator &\n& in 0CSS "+signalText);
      String rawKeyValue = signalText.substring(0,keyValueSeparator);
      signalText = signalText.substring(keyValueSeparator+"&\n&".length());
      // The split is at the first &, so a value may itself contain &.
      int nameValueSeparator = rawKeyValue.indexOf("&");
      if (nameValueSeparator == -1)
        throw new prirono.util.FormatException("Didn't get expected key-value separator& in 0CSS + "+rawKeyValue);
      String key = rawKeyValue.substring(0, nameValueSeparator);
      String value = rawKeyValue.substring(nameValueSeparator+"&".length());

      if( key.equals("0CTY") ) {
        // Flushes the previous group before a new type starts; at the first 0CTY the type is still
        // null, so nothing is queued.
        queueId3Frame(result, type, callback, pid, info);
        info = null;
        pid = null;
        callback = null;
        type = value;
      } else if (key.equals("0CCB")) {
        callback = value;
      } else if (key.equals("0CPD")) {
        pid = value;
      } else if (key.equals("0CXL")) {
        info = value;
      } else {
        PrironoSystem.log("Got unknown key "+key+" in 0CSS frame with value "+value, 20, "stmpl");
      }
    }
    // Flushes the last group, which no following 0CTY has closed.
    queueId3Frame(result, type, callback, pid, info);
  }

  // This is called when we get a stream with ID3 tags.
  protected void handleRawId3Tag(byte[] id3Tag) {
    // Frames come from the separate 0CTY, 0CCB, 0CPD and 0CXL frames and from an optional 0CSS
    // aggregate, and are dispatched in the order they were queued.
    prirono.j.util.LinkedQueue result = new prirono.j.util.LinkedQueue();
    PrironoSystem.log("Got raw ID3 tag", 15, logTag);
    prirono.util.RandomBytes tagReader = new prirono.util.RandomBytes(id3Tag);
    Id3Tag tag;
    try {
      // A tag that cannot be parsed is logged and dropped, and nothing is dispatched.
      tag = new Id3Tag(tagReader);
    } catch (prirono.util.FormatException e1) {
      PrironoSystem.log("Got ID3 tags but couldn't parse them", 20, logTag);
      return;
    }

    Id3TextFrame type = tag.getFrame("0CTY");
    String typeString = type == null ? null : type.getText();

    Id3TextFrame callback = tag.getFrame("0CCB");
    String callbackString = callback == null ? null : callback.getText();

    Id3TextFrame pid = tag.getFrame("0CPD");
    String pidString = pid == null ? null : pid.getText();

    Id3TextFrame info = tag.getFrame("0CXL");
    String infoString = info == null ? null : info.getText();

    // The separate frames form a frame only when a type frame is present, and queueId3Frame also
    // requires a pid.
    if( typeString != null ) {
      queueId3Frame(result, typeString, callbackString, pidString, infoString);
    }

    Id3TextFrame signal = tag.getFrame("0CSS");
    String signalString = signal == null ? null : signal.getText();

    // If we get one of these frames, it is an aggregate - each of the included frames is queued as a signal

    if( signalString != null ) {
      PrironoSystem.log("Got 0CSS ID3", 20, logTag);
      try {
        // A parse failure here still leaves the frames parsed earlier in result, and they are
        // dispatched below.
        parseCombinedSignal(result, signalString);
      } catch (prirono.util.FormatException ef) {
        PrironoSystem.log("Failed to parse combined signal "+ef.getMessage(), 15, logTag);
      }
    }

    // Each frame is handled on its own: a FormatException from one StreamSignal is logged and the
    // loop moves on. A built signal goes to the play session only if it has a callback and a play
    // session exists, and it always goes to gotStreamSignal.
    while (!result.isEmpty()) {
      Id3Frame id3Frame = (Id3Frame) result.removeFirst();

      try {
          StreamSignal streamSignal = new StreamSignal(id3Frame.type, id3Frame.callback, id3Frame.info);
          if( streamSignal.callback != null && playSession != null ) {
            PrironoSystem.log("Sending stream signal "+streamSignal.callback, 20, logTag);
            playSession.sendSignal(streamSignal.toMessage(-1));
          }

          gotStreamSignal(id3Frame.type, streamSignal.xml);
      } catch (prirono.util.FormatException ef) {
        PrironoSystem.log("Failed to send stream signal "+ef.getMessage(), 10, logTag);
      }
    }
  }

  /*
  * Set authorization information.
  *
  * @param authInfo String containing information regarding the nature of the authorization required
  * @param authHash String containing the hashed authorization credential
  */

  protected void setAuthorization(String authInfo, String authHash) {
    // Ignored once the session is shut down.
    if (isShutdown())
      return;
    // A null hash reports problem 2413 and leaves any earlier auth values in place.
    if( authHash == null ) {
        logEvent("Could not set authorization, since the provided authHash was null!. ", 5, logTag);
        reportProblem(prirono.client.problem.Problems.create(2413, "authHash argument to StreamPlayer.setAuthorization(authInfo,authHash) was null."));
        return;
    }
    // A null authInfo is stored as the empty string; onSessionCreated applies both values to each
    // later pull session.
    this.authInfo = (authInfo == null) ? "" : authInfo;
    this.authHash = authHash;
    if (session != null) {
      logEvent("Setting auth on already available session. ", 15, logTag);
      session.setAuth(this.authInfo, authHash);
    }
  }

  @Override
  protected ProtocolSession newConnection() {
    return session;
  }

  @Override
  protected void onSessionCreated(prirono.client.ClientSession ch) {
    // With no registered player, problem 2412 is reported and no pull session is built, so session
    // keeps its previous value.
    PlayerInfo[] players = system.getPlayers();
    if (players.length == 0) {
      reportProblem(prirono.client.problem.Problems.create(2412, "At least one media-player must be added before initializing a StreamPlayer"));
      return;
    }
    sessionCount++;
    session = new PullSession2(scheduler, ch, this, streamUrl, PrironoSystem.getLogTag(system), players, streamId, pullParams, sessionParams, sessionCount);
    session.pullRequested = listenInfoRequested;
    // The listener fields at this moment decide the session flags: playRequested needs a
    // timeInfoListener, and ready follows uMetaDataListener.
    session.playRequested = (timeInfoListener != null);
    session.setAuth(authInfo,authHash); // Auth info must be set before setupConnection
    session.ready = (uMetaDataListener != null);
    session.onReady = new PullSessionListener(this);

    setupConnection(session);

    // if we have play session we can't just forget it, but must wait until it is done!

    if (playSession != null && playSession.isStarted()) {
      logEvent("When making new pull session we have old play session that have already been started. ", 15, logTag);
      if (playSession.isFinished()) {
        prirono.client.problem.Problem playSessionProblem = prirono.client.problem.Problem.of(playSession, false);
        logEvent("The old play session is shut down with problem: "+playSessionProblem, 15, logTag);
        if (playSessionProblem == null || !playSessionProblem.hasId("userstop")) {
          playSession = new PlaySession(playSession);
        }
      } else {
        logEvent("The old play session is still running.", 5, logTag);
        return;
      }

    }


    // This covers a play session that was never started as well as one rebuilt above.
    if(playSession != null) {
      logEvent("We have a play session that should be played.", 15, logTag);
      session.setPlayable(playSession);
    }
    session.start();
  }

  protected void startPlaySession(byte mode, long position) {
    // reportingStreamStart may be null and is passed as it is.
    createPlaySession(mode, position, reportingStreamStart);
  }

  public boolean supportsSeek() {
    return true;
  }


  /**
   * Reports with flag false, unlike startPlaySession, which uses reportingStreamStart.
   */
  public void startPlaying() {
    logEvent("Stream player was asked to handle playerreq. We start to play. ", 15, logTag);
    createPlaySession((byte) 0x7, 0, new Boolean(false));
  }

  private void createPlaySession(byte mode, long position, Boolean reportFlag) {

    // Replaces any previous play session reference without shutting that session down.
    this.playSession = new PlaySession(mode, position, scheduler);
    playSession.setOwner(this);
    QosStatistic stats = new QosStatistic(playSession, scheduler);
    stats.setReportingStreamStart(reportFlag);
    playSession.setStatistic(stats);
    playSession.setPlayParams(playParams);
    playSession.listener = new PlaySessionListener(this);
    playSession.setFinishListener(new PlayCompletionTask(this, playSession));

    // Queued clips are added in queue order and the queue is then cleared, so each clip goes to
    // one play session only.
    if (!clipQueue.isEmpty()) {
      for (int i=0;i<clipQueue.size();i++) {
        logEvent("Adding clip to new play session. Clip: "+ clipQueue.get(i), 0xf, logTag);
        playSession.addClip(clipQueue.get(i));
      }
      clipQueue.clear();
    }
    // When no pull session exists yet, onSessionCreated attaches this play session later.
    if(session != null) {
      session.setPlayable(playSession);
    }
    openNewSession();
  }

  protected void abortPlay() {
    logEvent("playAbort called", 0xf, logTag);
    if (isShutdown())
      return;

    // Do we have an active play session from a user call to play()

    if (playSession != null && playSession.isRunning() && playSession.isStarted()) {
      // Only a session that is both running and started is shut down, with a user-abort reason; in
      // every other case the reference is just dropped.
      playSession.shutdown(ShutdownReason.of(prirono.client.problem.Problems.userAbort()));

    } else {
      playSession = null;
    }
  }

  protected void requestTimeInfo(TimeInfoListener listener) {
    // Without a play session the request is only logged, and the listener is not kept for later.
    if (playSession != null) {
      playSession.requestTimeInfo(true,listener);
    } else {
      logEvent("Could not request time info since we have no play session.",0xf, logTag);
    }
  }

  /*
  * Handlers for events reported in StreamEventListener. These methods all
  * fire the matching methods in the user supplied listener.
  */

  public void gotUMetaData(String type, String data, ClientInfo cinfo) {
    if (uMetaDataListener != null)
      uMetaDataListener.gotUMetaData(type, data, cinfo);
  }

  public void gotMultiStreamInfo(String streamsID[], int streamsCount[]) {
    if (multiStreamInfoListener == null) {
      logEvent("We got some multi stream stream info ("+streamsID.length+" basestreams), but no multiStreamInfoListener was registered on the StreamPlayer.", 15, this.logTag);
    } else {
      logEvent("Calling multiStreamInfo listener with new info ("+streamsID.length+" basestreams).", 15, this.logTag);
      multiStreamInfoListener.gotMultiStreamInfo(streamsID,streamsCount);
    }
  }

  public void gotBaseStreamInfo(String streamID, int streamCount) {
    if (multiStreamInfoListener == null) {
      logEvent("We got some new current stream info, but no multiStreamInfoListener was registered on the StreamPlayer.", 15, this.logTag);
    } else {
      multiStreamInfoListener.gotBaseStreamInfo(streamID, streamCount);
    }
  }

  public void gotStreamInfo(String srcID, String time) {
    if (streamInfoListener == null) {
      logEvent("We got some new current stream source info, but no streamInfoListener was registered on the StreamPlayer.", 15, this.logTag);
    } else {
      streamInfoListener.gotStreamInfo(srcID, time);
    }
  }

  public void gotStreamConfiguration(String streamCfg) {
    if (streamConfigurationListener == null) {
      logEvent("Should have called the streamplayer streamConfigurationListener, but no listener was registered. ", 15, logTag);
    } else {
      logEvent("Calling streamConfigurationListener. ", 15, logTag);
      streamConfigurationListener.gotStreamConfiguration(streamCfg);
    }
  }

  /*
  * The listen info is resolved: the listener hears how the stream seeks, and the stream is ready.
  */

  public void initWithSeek(boolean isLive, String playerId) {
    // Each of the three init variants calls its matching seek notification with valid set to true
    // and then sets the controller state to 2.
    notifyNativeSeek(true, null);
    owner.setState((byte) 2);
  }

  public void initWithSeek(boolean isLive, long lengthMs, String playerId) {
    notifyOsaSeek(true, lengthMs, null);
    // Live streams keep their current duration; for other streams lengthMs goes through
    // updateDuration.
    if (!isLive) updateDuration(lengthMs);
    owner.setState((byte) 2);
  }

  public void initWithoutSeek(boolean isLive, String playerId) {
    notifyNoSeek(true, null);
    owner.setState((byte) 2);
  }

  public String getName() {
    return logTag;
  }

  /** The open attributes, as for every pull session (onSessionCreated). */
  public HashMap getExtraParams() {
    // Returns the field itself, so callers read and can change the parameters that later pull
    // sessions receive.
    return sessionParams;
  }

  /** A player registered on the pull session starts its plays at offset. */
  public void setStartOffset(long offset) {
    // Stored as a play parameter, so it applies to play sessions created afterwards.
    setPlayParam("start", String.valueOf(offset));
  }

  /** This player plays the urls it gets itself; another player is not taken. */
  public void setPlayer(String playerType, long stopOffset, prirono.osa2.listeners.PlayerListener listener) {
    logEvent("Player " + playerType + " not registered: the stream player plays its urls itself.", 10, logTag);
  }

  public void notifyNativeSeek(boolean valid, String errorMessage) {
    if (streamPlayerListener == null) {
      logEvent("Should have called a streamplayer listener resolvedNativeSeek method, but no listener was registered. ", 10, logTag);
    } else {
      streamPlayerListener.resolvedNativeSeek(valid, errorMessage);
    }
  }

  public void notifyOsaSeek(boolean valid, long timePosition, String errorMessage) {
    if (streamPlayerListener == null) {
      logEvent("Should have called a streamplayer listener resolvedOsaSeek method, but no listener was registered. ", 10, this.logTag);
    } else {
      streamPlayerListener.resolvedOsaSeek(valid, timePosition, errorMessage);
    }
  }

  public void notifyNoSeek(boolean valid, String errorMessage) {
    if (streamPlayerListener == null) {
      logEvent("Should have called a streamplayer listener resolvedNoSeek method, but no listener was registered. ", 10, logTag);
    } else {
      streamPlayerListener.resolvedNoSeek(valid, errorMessage);
    }
  }

  public void updateDuration(long newDuration) {
    if (newDuration == -1)
      return;
 
    logEvent("StreamPlayer "+streamUrl+" got duration : " + newDuration, 15, this.logTag);
    if(duration != newDuration){
      duration = newDuration;

      if (streamPlayerListener == null) {
        logEvent("Should update file duration, but we had no listener registered. ", 10, this.logTag);
      } else {
      streamPlayerListener.durationChanged(duration);
     }
    }
  }

  public void updateLiveUrl(String liveUrl, long duration, prirono.osa2.listeners.UrlRecallListener recallListener) {
     logEvent("StreamPlayer "+streamUrl+" got new live url: " + liveUrl, 15, this.logTag);
     if (streamPlayerListener == null) {
      logEvent("Should have called the streamplayer listener with a new url, but no listener was registered. ", 10, this.logTag);
    } else {
      streamPlayerListener.gotNewUrl(liveUrl, duration, recallListener);
    }

    // The state changes whether or not a listener received the url.
    owner.setState((byte) 4);
  }

  public boolean handlePlayByOsa(String func, XmlNodeView e) {
    if (func.equals("playbyosa")) {
      String par = e.getAttribute("par", "");
      String stream = e.getAttribute("stream", "");

      // The par and stream attributes default to empty strings when absent.
      prirono.client.problem.Problem problem = prirono.client.problem.Problems.fromParameters(new String [] {par,stream});
      logEvent(this+" constructed problem: "+problem.toString(),15,logTag);

      reportProblem(problem);
      // true marks the function as handled; any other func returns false.
      return true;
    }
    return false;
  }

  public void gotTimeInfo(TimeInfo timeInfo) {
    if (timeInfoListener != null) {
      timeInfoListener.gotTimeInfo(timeInfo);
    }
  }

  public ListenInfoSession getListenInfo() {
    return listenInfo;
  }
  
  public void setListenInfo(ListenInfoSession li) {
    listenInfo = li;
  }

  /**
   *
    Handler for StreamSignals.

    It forwards the event to a potential user defined listener

    @see StreamSignalListener
   */

  public void gotStreamSignal(String signalType, XmlNodeView signalXml) {
    if(streamSignalListener != null) {
      logEvent("Calling StreamSignal listener with type "+signalType+
                (signalXml == null ? "" : (" and xml "+signalXml.toXml())), 15, logTag);
      streamSignalListener.gotStreamSignal(signalType, signalXml);
    } else {
      logEvent("We got stream signal of type "+ signalType + ", but no streamSignalListener was registered on the StreamPlayer.", 15, this.logTag);
    }
  }

  public String getLogTag() {
    return logTag;
  }

  // Handler for ID3 text frames; only aggregated 0CSS frames are supported.

  public void gotId3TextFrame(String id3Code, byte[] content, byte encoding, boolean wrapId3) {
    prirono.j.util.LinkedQueue result = new prirono.j.util.LinkedQueue();
    // Only 0CSS frames are parsed; any other code is logged, result stays empty and nothing is
    // dispatched.
    if (id3Code.equals("0CSS") ) {
      String signalString = null;
      // The encoding byte follows the ID3v2 text encodings: 3 is UTF-8 and 0 is ISO-8859-1. Any
      // other value is logged, and the method returns.
      if (encoding == 3)
        signalString = prirono.util.TextCodec.fromUtf8(content);
      else if (encoding == 0)
        signalString = prirono.util.Latin1.decode(content, 0, content.length);
      else {
        logEvent("gotID3TextFrame does not support used encoding:" + encoding, 10, logTag);
        return;
      }
      try {
        // Trimmed so that surrounding whitespace does not become part of the first key or the last
        // entry.
        parseCombinedSignal(result, signalString.trim());
      } catch (prirono.util.FormatException ef) {
        PrironoSystem.log("Failed to parse aggregated streamsignal "+ef.getMessage(), 15, logTag);
      }
    }
    else {
      logEvent("gotID3TextFrame only supports 0CSS frames", 10, logTag);
    }
    // Same dispatch rules as in handleRawId3Tag: callback signals go to an existing play session,
    // and every built signal reaches gotStreamSignal.
    while (!result.isEmpty()) {
      Id3Frame id3Frame = (Id3Frame) result.removeFirst();

      try {
          StreamSignal streamSignal = new StreamSignal(id3Frame.type, id3Frame.callback, id3Frame.info);
          if( streamSignal.callback != null && playSession != null ) {
            PrironoSystem.log("Sending stream signal "+streamSignal.callback, 20, logTag);
            playSession.sendSignal(streamSignal.toMessage(-1));
          }

          gotStreamSignal(id3Frame.type, streamSignal.xml);
      } catch (prirono.util.FormatException ef) {
        PrironoSystem.log("Failed to send stream signal "+ef.getMessage(), 10, logTag);
      }
    }
  }

  /**
   * Package-level accessors for the owner and for the current play session, which may be null.
   */
  static StreamController getOwner(StreamPlayer player) {
    return player.owner;
  }

  static PlaySession getPlaySession(StreamPlayer player) {
    return player.playSession;
  }

}
