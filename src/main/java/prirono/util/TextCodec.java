package prirono.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns text into bytes and bytes into text for protocol values.
 */
public final class TextCodec {

  private TextCodec() {}

  public static byte[] toUtf8(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  public static String fromUtf8(byte[] b) {
    return new String(b, StandardCharsets.UTF_8);
  }

  /**
   * @return b as lower-case hex, two digits a byte
   */
  public static String encode(byte[] b) {
    StringBuilder sb = new StringBuilder(b.length * 2);
    for (int i = 0; i < b.length; i++) {
      sb.append(Character.forDigit((b[i] >> 4) & 15, 16)).append(Character.forDigit(b[i] & 15, 16));
    }
    return sb.toString();
  }

  /**
   * @return b in URL-safe base64 without padding, so it can stand in an attribute or a URL
   *     parameter as it is
   */
  public static String encodeValue(byte[] b) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }
}
