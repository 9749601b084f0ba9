package prirono.j.util;

import java.util.LinkedHashMap;

/**
 * Maps objects to long values.
 */
public final class ObjectLongMap {
  private final LinkedHashMap map = new LinkedHashMap();

  private final long missingValue;

  /**
   * @param missingValue what get returns for a key that has no value
   */
  public ObjectLongMap(long missingValue) {
    this.missingValue = missingValue;
  }

  public void put(Object key, long value) {
    map.put(key, Long.valueOf(value));
  }

  public long get(Object key) {
    Long v = (Long) map.get(key);
    return v == null ? missingValue : v.longValue();
  }

  public int size() {
    return map.size();
  }

  /**
   * @return a snapshot of the keys, in insertion order
   */
  public Object[] keys() {
    return map.keySet().toArray();
  }
}
