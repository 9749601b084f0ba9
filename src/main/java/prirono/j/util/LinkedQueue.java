package prirono.j.util;

import java.util.LinkedList;

/**
 * A first-in first-out queue.
 */
public final class LinkedQueue {
  private final LinkedList items = new LinkedList();

  /**
   * Adds o at the tail.
   */
  public void add(Object o) {
    items.addLast(o);
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  /**
   * Removes and returns the head.
   */
  public Object removeFirst() {
    return items.removeFirst();
  }
}
