package prirono;

/**
 * Maker of TCP listeners and connections.
 */
public interface TcpFactory {
  /**
   * Listens on the address; the result reports readiness, accepted connections and failure.
   */
  ListenResult listen(SocketRequest sr, Address requestedAddress);

  /**
   * Connects to destination and completes outReq with the connected socket or a failure.
   */
  void connect(Endpoint destination, boolean sendHttpTunnel, Address fromAddr, ConnectRequest outReq);
}
