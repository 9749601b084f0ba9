package prirono;

/**
 * An operation that handles int arrays on its home session and fails with 40120 when its timeout
 * runs out while it is still active.
 */
public abstract class Pipe extends Operation {
  private ScheduledTask timer;

  protected Pipe(Session home) {
    super(home);
  }

  /** Handles one array, on the home session. */
  protected abstract void handle(int[] a);

  /**
   * Hands a to handle on the home session; may be called from any thread.
   */
  public void post(int[] a) {
    homeSession.execute(new ArrayTask(this, a));
  }

  /**
   * Fails the pipe with 40120 unless it ends within ms milliseconds.
   */
  protected void setTimeout(long ms) {
    timer = homeSession.schedule(ms, new TimeoutCheck(this));
    // the end cancels it
    attach(timer);
  }

  /**
   * @return the timer, null if it was taken already; clear takes it
   */
  static Object takeTimer(Pipe p, boolean clear) {
    Object t = p.timer;
    if (clear) {
      p.timer = null;
    }
    return t;
  }

  static void failWith(Pipe p, int code) {
    p.fail(code);
  }
}
