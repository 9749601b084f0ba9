package prirono;

/**
 * Thrown by an operation the object does not support.
 */
public class NotSupported extends RuntimeException {
  public NotSupported() {
  }
}
