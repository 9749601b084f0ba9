package prirono.util;

import prirono.j.util.ObjectList;

/**
 * Splits and joins text for protocol values and log messages.
 */
public final class Formatter {

  private Formatter() {}

  /**
   * Splits text at every sep, keeping the pieces in order; text without sep gives one piece.
   * @param trim true to trim white space off each piece
   */
  public static String[] split(String text, char sep, boolean trim) {
    ObjectList parts = new ObjectList();
    int from = 0;
    for (;;) {
      int at = text.indexOf(sep, from);
      String piece = text.substring(from, at == -1 ? text.length() : at);
      parts.add(trim ? piece.trim() : piece);
      if (at == -1) break;
      from = at + 1;
    }
    String[] result = new String[parts.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (String) parts.get(i);
    }
    return result;
  }

  /**
   * Joins the items with sep and nothing else: {"a","b"} and ',' give "a,b".
   */
  public static String join(Object[] items, char sep) {
    return join(items, String.valueOf(sep));
  }

  /**
   * Joins the items into a readable list: "a, b".
   */
  public static String join(Object[] items) {
    return join(items, ", ");
  }

  /**
   * Renders an array for a log message: "[a, b]".
   */
  public static String format(Object[] items) {
    return items == null ? "null" : "[" + join(items) + "]";
  }

  private static String join(Object[] items, String sep) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < items.length; i++) {
      if (i > 0) sb.append(sep);
      sb.append(items[i]);
    }
    return sb.toString();
  }
}
