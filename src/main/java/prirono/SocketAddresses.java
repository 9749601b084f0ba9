package prirono;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Socket address convertors.
 */
public final class SocketAddresses {

  /**
   * Converts endpoint to socket address.
   * @param ep - endpoint to convert
   * @return converted socket address
   */
  public static SocketAddress toSocketAddress(Endpoint ep) {
    return new InetSocketAddress(ep.address(), ep.port());
  }

  /**
   * Converts socket address to endpoint
   * @param a - socket address to convert
   * @return converted endpoint
   */
  public static Endpoint fromSocketAddress(SocketAddress a) {
    // Any SocketAddress that is not an InetSocketAddress makes this cast throw ClassCastException.
    InetSocketAddress sa = (InetSocketAddress) a;
    return new Endpoint(sa.getAddress(), sa.getPort());
  }
}
