/*
 * Single shared thread that asks each registered session to check its activity, passing the
 * milliseconds since the last check. getOrStart launches the instance on first use and registers
 * each session. wakeUp marks a suspect and rouses a sleeping thread. A round that ends without a
 * suspect sleeps until woken.
 */
package prirono;

import prirono.j.util.ObjectSet;
import prirono.util.Config;
import prirono.util.xml.XmlNodeView;

public final class WatchdogThread extends Worker {
  /**
   * Guards watched, sleeping and suspect, and is the monitor the thread waits on.
   */
  private final Monitor lock = Monitor.forOwner(this);

  private final ObjectSet watched =
      new ObjectSet();

  private boolean sleeping = false;

  private Session suspect;

  private final Clock clock = new NanoClock();

  @Override
  public void runLoop() {
    int roundsNoWork = 0;
    Session lastActive = null;
    for (;;) {

      boolean wholeRound = false;

      long prevTS =
          clock.currentTime();

      pause(300);

      round: for (;;) {
        Log.logCode("Watchdog thread walks its round" +
            (lastActive != null ? " (" + lastActive.label + " has been active)" : ""),
                    100, "watchdog");

        Object[] keys;

        synchronized (lock) {
          // Taking a snapshot lets the sessions be checked outside the lock while register adds
          // more.
          keys = watched.keys();
        }

        long nowTS =
            clock.currentTime();

        // On the first round this is about the initial 300 ms pause.
        final int ticks = (int) (nowTS - prevTS);

        for (int i = 0; i < keys.length; ++i) {
          Session s = (Session) keys[i];

          // wholeRound is false on the first round after startup, wake-up or an overlong pause, and
          // true on later rounds.
          boolean hasWork =
              s.checkActivity(ticks, wholeRound);

          if (hasWork) {
            suspect = s;
          }
        }

        keys = null;

        prevTS = nowTS;
        wholeRound = true;

        // Six 5000 ms pauses space the checks about 30 s apart.
        for (int cycles = 0; cycles < 6 /* ~ 30 sec */; ++cycles) {
          final long ts = nowTS;

          pause(5000);

          nowTS = clock.currentTime();

          // a pause that took much longer than asked: start a new round
          if ((nowTS - ts) > 6666) {
            wholeRound = false;
            // Waits out the rest of the 30 s window since the last check; for example, prevTS 0
            // and nowTS 20000 leave 10000 ms, and anything at or below 300 pauses 300 ms.
            final long remaining = prevTS + 30000 - nowTS;

            if (remaining > 300) {
              pause(remaining);
              continue round;
            }
            pause(300);

            continue round;
          }
        }

        synchronized (lock) {
          lastActive = suspect;
          suspect = null;
          if (lastActive != null) {
            roundsNoWork = 0;
          } else if (++roundsNoWork >= 0) {
            Log.logCode("Watchdog thread is bored and goes to sleep", 100, "watchdog");

            sleeping = true;
            lock.await();
            sleeping = false;
            break;
          }
        }
      }
    }
  }

  /**
   * Returns false without locking when a suspect is already set; otherwise stores s and wakes the
   * thread if it is asleep.
   */
  boolean wakeUp(Session s) {
    if (suspect != null) {
      return false;
    }
    synchronized (lock) {
      suspect = s;
      if (sleeping) {
        Log.logCode("Watchdog thread awakened by " + s, 100, "watchdog");

        lock.wake();
        return true;
      }
    }
    return true;
  }

  private void register(Session s) {
    synchronized (lock) {
      watched.add(s);
    }
    s.addCallback(new WatchdogCallback(this, s));
  }

  WatchdogThread() {
    super("watchdog");
  }

  private static WatchdogThread instance;

  private final static Monitor creationLock = Monitor.named("WatchdogThread creation");

  public static WatchdogThread getOrStart(Session s) {
    XmlNodeView cfg = s.context().config();
    // On by default except for mobile, embedded and plugin hosts, and the config attribute
    // overrides this. When disabled, it returns null and registers nothing.
    if (!Config.getBoolean(cfg, "UseWatchdogThread",
        s.context().hostType() != HostType.MOBILE
            && s.context().hostType() != HostType.EMBEDDED
            && s.context().hostType() != HostType.PLUGIN)) {

      return null;
    }
    synchronized (creationLock) {
      if (instance == null) {
        instance = new WatchdogThread();

        instance.launch();
      }
    }
    instance.register(s);
    return instance;
  }

  static Monitor lockOf(WatchdogThread watchdog) {
    return watchdog.lock;
  }

  static ObjectSet watchedOf(WatchdogThread watchdog) {
    return watchdog.watched;
  }
}
