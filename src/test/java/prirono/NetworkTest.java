/*
 * Exercises the networking layer through one shared test session: TCP listen and connect,
 * operation tunnels, socket factory choice, NAT64 prefix detection and local address pairs. Each
 * scenario starts inside session.execute, and its listeners push results into the events queue,
 * which the JUnit thread drains through next. The tcp factory is built once per test instance and
 * is also passed into the session's Environment. Socket tests bind only to the loopback address.
 */
package prirono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.util.FormatException;
import prirono.util.xml.XmlNode;

public class NetworkTest {
  private final TcpFactory tcp = SocketFactories.createTcpFactory(new XmlNode("e"));

  private final Session session = Session.create(new Environment("", null, "test",
      new XmlNode("e"), null, false, null, null, tcp, null, null, null, null, new HashMap()),
      "net", 16);

  /**
   * Carries results from session callbacks to the test thread; it holds ten entries, and add
   * throws once ten sit unread.
   */
  private final BlockingQueue events = new ArrayBlockingQueue(10);

  /**
   * Waits at most ten seconds for the next result and fails the test on timeout, so a callback
   * that never fires cannot hang the run.
   */
  private Object next() throws InterruptedException {
    Object o = events.poll(10, TimeUnit.SECONDS);
    if (o == null) {
      fail("timed out");
    }
    return o;
  }

  /**
   * Port 0 here lets the system choose a free port when listening.
   */
  private Address loopback(int port) {
    return new Address(new Endpoint(InetAddress.getLoopbackAddress(), port));
  }

  /**
   * A client's bytes go up a paired tunnel to a connection made with Address.connect, whose
   * accepted end echoes them back down; the client's half-close reaches the echo, and the echo's
   * close comes back as the end of the client's input.
   */
  @Test
  public void tunnelMovesBytesBothWaysAndHalfCloses() throws Exception {
    session.execute(new Runnable() {
      public void run() {
        // Listening on port 0 means the real port is known only once lr.address() is set, which is
        // why the listener reports it to the test thread.
        final ListenResult lr = tcp.listen(new SocketRequest(session), loopback(0));
        lr.setListener(new Runnable() {
          TcpSocket client;

          public void run() {
            // Reports the bound port only while no client has been accepted, since the test thread
            // needs it before it can connect.
            if (lr.address() != null && client == null) {
              events.add(Integer.valueOf(lr.address().endpoint.port()));
            }
            // The first accepted socket is the test's own connection; a later one is the far end
            // of the connect made below to this same listening port.
            TcpSocket s = lr.accepted();
            if (s == null) {
              return;
            }
            // Tunnelling a later socket onto itself sends each byte it receives back the way it
            // came.
            if (client != null) {
              new OperationTunnel(s, s).start(); // echo
              return;
            }
            client = s;
            // Connects back to the listener's own port, so both ends of this second connection
            // live in this process.
            final ConnectRequest cr = loopback(lr.address().endpoint.port()).connect(session);
            cr.addListener(new Runnable() {
              public void run() {
                // up carries client bytes to the connected socket and down carries the echo back;
                // pairing them lets the client's half-close and the echo's close cross over.
                OperationTunnel up = new OperationTunnel(client, cr.socket());
                OperationTunnel down = new OperationTunnel(cr.socket(), client);
                OperationTunnel.pair(up, down);
                up.start();
                down.start();
              }
            });
          }
        });
      }
    });
    // Blocks until the listener publishes the chosen port, then connects as the tunnel's client.
    Socket a = new Socket(InetAddress.getLoopbackAddress(), ((Integer) next()).intValue());
    // A ten-second read timeout makes a stuck tunnel fail the read instead of hanging the test.
    a.setSoTimeout(10000);
    a.getOutputStream().write("ping".getBytes("UTF-8"));
    // The read loop below stops only at -1, which comes only after this half-close has travelled
    // through the echo and its close has come back.
    a.shutdownOutput();
    InputStream in = a.getInputStream();
    ByteArrayOutputStream got = new ByteArrayOutputStream();
    for (int b; (b = in.read()) != -1;) {
      got.write(b);
    }
    assertEquals("ping", got.toString("UTF-8"));
    a.close();
  }

  @Test
  public void listeningOnAPortInUseFailsWith40102() throws Exception {
    // Backlog 1 on port 0 takes a free loopback port and keeps it bound, so the listen below
    // targets a port already in use.
    final java.net.ServerSocket taken = new java.net.ServerSocket(0, 1,
        InetAddress.getLoopbackAddress());
    session.execute(new Runnable() {
      public void run() {
        final ListenResult lr = tcp.listen(new SocketRequest(session),
            loopback(taken.getLocalPort()));
        lr.setListener(new Runnable() {
          public void run() {
            // Only a nonzero failure code is queued; a call with no failure adds nothing.
            if (lr.failure() != 0) {
              events.add(Integer.valueOf(lr.failure()));
            }
          }
        });
      }
    });
    assertEquals(Integer.valueOf(40102), next());
    // The port stays taken until the code has arrived, so the listen cannot succeed by racing the
    // close.
    taken.close();
  }

