package prirono.util;

/**
 * Collects the description of an object, piece by piece.
 */
public interface Describer {

  /**
   * Appends text as it is.
   * @return this
   */
  Describer appendText(String text);

  /**
   * Appends a rendering of value, which may be null.
   * @return this
   */
  Describer appendValue(Object value);
}
