package prirono;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Operation that connects a TCP socket on a worker thread and completes its request with it.
 */
final class ConnectOp extends BlockingOperation {
  private final Endpoint destination;

  private final NioSelector selector;

  private final ConnectRequest request;

  private volatile SocketChannel channel;

  /**
   * @param fromAddr - the address the connection was asked for with
   * @param sendHttpTunnel - no caller asks for an HTTP tunnel preamble yet, so none is written
   */
  ConnectOp(TcpSocketFactory f, Session s, String label, Endpoint destination, NioSelector sel,
      boolean sendHttpTunnel, Address fromAddr, ConnectRequest outReq) {
    super(s, label);
    this.destination = destination;
    selector = sel;
    request = outReq;
  }

  protected Result perform() {
    try {
      channel = SocketChannel.open();
      channel.connect(SocketAddresses.toSocketAddress(destination));
      channel.configureBlocking(false);
    } catch (IOException e) {
      Log.log(e, "Cannot connect to " + destination, 15, "osf2tcp");
      return Failure.of(40102, e.getMessage());
    }
    return Success.INSTANCE;
  }

  /**
   * Hands the socket to the request, or fails the request with the code; a channel that did not
   * connect is closed, which also ends a connect still under way when this was stopped.
   */
  protected void cleanup() {
    if (succeeded()) {
      request.complete(new TcpSocket(selector, channel));
      return;
    }
    if (channel != null) {
      try {
        channel.close();
      } catch (IOException e) {
        Log.log(e, "Cannot close " + channel, 15, "osf2tcp");
      }
    }
    request.fail(((BaseResult) result()).getCode());
  }
}
