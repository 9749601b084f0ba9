package prirono;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import prirono.util.FormatException;

/**
 * An http url: host, port (80 when none is given) and the path with its parameters.
 */
public final class Url {
  private static final Pattern FORM = Pattern.compile(
      "(?i)http://([^/?#:@\\[\\]\\s]+|\\[[0-9a-f:.]+\\])(?::([0-9]{1,5}))?((?:[/?].*)?)");

  private final String text;

  /**
   * Name or address literal; an IPv6 literal keeps its brackets.
   */
  final String host;

  final int port;

  final HttpPath path;

  /**
   * @throws FormatException if text is not an http url
   */
  public Url(String text) throws FormatException {
    Matcher m = FORM.matcher(text);
    if (!m.matches()) {
      throw new FormatException("Not an http url: " + text);
    }
    this.text = text;
    host = m.group(1);
    port = m.group(2) == null ? 80 : Integer.parseInt(m.group(2));
    if (port == 0 || port > 65535) {
      throw new FormatException("No such port in " + text);
    }
    String rest = m.group(3);
    path = new HttpPath(rest.startsWith("/") ? rest : "/" + rest);
  }

  @Override
  public String toString() {
    return text;
  }
}
