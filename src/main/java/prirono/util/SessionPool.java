package prirono.util;

import prirono.Environment;
import prirono.ScheduledTask;
import prirono.Session;

/**
 * Sessions of the same environment as a base session that run tasks in turn.
 */
public class SessionPool implements Scheduler {
  private final Session[] sessions;

  private int next = 0;

  /**
   * Makes concurrency sessions named after s's label, e.g. "cpctrl-pool-0".
   */
  public SessionPool(Session s, int concurrency) {
    sessions = new Session[concurrency];
    for (int i = 0; i < concurrency; i++) {
      // each has a small run queue
      sessions[i] = Session.create((Environment) s.context(), s.label + "-pool-" + i, 16);
    }
  }

  /**
   * Runs r soon on the next session of the pool.
   */
  public synchronized ScheduledTask schedule(Runnable r) {
    Session s = sessions[next];
    next = (next + 1) % sessions.length;
    return s.schedule(0, r);
  }
}
