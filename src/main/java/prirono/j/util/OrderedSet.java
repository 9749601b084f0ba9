package prirono.j.util;

import java.util.LinkedHashSet;

/**
 * A set that gives its elements back in insertion order.
 */
public class OrderedSet extends ObjectSet {

  public OrderedSet() {
    super(new LinkedHashSet());
  }
}
