package prirono;

/**
 * An HTTP GET request: the protocol, the host it is sent to and the path.
 */
public final class Request {
  final String protocol;

  final Endpoint host;

  final HttpPath path;

  /**
   * @param protocol - "HTTP"
   */
  public Request(String protocol, Endpoint host, HttpPath path) {
    this.protocol = protocol;
    this.host = host;
    this.path = path;
  }
}
