/*
 * Checks when WatchdogThread.getOrStart returns a watchdog and how a session joins and leaves its
 * watch map. Sessions come from the session helper, which takes the platform name for the
 * Environment and sets UseWatchdogThread only when a value is given.
 */
package prirono;

import static org.junit.Assert.*;

import org.junit.Test;
import prirono.util.xml.XmlNode;

public class WatchdogThreadTest {
  static Session session(String platform, String useWatchdog) {
    XmlNode cfg = new XmlNode("e");
    // null leaves the attribute absent, so the platform's default decides.
    if (useWatchdog != null) {
      cfg.setAttribute("UseWatchdogThread", useWatchdog);
    }
    return Session.create(new Environment("", null, platform, cfg, null, false, null, null, null,
        null, null, null, null, null), "watchdog-test", 4);
  }

  /**
   * Matches by identity against the keys of the watchdog's watch map.
   */
  private static boolean watched(WatchdogThread w, Session s) {
    Object[] keys = WatchdogThread.watchedOf(w).keys();
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == s) {
        return true;
      }
    }
    return false;
  }

  private static boolean checked(Session s) {
    synchronized (s) {
      // runsAtCheck is read under the session's own lock; 1 matches the single task run before
      // registration.
      return s.runsAtCheck == 1;
    }
  }

  @Test
  public void registersASessionThatIsAskedAboutActivityUntilItCloses() throws Exception {
    Session s = session("Test", null);
    // An empty task gives the session one run for the watchdog to count as activity.
    s.execute(new Runnable() {
      public void run() {
      }
    });
    WatchdogThread w = WatchdogThread.getOrStart(s);
    assertNotNull(w);
    assertTrue(watched(w, s));
    // A round takes the task's run as activity; a watchdog that is mid-round gets there within
    // about 30 s.
    long end = System.currentTimeMillis() + 40000;
    while (!checked(s) && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    assertTrue(checked(s));
    // Closing must take the session out of the watch map.
    s.close();
    assertFalse(watched(w, s));
  }

  @Test
  public void noneWhenTurnedOffOrOnAMobileHost() {
    Session off = session("Test", "false");
    Session mobile = session("Android-SDK", null);
    assertNull(WatchdogThread.getOrStart(off));
    assertNull(WatchdogThread.getOrStart(mobile));
    // An explicit true overrides the mobile default.
    assertNotNull(WatchdogThread.getOrStart(session("Android-SDK", "true")));
  }
}
