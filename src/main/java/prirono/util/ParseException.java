package prirono.util;

/**
 * Text that should hold a value could not be read.
 */
public class ParseException extends Exception {

  public ParseException(String message) {
    super(message);
  }
}
