package prirono;

/**
 * Interface that allows actors to access their session
 */
public interface SessionHolder {

  /**
   * Allows to get the session the holder works in.
   * @return session this holder works in
   */
  Session getSession();
}
