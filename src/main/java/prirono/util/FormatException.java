package prirono.util;

/**
 * Data does not have the format it should have.
 */
public class FormatException extends Exception {

  public FormatException(String message) {
    super(message);
  }
}
