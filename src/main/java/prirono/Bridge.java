package prirono;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

/**
 * A non-blocking java.nio channel bridged to a session. The selector thread watches it for the
 * operations asked for (1 read or accept, 2 write); when some are ready they stop being watched
 * and {@link #handle} runs with them on the session thread.
 */
public abstract class Bridge implements Handler, Runnable {
  final NioSelector selector;

  final SelectableChannel channel;

  private SelectionKey key;

  /**
   * Operations asked for and not fired yet.
   */
  private int ops;

  /**
   * Operations fired and not handled yet.
   */
  private int fired;

  Bridge(NioSelector selector, SelectableChannel channel) {
    this.selector = selector;
    this.channel = channel;
  }

  /**
   * Asks to be told once when any of ops is ready.
   */
  void setOps(int o) {
    synchronized (this) {
      ops |= o;
    }
    selector.tasks.add(this);
  }

  synchronized void clearOps(int o) {
    ops &= ~o;
  }

  /**
   * On the selector thread: registers the channel on first use and makes its key watch what is
   * asked for.
   */
  synchronized void update() {
    if (!channel.isOpen()) {
      return;
    }
    try {
      if (key == null) {
        key = channel.register(selector.selector, 0, this);
      }
      key.interestOps(nio(ops));
    } catch (IOException e) {
      Log.log(e, "Cannot register " + channel, 10, "osf2tcp");
    }
  }

  /**
   * On the selector thread, when the key is ready: what is ready and asked for fires and is
   * handed to the session.
   */
  void fire() {
    int f;
    boolean post;
    synchronized (this) {
      if (!key.isValid()) {
        return;
      }
      int r = key.readyOps();
      f = ops & (((r & (SelectionKey.OP_ACCEPT | SelectionKey.OP_READ)) != 0 ? 1 : 0)
          | ((r & SelectionKey.OP_WRITE) != 0 ? 2 : 0));
      ops &= ~f;
      key.interestOps(nio(ops));
      post = fired == 0 && f != 0;
      fired |= f;
    }
    if (post) {
      selector.getSession().execute(this);
    }
  }

  private int nio(int o) {
    int n = 0;
    if ((o & 1) != 0) {
      n |= channel.validOps() & (SelectionKey.OP_ACCEPT | SelectionKey.OP_READ);
    }
    if ((o & 2) != 0) {
      n |= SelectionKey.OP_WRITE;
    }
    return n;
  }

  /**
   * On the session thread: handles what has fired.
   */
  public void run() {
    int f;
    synchronized (this) {
      f = fired;
      fired = 0;
    }
    handle(f);
  }

  public synchronized void close() {
    try {
      channel.close();
    } catch (IOException e) {
      Log.log(e, "Cannot close " + channel, 15, "osf2tcp");
    }
  }
}
