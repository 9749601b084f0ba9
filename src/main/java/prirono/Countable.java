package prirono;

/**
 * Objects with a length.
 */
public interface Countable {

  /**
   * @return the length
   */
  int length();
}
