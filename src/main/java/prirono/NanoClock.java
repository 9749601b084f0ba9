package prirono;

/**
 * Monotonic milliseconds from System.nanoTime().
 */
public final class NanoClock implements Clock {
  public long currentTime() {
    return System.nanoTime() / 1000000;
  }
}
