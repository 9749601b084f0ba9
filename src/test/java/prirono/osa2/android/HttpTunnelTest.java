/*
 * Drives openHTTPTunnel, its byte counters and prepare on systems built by AndroidPrironoCreator
 * against a StandIn process started once for the class. The tunnel test maps remote URLs to local
 * ones, fetches each through a plain socket and compares answer lengths with the counters; the
 * prepare test watches StandIn's printed lines for the prepare request.
 */
package prirono.osa2.android;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.util.Formatter;

/**
 * The HTTP tunnel and prepare against the stand-in's HTTP side.
 */
public class HttpTunnelTest {
  /**
   * Shared by both tests; started before the first and destroyed after the last.
   */
  private static StandIn standIn;

  @BeforeClass
  public static void start() throws Exception {
    standIn = new StandIn();
  }

  @AfterClass
  public static void stop() {
    standIn.stop();
  }

  private static PrironoSystem system() {
    return AndroidPrironoCreator.create(standIn, null, new HashMap(), null, false, "app");
  }

  /** The whole answer, head and body, to a GET of url. */
  private static String fetch(String url) throws Exception {
    URL u = new URL(url);
    Socket s = null;
    // the tunnel listens shortly after openHTTPTunnel returns
    for (int i = 0; s == null; i++) {
      try {
        s = new Socket(u.getHost(), u.getPort());
      } catch (ConnectException e) {
        if (i == 100) throw e;
        Thread.sleep(50);
      }
    }
    // A minimal HTTP/1.1 request with only a Host header.
    s.getOutputStream().write(("GET " + u.getFile() + " HTTP/1.1\r\nHost: " + u.getAuthority()
        + "\r\n\r\n").getBytes("UTF-8"));
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    InputStream in = s.getInputStream();
    byte[] buf = new byte[4096];
    // Reads until the server closes the connection, so the answer holds everything sent.
    for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
    s.close();
    return b.toString("UTF-8");
  }

  private static void assertBody(String answer, String target, int len) {
    // The body starts after the first blank line; for /a?len=5000 it must be 5000 characters and
    // begin with the target on two lines.
    String body = answer.substring(answer.indexOf("\r\n\r\n") + 4);
    assertEquals(len, body.length());
    assertTrue(body.startsWith(target + "\n" + target));
  }

  @Test
  public void tunnelsUrlsInOrderAndCountsTheirBytes() throws Exception {
    PrironoSystem system = system();
    String remote = "http://127.0.0.1:" + standIn.port;
    // a malformed entry: nothing starts, not even for the entry before it (mapped to 9000)
    try {
      system.openHTTPTunnel(remote + "/x,http//bad");
      fail("malformed url taken");
    } catch (RuntimeException e) {
      // expected
    }
    // Gives any wrongly started listener time to appear before port 9000 is probed.
    Thread.sleep(300);
    try {
      new Socket("127.0.0.1", 9000).close();
      fail("a tunnel listens after a malformed url");
    } catch (ConnectException e) {
      // expected
    }

    // The local URLs come back comma-separated, in the order of the given entries.
    String[] local = Formatter.split(
        system.openHTTPTunnel(remote + "/a?len=5000," + remote + "/b?len=300"), ',', false);
    assertEquals(2, local.length);
    // Local ports fall in 9000 to 9199, and the path and query are kept.
    assertTrue(local[0], local[0].matches("http://127\\.0\\.0\\.1:9[01]\\d\\d/a\\?len=5000"));
    assertTrue(local[1], local[1].matches("http://127\\.0\\.0\\.1:9[01]\\d\\d/b\\?len=300"));

    String a = fetch(local[0]);
    assertBody(a, "/a?len=5000", 5000);
    // The total counts the whole answer, head included, so it equals a.length().
    assertEquals(a.length(), system.getHTTPTunnelTotalBytes());
    String b = fetch(local[1]);
    assertBody(b, "/b?len=300", 300);
    assertEquals(a.length() + b.length(), system.getHTTPTunnelTotalBytes());
    // the segment is the answer to the latest request
    assertEquals(b.length(), system.getHTTPTunnelSegmentBytes());

    system.resetHTTPTunnelCounters();
    assertEquals(0, system.getHTTPTunnelTotalBytes());
    assertEquals(0, system.getHTTPTunnelSegmentBytes());
  }

  @Test
  public void prepareReachesTheEndpointOnlyAfterSetPort() throws Exception {
    PrironoSystem system = system();
    system.prepare(60, "s1");
    String[] prepare = {"http GET /ms2/", "prepareonly=true"};
    // Before setPort, prepare must not reach the endpoint within one second.
    assertNull(standIn.waitFor(1000, prepare));
    // Points the system at the StandIn port; the second prepare then gets up to ten seconds.
    AndroidPrironoCreator.setPort(system, "127.0.0.1", standIn.port);
    system.prepare(60, "s1");
    assertNotNull(standIn.waitFor(10000, prepare));
  }
}
