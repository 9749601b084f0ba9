package prirono;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import prirono.util.RandomBytes;

/**
 * A connected TCP socket of a session: the source of what the far end sends and the sink of
 * what goes to it.
 */
public final class TcpSocket extends Bridge implements Source, Sink, Identified {
  private final Endpoint remote;

  private Pumpable reader;

  private Flushable writer;

  /**
   * @param ch a connected, non-blocking channel
   */
  TcpSocket(NioSelector selector, SocketChannel ch) {
    super(selector, ch);
    remote = SocketAddresses.fromSocketAddress(ch.socket().getRemoteSocketAddress());
  }

  public Session getSession() {
    return selector.getSession();
  }

  public void requestRead(Pumpable p) {
    reader = p;
    setOps(1);
  }

  public void cancelRead(Pumpable p) {
    if (reader == p) {
      reader = null;
      clearOps(1);
    }
  }

  public void requestWrite(Flushable f) {
    writer = f;
    setOps(2);
  }

  public void cancelWrite(Flushable f) {
    if (writer == f) {
      writer = null;
      clearOps(2);
    }
  }

  /**
   * A failed read is logged and taken as the end of input.
   */
  public int read(RandomBytes dest, int max) {
    ByteBuffer b = ByteBuffer.allocate(max);
    try {
      int n = ((SocketChannel) channel).read(b);
      if (n > 0) {
        dest.append(b.array(), 0, n);
      }
      return n;
    } catch (IOException e) {
      Log.log(e, "Cannot read from " + remote, 15, "osf2tcp");
      return -1;
    }
  }

  /**
   * After a failed write the far end takes nothing more: what is given is logged and dropped.
   */
  public int write(RandomBytes src) {
    int n;
    try {
      n = ((SocketChannel) channel).write(ByteBuffer.wrap(src.toByteArray()));
    } catch (IOException e) {
      n = src.length();
      Log.log(e, "Cannot write to " + remote + ", dropping " + n + " bytes", 15, "osf2tcp");
    }
    src.skip(n);
    return n;
  }

  public void shutdownOutput() {
    try {
      ((SocketChannel) channel).shutdownOutput();
    } catch (IOException e) {
      Log.log(e, "Cannot shut down output to " + remote, 15, "osf2tcp");
    }
  }

  public void handle(int ops) {
    if ((ops & 1) != 0 && reader != null) {
      reader.pump();
    }
    if ((ops & 2) != 0 && writer != null) {
      writer.drain();
    }
    // What fired is watched again while it is still asked for.
    int again = ops & ((reader != null ? 1 : 0) | (writer != null ? 2 : 0));
    if (again != 0) {
      setOps(again);
    }
  }

  /**
   * The far end.
   */
  public Object identity() {
    return remote;
  }
}
