/*
 * Tests opening, closing and platform info of a PrironoSystem built by AndroidPrironoCreator.
 * create wires the problem, startup-progress and connect listeners so that each appends a text
 * line to one shared events list. The tests wait on that list and compare its order. StandIn acts
 * as the launcher and records traffic, which is checked through waitFor; it is stopped after a
 * test only if that test made one.
 */
package prirono.osa2.android;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.ProgressListener;
import prirono.session.Problem;

/**
 * Open, close and system info through the Android facade, against the
 * stand-in. That the players added reach the playertype reply needs a stream: StreamPlayerTest.
 */
public class SystemTest {
  private StandIn standIn;

  /** What the app's listeners heard, in order. */
  private final ArrayList events = new ArrayList();

  @After
  public void stopStandIn() {
    if (standIn != null) standIn.stop();
  }

  private void event(String e) {
    synchronized (events) {
      events.add(e);
      events.notifyAll();
    }
  }

  /**
   * Unlike an assert-based helper, this returns whether the event arrived, so the caller asserts.
   * Matching uses contains, so other events around it don't matter.
   */
  private boolean waitEvent(String e) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    synchronized (events) {
      while (!events.contains(e) && System.currentTimeMillis() < end) events.wait(100);
      return events.contains(e);
    }
  }

  private PrironoSystem create(PrironoLauncher launcher, Runnable hook) {
    PrironoSystem s = AndroidPrironoCreator.create(launcher, hook, new HashMap(), new ProblemListener() {
      public void gotProblem(Problem p) {
        event("problem " + p.getDescription());
      }
    }, false, "app");
    s.setStartupListener(new ProgressListener() {
      public void gotProgress(int permille) {
        event("progress " + permille);
      }
    });
    s.setPrironoSystemListener(new PrironoSystemListener() {
      public void onConnect(String type) {
        event("connect " + type);
      }
    });
    return s;
  }

  @Test
  public void openHandshakesAndConnects() throws Exception {
    standIn = new StandIn();
    // Opening yields progress 0, 500 and 1000 before the "pm" connect, and StandIn sees the
    // connect request offering version 2.
    create(standIn, null).open();
    assertTrue(waitEvent("connect pm"));
    assertEquals("[progress 0, progress 500, progress 1000, connect pm]", events.toString());
    assertNotNull(standIn.waitFor("recv <prirono-connect versionssupported=\"2\"/>"));
  }

  @Test
  public void openWithoutLauncherReportsTheProblemOnly() throws Exception {
    create(null, null).open();
    assertTrue(waitEvent("problem Wrong open method called on PrironoSystem"));
    // The pause gives any progress or connect event time to show up; only the one problem may be
    // listed.
    Thread.sleep(300);
    assertEquals(1, events.size());
  }

  @Test
  public void closeRunsHookThenAfterTaskAndEndsTheLinkForGood() throws Exception {
    standIn = new StandIn();
    PrironoSystem system = create(standIn, new Runnable() {
      public void run() {
        event("hook");
      }
    });
    system.open();
    assertTrue(waitEvent("connect pm"));
    AndroidPrironoCreator.close(system, new Runnable() {
      public void run() {
        event("after");
      }
    });
    assertTrue(waitEvent("after"));
    // subList(3, ...) skips the three startup progress events, so the hook must run after connect
    // and before the after-task.
    assertEquals("[connect pm, hook, after]", events.subList(3, events.size()).toString());
    assertNotNull(standIn.waitFor("recv <e cmd=\"close\"/>"));
    assertNotNull(standIn.waitFor("disconnect 1"));
    // The shutdown was asked for, so the link is not reconnected after the wait.
    Thread.sleep(4000);
    // A timeout of 0 only checks the log so far for a second connection.
    assertNull(standIn.waitFor(0, new String[] {"connect 2"}));
  }

  @Test
  public void platformIdentificationNamesPlatformAndSdk() {
    PrironoSystem system = create(null, null);
    // The Base64 text is decoded as UTF-8 and must contain the OS name and the system version.
    String id = new String(Base64.getDecoder().decode(system.platformIdentificationInBase64()), StandardCharsets.UTF_8);
    assertTrue(id, id.contains(System.getProperty("os.name")) && id.contains(system.version()));
  }
}
