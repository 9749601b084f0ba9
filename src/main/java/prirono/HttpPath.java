package prirono;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import prirono.util.FormatException;

/**
 * The target of an HTTP request: a path and its parameters, e.g. "/ms2/1/a?prepareonly=true".
 */
public final class HttpPath {
  private String text;

  /**
   * @param path - starts with "/" and may carry a query
   * @throws FormatException if path does not start with "/" or holds a character a request
   *     target may not (a space, '#', ...)
   */
  public HttpPath(String path) throws FormatException {
    if (!path.matches("/[A-Za-z0-9._~!$&'()*+,;=:@/?%-]*")) {
      throw new FormatException("Not an HTTP path: " + path);
    }
    text = path;
  }

  /**
   * Appends name=value, both URL-encoded, to the query.
   */
  public void addParameter(String name, String value) {
    text += (text.indexOf('?') < 0 ? "?" : "&") + URLEncoder.encode(name, StandardCharsets.UTF_8)
        + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  @Override
  public String toString() {
    return text;
  }
}
