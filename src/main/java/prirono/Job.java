package prirono;

import prirono.client.problem.Problem;

/**
 * A task with a job's words for ending, and scheduled runs that end with it.
 */
public abstract class Job extends Task {
  protected Job(Session home) {
    super(home);
  }

  public boolean isEnded() {
    return isFinished();
  }

  /**
   * The same as complete(code).
   */
  protected void end(int code) {
    complete(code);
  }

  /**
   * Ends this as failed with p as its result.
   */
  protected void fail(Problem p) {
    settle(p);
  }

  /**
   * Cancels t when this ends.
   */
  protected void track(ScheduledTask t) {
    attach(t);
  }
}
