package prirono;

import prirono.util.FormatException;

/**
 * Hands out the ports of a local range, the next one to each remote url mapped. A port is not
 * tried here: if something else holds it, the tunnel cannot listen there and logs that.
 */
public final class LocalProxy {
  private final String host;

  private int next;

  private final int last;

  /**
   * @param host - the local IP address the tunnel listens on
   */
  public LocalProxy(String host, int firstPort, int lastPort) {
    this.host = host;
    next = firstPort;
    last = lastPort;
  }

  /**
   * @return remote mapped to the next port: http://host:port with remote's path and parameters
   * @throws FormatException when every port of the range is given out already
   */
  public ProxyMapping map(Url remote) throws FormatException {
    if (next > last) {
      throw new FormatException("No local port left for " + remote);
    }
    ProxyMapping m = new ProxyMapping(remote, new Url("http://" + host + ":" + next + remote.path),
        new Endpoint(new IpAddress(host), next));
    next++;
    return m;
  }
}
