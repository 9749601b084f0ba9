package prirono.util;

/**
 * A place that bytes are written to.
 */
public interface Buffer {

  /**
   * Appends length bytes of data, from offset on, at the end.
   */
  void append(byte[] data, int offset, int length);
}