  @Test
  public void javaSocketsAreUsedWithAndWithoutUseJavaSockets() throws Exception {
    // configRead is a private static field, so it is reached by reflection and set with a null
    // target.
    java.lang.reflect.Field read = SocketFactories.class.getDeclaredField("configRead");
    read.setAccessible(true);
    // Reset to false before each factory call, whatever an earlier test left in it.
    read.setBoolean(null, false);
    XmlNode config = new XmlNode("e").setAttribute("UseJavaSockets", "false");
    // The platform has no sockets of its own, so both fall back to the Java ones.
    assertTrue(SocketFactories.createTcpFactory(config) instanceof TcpSocketFactory);
    // The UDP factory is checked only for being created.
    assertTrue(SocketFactories.createUdpFactory(config, 1) != null);
    read.setBoolean(null, false);
    assertTrue(SocketFactories.createTcpFactory(new XmlNode("e")) instanceof TcpSocketFactory);
  }

  /**
   * Runs a detector whose lookup of ipv4only.arpa answers the given addresses (null: the lookup
   * fails) and returns its prefix; checks that only a found prefix succeeds.
   */
  private String prefixFor(final String[] given) throws Exception {
    // Overriding perform makes the lookup answer from given without any DNS traffic; a null array
    // returns a Failure with code 40099.
    final NameLookup lookup = new NameLookup(session, "ipv4only.arpa") {
      protected Result perform() {
        if (given == null) {
          return Failure.of(40099, "no DNS");
        }
        answers = new IpAddress[given.length];
        for (int i = 0; i < given.length; i++) {
          try {
            answers[i] = new IpAddress(given[i]);
          } catch (FormatException e) {
            // perform declares no checked exceptions, so a malformed test address is rethrown
            // unchecked.
            throw new IllegalArgumentException(e.toString());
          }
        }
        return Success.INSTANCE;
      }
    };
    final PrefixDetector d = new PrefixDetector(lookup);
    session.execute(new Runnable() {
      public void run() {
        d.addListener(new Runnable() {
          public void run() {
            // The outcome becomes one string: the prefix, with " failed" appended when the
            // detector did not succeed.
            events.add(d.prefix() + (d.succeeded() ? "" : " failed"));
          }
        });
        // The listener is added before start, so a result that comes at once is still heard.
        d.start();
      }
    });
    return (String) next();
  }

  @Test
  public void prefixTaskFindsThePrefixOrNone() throws Exception {
    String none = Nat64Prefix.NONE + " failed";
    // 192.0.0.170 after a /64 prefix, with bits 64-71 skipped
    assertEquals("2001:db8:1:2:0:0:0:0/64",
        prefixFor(new String[] { "192.0.0.170", "2001:db8:1:2:c0:0:aa00:0" }));
    // null makes perform fail; an empty array is a lookup that succeeds with no answers.
    assertEquals(none, prefixFor(null));
    assertEquals(none, prefixFor(new String[0]));
    assertEquals(none, prefixFor(new String[] { "192.0.0.170", "192.0.0.171" }));
    assertEquals(none, prefixFor(new String[] { "64:ff9b::c000:aa" }));
    assertEquals(none, prefixFor(new String[] { "192.0.0.170", "2001:db8::1" }));
  }

  @Test
  public void localIpPairReplacesAMistypedFamily() throws Exception {
    IpAddress v4 = new IpAddress("10.0.0.1");
    IpAddress v6 = new IpAddress("fe80::1");
    // Arguments arrive in the wrong families, IPv6 where IPv4 goes and IPv4 where IPv6 goes; each
    // slot falls back to its unspecified address instead of keeping the other family.
    LocalIpPair swapped = new LocalIpPair(v6, v4);
    assertEquals(IpAddress.UNSPECIFIED_V4, swapped.ipv4);
    assertEquals(IpAddress.UNSPECIFIED_V6, swapped.ipv6);
    // The one-argument form keeps an IPv6 address in its own slot and leaves IPv4 unspecified.
    LocalIpPair one = new LocalIpPair(v6);
    assertEquals(IpAddress.UNSPECIFIED_V4, one.ipv4);
    assertEquals(v6, one.ipv6);
    try {
      // Only address literals parse; a host name throws FormatException.
      new IpAddress("localhost");
      fail("a host name is not an address");
    } catch (FormatException expected) {
      // logged and nothing sent, as prepareSocket does
    }
  }
}
