package prirono.session;

/** Task to update the stream state.
 */

public class SessionStateTask implements Runnable {
    final StreamSession session;
    SessionStateTask(StreamSession s) {
      super();
      session = s;
    }
    public void run() {
      // Runs later on whatever state object the session holds at that time.
      StreamSession.getStreamState(session).setState((byte) 0x5);
    }

}
