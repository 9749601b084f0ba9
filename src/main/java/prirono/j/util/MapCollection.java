package prirono.j.util;

/**
 * A read-only view of a map.
 */
public interface MapCollection {

  /**
   * The empty map.
   */
  MapCollection EMPTY = new HashMap();

  boolean isEmpty();

  /**
   * @return the value for key, or null when there is none
   */
  Object get(Object key);

  IIterator keyIterator();

  IMapIterator mapIterator();
}
