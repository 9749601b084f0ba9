package prirono;

/**
 * Link from one session to the watchdog watching it.
 */
public final class WatchdogCallback {
  private final WatchdogThread watchdog;

  private final Session session;

  WatchdogCallback(WatchdogThread w, Session s) {
    watchdog = w;
    session = s;
  }

  /**
   * The session got work after being idle: wakes the watchdog if it sleeps.
   */
  void wake() {
    watchdog.wakeUp(session);
  }

  /**
   * The session closed: the watchdog no longer watches it.
   */
  void closed() {
    synchronized (WatchdogThread.lockOf(watchdog)) {
      WatchdogThread.watchedOf(watchdog).remove(session);
    }
  }
}
