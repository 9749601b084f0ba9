package prirono;

/**
 * Maker of a per-session resource; a session keeps one resource for each factory.
 */
public interface Factory {
  /**
   * @return the selector the session uses with this factory, or null if none can be made
   */
  Selectable newSelector(Session session);
}
