/*
 * Runs when the listening socket has a connection to accept. It clears interest bit 1 and removes
 * itself as the socket's handler, then starts an Acceptor with its callbacks and label.
 */
package prirono;

public class AcceptTask implements Runnable {
  final ListenOperation listener;

  private final ListenContext callbacks;

  final String label;

  AcceptTask(ListenOperation l, ListenContext callbacks) {
    listener = l;
    this.callbacks = callbacks;

    label = "Accept " + l.serverSocket.localEndpoint();
  }

  @Override
  public void run() {
    listener.serverSocket.clearOps(1);
    listener.serverSocket.removeHandler(this);
    new Acceptor(callbacks, listener.serverSocket, this, label).start();
  }
}
