package prirono;

/**
 * What a listen request gives back. Its members are used on the session thread.
 */
public interface ListenResult {
  /**
   * Sets l to run each time listening gets ready, a connection is accepted or listening fails;
   * it also runs once at once.
   */
  void setListener(Runnable l);

  /**
   * @return the address actually listened on, null until listening is ready
   */
  Address address();

  /**
   * @return the connection accepted first and not taken yet, or null
   */
  TcpSocket accepted();

  /**
   * @return the failure code (40102: cannot listen or accept), 0 while there is none
   */
  int failure();
}
