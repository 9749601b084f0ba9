/*
 * Pushes a stream through a PrironoSystem opened from a StandIn, recording each status byte the
 * pusher reports as one digit in a shared buffer. The tests compare that digit string with
 * expected sequences. setUp opens the system before each test, and tearDown closes it and stops
 * StandIn afterwards. The tests also check what StandIn received or sent and what getPushStatus
 * answers. The waiting helpers block on the monitors the listeners notify, and each gives up after
 * ten seconds.
 */
package prirono.osa2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.PushStatusListener;
import prirono.osa2.listeners.StatusChangedListener;
import prirono.session.Problem;
import prirono.session.StreamPusher;

/**
 * A stream pushed through the Android facade against the stand-in.
 */
public class StreamPusherTest {
  /**
   * Serves as the launcher passed to open and records the traffic that waitFor later searches.
   */
  private StandIn standIn;
  private PrironoSystem system;
  /** The pusher's status changes, one digit each. */
  private final StringBuffer states = new StringBuffer();

  @Before
  public void setUp() throws Exception {
    standIn = new StandIn();
    system = standIn.open(new HashMap(), new ProblemListener() {
      public void gotProblem(Problem problem) {
      }
    });
  }

  @After
  public void tearDown() {
    AndroidPrironoCreator.close(system, new Runnable() {
      public void run() {
      }
    });
    standIn.stop();
  }

  /**
   * The listener, params and options are all set before start(), so the first status change is
   * recorded and the options go out with the push request. A null closeWith leaves out the "close"
   * param; the tests pass "broken" or "normal" to have the client close the session with that id.
   */
  private StreamPusher start(String closeWith) {
    StreamPusher p = system.createStreamPusher("file:///setup.xml", "prirono://live/cam", "secret");
    p.setStatusChangedListener(new StatusChangedListener() {
      public void statusChanged(byte s) {
        synchronized (states) {
          // The byte widens to int, so status 1 is appended as the text "1".
          states.append(s);
          states.notifyAll();
        }
      }
    });
    if (closeWith != null) p.setPushParam("close", closeWith);
    p.setPushOption("bitrate", "800");
    p.start();
    return p;
  }

  private void waitStates(String expected) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    synchronized (states) {
      while (!states.toString().equals(expected) && System.currentTimeMillis() < end) states.wait(100);
      assertEquals(expected, states.toString());
    }
  }

  /**
   * The answer may arrive on another thread. got[0] is checked under the same monitor before
   * waiting, so an answer given before the wait is not missed. If nothing answers within ten
   * seconds, both slots come back null.
   */
  private static String[] status(StreamPusher p) throws InterruptedException {
    final String[] got = new String[2];
    p.getPushStatus(new PushStatusListener() {
      public void gotPushStatus(String status, String message) {
        synchronized (got) {
          got[0] = status;
          got[1] = message;
          got.notifyAll();
        }
      }
    });
    synchronized (got) {
      if (got[0] == null) got.wait(10000);
    }
    return got;
  }

  @Test
  public void opensAndReportsTheClientsStatus() throws Exception {
    StreamPusher p = start(null);
    waitStates("12");
    // Within 1000 ms, the push request StandIn received must carry the link, its short url, the
    // password, the setup file and the bitrate option set in start.
    assertNotNull(standIn.waitFor(1000, new String[] {"recv", "type=\"push\"", "unexpandedoctolink=\"prirono://live/cam\"",
        "url=\"live/cam\"", "ppsw=\"secret\"", "localput=\"file:///setup.xml\"", "<ingest><options bitrate=\"800\"/></ingest>"}));
    String[] got = status(p);
    assertEquals("ok", got[0]);
    assertTrue(got[1], got[1].startsWith("Src:Ok Push:Ok Backend:Ok - pushing live/cam to prirono://live/cam"));
  }

  @Test
  public void statusBeforeTheClientConnectsIsStarting() throws Exception {
    // This system is created but never opened, so no client connects and the status stays
    // "starting".
    PrironoSystem unopened = AndroidPrironoCreator.create(standIn, null, new HashMap(), null, false, "app");
    StreamPusher p = unopened.createStreamPusher("file:///setup.xml", "prirono://live/cam", "secret");
    p.start();
    assertEquals("starting", status(p)[0]);
    AndroidPrironoCreator.close(unopened, null);
  }

  @Test
  public void closedPusherSaysSo() throws Exception {
    StreamPusher p = start(null);
    waitStates("12");
    p.close();
    waitStates("125");
    assertNotNull(standIn.waitFor("disconnect 2"));
    String[] got = status(p);
    assertEquals("error", got[0]);
    assertEquals("StreamPusher object has been closed. ", got[1]);
  }

  @Test
  public void problemOtherThanNormalReopens() throws Exception {
    start("broken");
    // open, isopen, closed by the client with "broken", opened again, isopen
    waitStates("12012");
    assertNotNull(standIn.waitFor(1000, new String[] {"send", "close", "id=\"broken\""}));
    assertNotNull(standIn.waitFor(1000, new String[] {"send", "isopen", "authid=\"3-"}));
  }

  @Test
  public void normalProblemLeavesItClosed() throws Exception {
    StreamPusher p = start("normal");
    waitStates("120");
    // a restart would already have set 1 on the session thread before this status is answered
    assertEquals("StreamPusher object not started. ", status(p)[1]);
    // Checking again after the status answer confirms that no restart digit arrived in the
    // meantime.
    assertEquals("120", states.toString());
  }
}
