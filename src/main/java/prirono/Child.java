package prirono;

/**
 * Something a host stops when the host ends.
 */
public interface Child {
  /**
   * Ends this child with the reason, if it has not ended yet.
   * @param r - why; null when the host ended without one
   */
  void stop(ShutdownReason r);
}
