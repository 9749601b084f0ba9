/*
 * Runnable that reacts to a child protocol session closing. Unless the owning StreamSession is
 * already shut down, it reports progress done. It then decides whether to restart, but only when
 * the closed child is still the session's current connection. When an older, replaced child
 * closes, nothing changes beyond the progress report.
 */
package prirono.session;

/** Task run when a child session has closed.
 */

public class ChildSessionClosedTask implements Runnable {
    final StreamSession session;
    private final ProtocolSession child;

    ChildSessionClosedTask(StreamSession s, ProtocolSession c) {
      super();
      session = s;
      child = c;
    }
    
    public void run() {
          PrironoSystem.log("Child session completed listener: the session closed. ",15,session.logTag);
          if(session.isShutdown())
            return;
          
          session.reportProgressDone();

          // Restarting is considered only when the system has a session factory. A problem other
          // than retry sets state 0 and is reported to the user. A retry problem, or no problem at
          // all, restarts through state 1 if canStart allows it; otherwise the state falls back to
          // 0.
          if(child == session.newConnection()) {
            prirono.client.problem.Problem problem = prirono.client.problem.Problem.of(child, false);
            PrironoSystem.log("The current session shut down with " + problem, 15, session.logTag);
            if (session.system.hasSessionFactory()) {
              // A null problem skips this branch and is handled like a retry.
              if (problem != null && !problem.hasId("retry")) {
                PrironoSystem.log("We have a sua connection but the problem was not a retry, so we got to uninitialized state and gives the problem to the user.", 15, session.logTag);
                StreamSession.getStreamState(session).setState((byte) 0);
                session.reportProblem(problem);
              } else if(StreamSession.canStart(session)){
                PrironoSystem.log("We have a sua connection and the problem was retry, we should try to re-make the session.", 15, session.logTag);
                      StreamSession.getStreamState(session).setState((byte) 1);
                session.startNewSession();
              } else {
                PrironoSystem.log("We have a sua connection and retry problem, but are in a non re-initializable state (perhaps shutdown? "+session.isShutdown()+") so we go to uninitialized state and do nothing.", 15, session.logTag);
                StreamSession.getStreamState(session).setState((byte) 0);
              }                
            } else {
              PrironoSystem.log("We don't have a sua connection, so we do nothing.", 15, session.logTag);
            }
          }
        }

}
