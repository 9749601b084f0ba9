/*
 * Wraps an ArrayList as a list of objects kept in the order they were added, read by index or
 * through an IIterator.
 */
package prirono.j.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of objects in insertion order.
 */
public final class ObjectList {
  private final ArrayList items;

  public ObjectList() {
    items = new ArrayList();
  }

  public ObjectList(int initialCapacity) {
    items = new ArrayList(initialCapacity);
  }

  /**
   * Appends o at the end.
   */
  public void add(Object o) {
    items.add(o);
  }

  public Object get(int index) {
    return items.get(index);
  }

  public int size() {
    return items.size();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public void clear() {
    items.clear();
  }

  /**
   * The iterator walks the live list, not a copy, so an add or clear while it is in use makes its
   * next call throw ConcurrentModificationException.
   */
  public IIterator iterator() {
    final Iterator it = items.iterator();
    return new IIterator() {
      public boolean hasNext() {
        return it.hasNext();
      }

      public Object next() {
        return it.next();
      }
    };
  }
}
