package prirono;

import prirono.util.RandomBytes;
import prirono.util.TextCodec;

/**
 * Writes HTTP/1.1 requests as bytes.
 */
public final class RequestWriter {
  private final RandomBytes bytes = new RandomBytes(256);

  /**
   * Appends r: its request line and Host header, then the empty line.
   */
  public void write(Request r) {
    byte[] b = TextCodec.toUtf8("GET " + r.path + " " + r.protocol + "/1.1\r\nHost: " + r.host
        + "\r\n\r\n");
    bytes.append(b, 0, b.length);
  }

  /**
   * @return the requests written so far
   */
  public RandomBytes toBytes() {
    return bytes;
  }
}
