package prirono.util;

import prirono.util.xml.XmlNodeView;

/**
 * Reads typed settings from the attributes of a config node. Absent or unreadable values give
 * the default.
 */
public final class Config {

  private Config() {}

  /**
   * "true" or "false" in any case; anything else gives def.
   */
  public static boolean getBoolean(XmlNodeView node, String name, boolean def) {
    String v = node.getAttribute(name, "");
    if (v.equalsIgnoreCase("true")) return true;
    if (v.equalsIgnoreCase("false")) return false;
    return def;
  }

  public static long getLong(XmlNodeView node, String name, long def) {
    return parseLong(node.getAttribute(name, null), def);
  }

  public static int getInt(XmlNodeView node, String name, int def) {
    try {
      return parseInt(node.getAttribute(name, null));
    } catch (ParseException e) {
      return def;
    }
  }

  /**
   * @return the decimal value of text, or def when text is null or not a number
   */
  public static long parseLong(String text, long def) {
    try {
      return Long.parseLong(text.trim());
    } catch (RuntimeException e) {
      return def;
    }
  }

  /**
   * @throws ParseException when text is null or not a decimal int
   */
  public static int parseInt(String text) throws ParseException {
    try {
      return Integer.parseInt(text.trim());
    } catch (RuntimeException e) {
      throw new ParseException("Not an integer: " + text);
    }
  }
}
