package prirono;

/**
 * Time source in milliseconds.
 */
public interface Clock {
  /**
   * Milliseconds. Callers use differences between readings, not absolute values.
   */
  long currentTime();
}
