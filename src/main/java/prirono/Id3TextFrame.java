package prirono;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import prirono.util.FormatException;

/**
 * An ID3v2 text frame: an encoding byte, then the text.
 */
public final class Id3TextFrame {

  private final String text;

  /**
   * Decodes the frame payload.
   * @param data - bytes holding the payload
   * @param offset - start of the payload
   * @param length - payload length
   * @throws FormatException if the encoding byte is missing or unknown
   */
  Id3TextFrame(byte[] data, int offset, int length) throws FormatException {
    if (length == 0) {
      throw new FormatException("ID3 text frame without encoding");
    }
    Charset charset;
    switch (data[offset]) {
      case 0: charset = StandardCharsets.ISO_8859_1; break;
      case 1: charset = StandardCharsets.UTF_16; break;  // with byte order mark
      case 2: charset = StandardCharsets.UTF_16BE; break;
      case 3: charset = StandardCharsets.UTF_8; break;
      default: throw new FormatException("Bad ID3 text encoding " + data[offset]);
    }
    String s = new String(data, offset + 1, length - 1, charset);
    int n = s.length();
    // Terminating and padding NULs are not part of the text.
    while (n > 0 && s.charAt(n - 1) == 0) {
      n--;
    }
    text = s.substring(0, n);
  }

  /**
   * @return the text, without terminating NULs
   */
  public String getText() {
    return text;
  }
}
