package prirono.j.util;

/**
 * Walks the elements of a collection once, in the collection's order.
 */
public interface IIterator {

  /**
   * @return true while another element is left
   */
  boolean hasNext();

  /**
   * @return the next element (for a map, the next key)
   */
  Object next();
}
