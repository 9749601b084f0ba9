package prirono;

/**
 * Counts the bytes that pass a tunnel; read from any thread.
 */
public class ByteCounter {
  volatile long bytes;

  /** Synchronized, so that a reset from another thread is not lost. */
  public synchronized void count(int n) {
    bytes += n;
  }
}
