package prirono.j.util;

/**
 * Walks the keys of a map; the value of the key last returned by next() is at hand.
 */
public interface IMapIterator extends IIterator {

  /**
   * @return the value of the key last returned by next()
   */
  Object value();
}
