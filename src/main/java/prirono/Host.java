package prirono;

/**
 * Something whose children are stopped with its reason.
 */
public interface Host {
  /**
   * @return the reason this host was stopped with, or null
   */
  ShutdownReason stopReason();
}
