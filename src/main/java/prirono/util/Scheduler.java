package prirono.util;

import prirono.ScheduledTask;

/**
 * Runs tasks soon on some thread of its own.
 */
public interface Scheduler {
  /**
   * @return a handle that drops the run if it has not started yet
   */
  ScheduledTask schedule(Runnable r);
}
