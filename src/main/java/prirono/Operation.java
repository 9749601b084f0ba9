package prirono;

/**
 * A StateObject that ends with a {@link Result}. Starting it calls process().
 */
public abstract class Operation extends StateObject {
  /** The home session, the same as scheduler. */
  protected final Session homeSession;

  protected Operation(Session home) {
    super(home);
    homeSession = home;
  }

  protected void onStart() {
    process();
  }

  /** The work of the operation; called by start(). */
  protected void process() {
  }

  /**
   * Stops d when this ends, if d is a StateObject or other Child.
   */
  protected void dependOn(Dependency d) {
    depend(d);
  }

  /**
   * Counts n units of pending work as activity of the home session.
   */
  protected void notePending(int n) {
    homeSession.noteWork(n);
  }

  /**
   * Drops the links to this operation's dependencies, so its end does not stop them.
   */
  protected void detach() {
    children.clear();
  }

  protected boolean succeeded() {
    return outcome == Success.INSTANCE;
  }

  /**
   * @return the result, null before the end; a stopped operation gives a 40099 failure carrying
   * the problem it was stopped with
   */
  protected Result result() {
    return isShutdown() ? Failure.of(40099, outcome) : (Result) outcome;
  }
}
