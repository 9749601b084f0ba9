/*
 * Blocking operation that binds a server socket through the selector. In cleanup it either closes
 * the socket and aborts the listen callbacks, or publishes the bound endpoint and handle and
 * installs an AcceptTask.
 */
package prirono;

import java.io.IOException;

/**
 * Operation necessary to listen to the socket.
 */
public class ListenOperation
    extends BlockingOperation
{
  ServerSocket serverSocket;

  final TcpSocketFactory factory;

  private final NioSelector selector;

  private final Address address;

  private final ListenContext callbacks;

  ListenOperation(TcpSocketFactory f, Session session, String label, ListenContext callbacks,
      NioSelector selector, Address addr) {

    super(session, label);

    factory = f;
    this.callbacks = callbacks;
    this.selector = selector;
    address = addr;
    attach(callbacks);
  }

  @Override
  protected Result perform() {

    try {
      serverSocket = selector.listen(address.endpoint, address.backlog);
    } catch (IOException e) {
      Log.log(e, "Cannot listen on " + address, 15, "osf2tcp");

      // serverSocket is assigned only when listen returns, so it stays null on this path.
      return Failure.of(40102, e.getMessage());
    }
    return Success.INSTANCE;
  }

  @Override
  protected void cleanup() {

    // The socket may not exist on failure, so it is closed only when non-null, with the result as
    // the reason.
    if (!succeeded()) {
      if (serverSocket != null) {

        serverSocket.close(result());
      }
      callbacks.abort(this, "listener");

      return;
    }

    final Endpoint actual =
        serverSocket.localEndpoint();
    // The published address changes only when the bound endpoint differs from the requested one.
    if (!actual.matches(address.endpoint)) {
      callbacks.setAddress(new Address(actual));
    }
    Runnable handler =
        new AcceptTask(this, callbacks);

    callbacks.setHandle(prirono.util.Utils.handleOf(serverSocket));

    // The accept handler is installed only after the callbacks are told the listener is ready.
    callbacks.ready();
    serverSocket.setHandler(handler);
  }
}
