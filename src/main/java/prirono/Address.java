package prirono;

/**
 * Socket address as a request names it: an endpoint and its listen backlog.
 */
public class Address {
  public final Endpoint endpoint;

  /**
   * Listen backlog; 0 takes the system default.
   */
  public int backlog;

  public Address(Endpoint ep) {
    endpoint = ep;
  }

  /**
   * Starts a TCP connection to the endpoint through the session's TCP factory. The request is
   * returned at once; its listeners run on the session thread when it has succeeded or failed.
   */
  public ConnectRequest connect(Session s) {
    ConnectRequest r = new ConnectRequest(new SocketRequest(s));
    ((Environment) s.context()).tcpFactory().connect(endpoint, false, this, r);
    return r;
  }

  @Override
  public String toString() {
    return endpoint.toString();
  }
}
