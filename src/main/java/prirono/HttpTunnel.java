package prirono;

/**
 * Passes each connection to a mapping's local port on to the mapping's remote host and back, byte
 * for byte. All of it runs on the session; the counters may be read and reset from any thread.
 */
public final class HttpTunnel {
  private final Session session;

  private final ProxyMapping[] mappings;

  /**
   * Bytes that came back from the remote hosts.
   */
  private final ByteCounter total = new ByteCounter();

  /**
   * Bytes that came back since a request last went out.
   */
  private final ByteCounter segment = new ByteCounter();

  /**
   * On request bytes going out: a new segment begins.
   */
  private final ByteCounter request = new ByteCounter() {
    public void count(int n) {
      segment.bytes = 0;
    }
  };

  public HttpTunnel(Session s, ProxyMapping[] mappings) {
    session = s;
    this.mappings = mappings;
  }

  /**
   * Listens on the local port of every mapping.
   */
  public void start() {
    session.execute(new Runnable() {
      public void run() {
        for (int i = 0; i < mappings.length; i++) {
          listen(mappings[i]);
        }
      }
    });
  }

  private void listen(final ProxyMapping m) {
    final ListenResult r = ((Environment) session.context()).tcpFactory()
        .listen(new SocketRequest(session), new Address(m.listen));
    r.setListener(new Runnable() {
      public void run() {
        if (r.failure() != 0) {
          Log.logCode("No tunnel from " + m.getLocalUrl() + " to " + m.remote + ": " + r.failure(),
              10, "tunnel");
        }
        for (TcpSocket c = r.accepted(); c != null; c = r.accepted()) {
          lookUp(c, m.remote);
        }
      }
    });
  }

  /**
   * Looks the remote host up for the accepted client c, then connects to it.
   */
  private void lookUp(final TcpSocket c, final Url remote) {
    final NameLookup l = new NameLookup(session, remote.host);
    l.addListener(new Runnable() {
      public void run() {
        if (l.addresses() == null) {
          Log.logCode("Cannot look up " + remote.host + " for " + remote, 10, "tunnel");
          c.close();
          return;
        }
        connect(c, new Endpoint(l.addresses()[0], remote.port));
      }
    });
    l.start();
  }

  /**
   * Connects to remote and tunnels between it and c both ways; if it cannot (ConnectOp logs why),
   * c is closed.
   */
  private void connect(final TcpSocket c, Endpoint remote) {
    final ConnectRequest cr = new Address(remote).connect(session);
    cr.addListener(new Runnable() {
      public void run() {
        TcpSocket s = cr.socket();
        if (s == null) {
          c.close();
          return;
        }
        OperationTunnel up = new OperationTunnel(c, s);
        OperationTunnel down = new OperationTunnel(s, c);
        up.counters = new ByteCounter[] {request};
        down.counters = new ByteCounter[] {total, segment};
        OperationTunnel.pair(up, down);
        up.start();
        down.start();
      }
    });
  }

  /**
   * @return the bytes that came back through the tunnel since it started or the counters were
   *     reset
   */
  public int getTotalBytes() {
    return (int) total.bytes;
  }

  /**
   * @return the bytes that came back since a request last went out through the tunnel: so far,
   *     the answer to the latest request
   */
  public int getSegmentBytes() {
    return (int) segment.bytes;
  }

  public void resetCounters() {
    synchronized (total) {
      total.bytes = 0;
    }
    synchronized (segment) {
      segment.bytes = 0;
    }
  }
}
