package prirono;

import prirono.client.problem.Problem;

/**
 * A StateObject that ends with a result: {@link Success#INSTANCE} after complete(40001), a result
 * made by {@link Failure#of} after complete with any other code, the Problem itself after
 * reportProblem, the cursor's value after complete(Cursor), and the stop reason's problem after a
 * stop.
 */
public abstract class Task extends StateObject {
  /** The home session, the same as scheduler. */
  public final Session context;

  protected Task(Session home) {
    super(home);
    context = home;
  }

  public boolean isFinished() {
    return isStopped();
  }

  /**
   * @return true if this ended with complete(40001)
   */
  public boolean isSuccessful() {
    return outcome == Success.INSTANCE;
  }

  /**
   * @return what this ended with (see the class comment), or null before the end
   */
  public Object getResult() {
    return outcome;
  }

  protected void complete(int code) {
    complete(code, null);
  }

  /**
   * Ends this; 40001 is success, any other code a failure carrying detail.
   */
  protected void complete(int code, Object detail) {
    settle(code == 40001 ? Success.INSTANCE : Failure.of(code, detail));
  }

  /**
   * Ends this as failed with the cursor's value as its result.
   */
  public void complete(Cursor c) {
    settle(c.current());
  }

  /**
   * Ends this as failed with p as its result.
   */
  protected void reportProblem(Problem p) {
    settle(p);
  }

  /**
   * Stops d when this ends, if d is a StateObject or other Child.
   */
  protected void addDependency(Dependency d) {
    depend(d);
  }

  /**
   * Runs onEnd when child ends, stops child when this ends, and starts child.
   */
  protected void startChild(StateObject child, Runnable onEnd) {
    child.addListener(onEnd);
    adopt(child);
    child.start();
  }
}
