package prirono;

import java.nio.channels.ServerSocketChannel;

/**
 * A listening TCP socket; its handler runs on the session thread when a connection can be
 * accepted.
 */
public final class ServerSocket extends Bridge {
  private final Endpoint local;

  private Runnable handler;

  ServerSocket(NioSelector selector, ServerSocketChannel ch, Endpoint local) {
    super(selector, ch);
    this.local = local;
  }

  /**
   * The endpoint actually bound.
   */
  public Endpoint localEndpoint() {
    return local;
  }

  /**
   * Runs h once when a connection can be accepted.
   */
  void setHandler(Runnable h) {
    handler = h;
    setOps(1);
  }

  void removeHandler(Runnable h) {
    if (handler == h) {
      handler = null;
    }
  }

  public void handle(int ops) {
    if (handler != null) {
      handler.run();
    }
  }

  /**
   * Closes the socket for the reason given.
   */
  void close(Result why) {
    Log.log(why, "Closing " + local, 20, "osf2tcp");
    close();
  }
}
