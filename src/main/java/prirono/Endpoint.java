package prirono;

import java.net.InetAddress;

/**
 * Address and port of one end of a connection.
 */
public final class Endpoint {
  private final InetAddress address;
  private final int port;

  public Endpoint(IpAddress ip, int port) {
    this(ip.toInetAddress(), port);
  }

  /**
   * @param a the address, null for one that was not resolved
   */
  public Endpoint(InetAddress a, int port) {
    address = a;
    this.port = port;
  }

  public InetAddress address() {
    return address;
  }

  public int port() {
    return port;
  }

  /**
   * True if this is the requested endpoint: the same port and address. A requested port 0 is not
   * matched by the port actually bound.
   */
  public boolean matches(Endpoint requested) {
    return port == requested.port && address.equals(requested.address);
  }

  @Override
  public String toString() {
    String a = address.getHostAddress();
    return (a.indexOf(':') >= 0 ? "[" + a + "]" : a) + ":" + port;
  }
}
