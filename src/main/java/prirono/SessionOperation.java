package prirono;

/**
 * An operation whose result comes from another thread and is handed back on its home session.
 */
public abstract class SessionOperation extends Operation {
  protected SessionOperation(Session home) {
    super(home);
  }

  /**
   * @return false if op has ended or its home session is closed, so it cannot take a result
   */
  protected boolean acquire(SessionOperation op) {
    return op.isRunning() && !op.homeSession.closed;
  }

  /**
   * Ends this with r.
   * @return false if it had ended already
   */
  protected boolean completeWith(Result r) {
    return settle(r);
  }
}
