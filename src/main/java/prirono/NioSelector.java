package prirono;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;

/**
 * A session's java.nio selector with its own thread. The thread starts the operations queued in
 * {@link #tasks} on their home sessions, keeps the channels' keys up to date and hands ready
 * channels to the session. The thread ends, closing the selector, when the session closes.
 */
public final class NioSelector extends Worker implements Selectable, Runnable {
  /**
   * Operations to start and bridges to update; adding wakes the selector thread.
   */
  final TaskQueue tasks;

  final Selector selector;

  private final Session session;

  NioSelector(TcpSocketFactory f, Session s) throws IOException {
    super("selector " + s.label);
    selector = Selector.open();
    session = s;
    tasks = new TaskQueue(selector);
    launch();
    s.attach(this);
  }

  public Session getSession() {
    return session;
  }

  /**
   * Binds a listening socket to ep.
   * @param backlog - queue length for incoming connections, 0 for the system default
   */
  ServerSocket listen(Endpoint ep, int backlog) throws IOException {
    ServerSocketChannel ch = ServerSocketChannel.open();
    try {
      ch.configureBlocking(false);
      ch.bind(SocketAddresses.toSocketAddress(ep), backlog);
      return new ServerSocket(this, ch, SocketAddresses.fromSocketAddress(ch.getLocalAddress()));
    } catch (IOException e) {
      ch.close();
      throw e;
    }
  }

  /**
   * Run when the session closes: wakes the thread, which then ends.
   */
  public void run() {
    selector.wakeup();
  }

  public void runLoop() {
    for (;;) {
      Object[] queued = tasks.take();
      for (int i = 0; i < queued.length; i++) {
        if (queued[i] instanceof Bridge) {
          ((Bridge) queued[i]).update();
        } else {
          final Operation op = (Operation) queued[i];
          op.homeSession.execute(new Runnable() {
            public void run() {
              op.start();
            }
          });
        }
      }
      try {
        if (session.closed) {
          selector.close();
          return;
        }
        selector.select();
      } catch (IOException e) {
        Log.log(e, "Selector of " + session + " failed", 5, "osf2tcp");
        return;
      }
      Iterator it = selector.selectedKeys().iterator();
      while (it.hasNext()) {
        ((Bridge) ((SelectionKey) it.next()).attachment()).fire();
        it.remove();
      }
    }
  }
}
