package prirono;

/**
 * Counts the bytes that pass a tunnel; read from any thread.
 */
public class ByteCounter {
  volatile long bytes;

  public void count(int n) {
    bytes += n;
  }
}
