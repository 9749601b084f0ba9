package prirono.util;

/**
 * Text is not the well-formed XML element that was expected.
 */
public class XmlParseException extends ParseException {

  public XmlParseException(String message) {
    super(message);
  }
}
