package prirono;

import prirono.util.RandomBytes;

/**
 * Writes what is left for a sink, then closes it.
 */
public final class Flusher implements Flushable {
  private final Sink sink;
  private final RandomBytes rest;

  private Flusher(Sink sink, RandomBytes rest) {
    this.sink = sink;
    this.rest = rest;
  }

  /**
   * Writes rest to sink and closes it; while the sink is full, the rest waits until it can
   * take more.
   */
  public static void flushAndClose(Sink sink, RandomBytes rest) {
    new Flusher(sink, rest).drain();
  }

  public void drain() {
    while (!rest.isEmpty()) {
      if (sink.write(rest) == 0) {
        sink.requestWrite(this);
        return;
      }
    }
    sink.cancelWrite(this);
    sink.close();
  }
}
