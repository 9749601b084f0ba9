package prirono.j.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps its keys in insertion order.
 */
public final class HashMap implements MapCollection {
  private final LinkedHashMap map = new LinkedHashMap();

  /**
   * Sets the value of key, replacing any earlier one.
   */
  public void put(Object key, Object value) {
    map.put(key, value);
  }

  /**
   * Copies every entry of other into this map.
   */
  public void putAll(MapCollection other) {
    for (IMapIterator it = other.mapIterator(); it.hasNext();) {
      Object key = it.next();
      map.put(key, it.value());
    }
  }

  public Object get(Object key) {
    return map.get(key);
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  /**
   * @return a snapshot of the keys
   */
  public Object[] keys() {
    return map.keySet().toArray();
  }

  /**
   * @return a snapshot of the values
   */
  public Object[] values() {
    return map.values().toArray();
  }

  public MMapIterator iterator() {
    return new Entries(map.entrySet().iterator());
  }

  public IIterator keyIterator() {
    return iterator();
  }

  public IMapIterator mapIterator() {
    return iterator();
  }

  private static final class Entries implements MMapIterator {
    private final Iterator it;
    private Map.Entry last;

    Entries(Iterator it) {
      this.it = it;
    }

    public boolean hasNext() {
      return it.hasNext();
    }

    public Object next() {
      last = (Map.Entry) it.next();
      return last.getKey();
    }

    public Object value() {
      return last.getValue();
    }
  }
}
