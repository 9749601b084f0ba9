package prirono;

/**
 * A TCP connection asked for in a session. It ends once, on the session thread: listeners added
 * with addListener then run, and {@link #socket()} gives the connected socket, or null if
 * connecting failed (the cause is logged).
 */
public final class ConnectRequest extends SessionOperation {
  final SocketRequest request;

  private TcpSocket socket;

  ConnectRequest(SocketRequest request) {
    super(request.session);
    this.request = request;
  }

  /**
   * Links the operation that connects, so that it stops if this request is stopped first.
   */
  void setOperation(ConnectOp op) {
    dependOn(op);
  }

  void complete(TcpSocket s) {
    socket = s;
    completeWith(Success.INSTANCE);
  }

  /**
   * @return the connected socket, null until connected or if connecting failed
   */
  public TcpSocket socket() {
    return socket;
  }
}
