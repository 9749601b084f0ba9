package prirono;

import java.io.IOException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Accepts one pending connection of a listening socket and hands it to the listen request; then
 * the socket's accept handler is set again.
 */
final class Acceptor extends BlockingOperation {
  private final ListenContext callbacks;

  private final ServerSocket serverSocket;

  private final Runnable task;

  private SocketChannel accepted;

  Acceptor(ListenContext callbacks, ServerSocket ss, Runnable task, String label) {
    super(ss.selector.getSession(), label);
    this.callbacks = callbacks;
    serverSocket = ss;
    this.task = task;
  }

  protected Result perform() {
    try {
      // Null when the connection has gone meanwhile.
      accepted = ((ServerSocketChannel) serverSocket.channel).accept();
      if (accepted != null) {
        accepted.configureBlocking(false);
      }
    } catch (IOException e) {
      Log.log(e, "Cannot accept on " + serverSocket.localEndpoint(), 10, "osf2tcp");
      return Failure.of(40102, e.getMessage());
    }
    return Success.INSTANCE;
  }

  protected void cleanup() {
    if (!succeeded()) {
      callbacks.abort(this, "acceptor");
      return;
    }
    if (accepted != null) {
      callbacks.add(new TcpSocket(serverSocket.selector, accepted));
    }
    serverSocket.setHandler(task);
  }
}
