package prirono;

/**
 * Handle of a run that is due later.
 */
public interface ScheduledTask {
  /**
   * Drops the run if it has not started yet.
   */
  void cancel();
}
