package prirono;

/**
 * Request for a socket, made in a session.
 */
public class SocketRequest {
  public final Session session;

  public SocketRequest(Session s) {
    session = s;
  }
}
