/*
 * Push-side stream session. For each client session it builds a PushSession from the stream name,
 * push parameters, auth token, app id and push options, then attaches it with setupConnection and
 * starts it. It registers itself as its own problem listener, so any problem other than normal
 * starts a new session through startNewSession. Push status queries are answered from the pusher's
 * status code, and reach the live session only in states 1 and 2.
 */
package prirono.session;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.PushStatusListener;

/**
* Implements the pusher protocol
*/
public final class StreamPusher2 extends StreamSession implements ProblemListener{

  /**
   * The latest PushSession, also returned by newConnection; null until the first session is
   * created.
   */
  private PushSession session;

  protected final StreamPusher pusher;
  protected final String streamName;
  protected final String appId;
  protected final String authToken;

  private final HashMap pushParams = new HashMap();
  private final HashMap pushOptions = new HashMap();

  protected StreamPusher2(PrironoSystem system, String streamid, String appid, String authtoken, StreamPusher pusher) {
    super("push", system, pusher);
    this.pusher = pusher;
    streamName = streamid;
    appId = appid;
    authToken = authtoken;
    problemListener = this;
    logEvent("Created new StreamPusher for "+streamName + ". (internal id count " + sessionId + ")", 0xf, "stmpu");
  }

  @Override
  protected void onSessionCreated(prirono.client.ClientSession ch) {
    session = new PushSession(scheduler, ch, streamName, pushParams, authToken, appId,pushOptions);
    session.owner = pusher;
    setupConnection(session);
    session.start();
  }

  /**
   * Only states 1 and 2 query the live push session, and they answer asynchronously through
   * PushStatusTask; before a session is made they answer "starting" at once. All other states
   * answer at once with an error.
   */
  protected void getPushStatus(PushStatusListener listener) {
    switch (pusher.getStatus()) {
      case 0: {
        listener.gotPushStatus("error", "StreamPusher object not started. ");
        break;
      }
      case 1:
      case 2: {
        if (session == null) {
          listener.gotPushStatus("starting", "Waiting for a session to the client. ");
          break;
        }
        prirono.client.StatusReport status = new prirono.client.StatusReport();
        // The answer comes later, through PushStatusTask, once the session has filled in the
        // status report.
        session.requestStatus(status, true, "BCC Setup", new PushStatusTask(this, status, listener));
        break;
      }
      case 5: {
        listener.gotPushStatus("error", "StreamPusher object has been closed. ");
        break;
      }        
      default: {
        listener.gotPushStatus("error", "StreamPusher status unknown. ");  
        break;
      }
    }
  }

  /**
  * Set the push param
  */
  protected void setPushParam(String name, String value) {
    pushParams.put(name, value);
  }

  /**
  * Set the push option
  */
  protected void setPushOption(String name, String value) {
    pushOptions.put(name, value);
  }

  @Override
  protected ProtocolSession newConnection() {
    return session;
  }
  
  /**
   * Left empty, so the progress-done call made when a child session closes has no effect for a
   * pusher.
   */
  @Override
  protected void reportProgressDone() {
  }
  
  public void gotProblem(Problem problem) {
    // A normal problem ends here without a restart.
    if(problem.hasProblemId("normal"))
      return;
    logEvent("Got non-normal problem "+problem+", so we call initializeNoBusyLoop(). ", 5, "stmpu");
    startNewSession();
  }
}
