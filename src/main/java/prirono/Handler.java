package prirono;

/**
 * Receiver of a channel's readiness, on the session thread.
 */
public interface Handler {
  /**
   * @param ops the ready operations: 1 read or accept, 2 write
   */
  void handle(int ops);
}
