package prirono.j.util;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of objects, without duplicates.
 */
public class ObjectSet {
  private final Set items;

  public ObjectSet() {
    this(new HashSet());
  }

  public ObjectSet(int initialCapacity) {
    this(new HashSet(initialCapacity));
  }

  ObjectSet(Set items) {
    this.items = items;
  }

  /**
   * Adds o unless it is already in the set.
   */
  public void add(Object o) {
    items.add(o);
  }

  public void remove(Object o) {
    items.remove(o);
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
   * @return a snapshot of the elements
   */
  public Object[] keys() {
    return items.toArray();
  }

  /**
   * Copies the elements into dest, which must have room for size() of them.
   */
  public void keys(Object[] dest) {
    items.toArray(dest);
  }
}
