package prirono.util;

import java.nio.charset.StandardCharsets;

/**
 * ISO-8859-1 text: one byte is one char.
 */
public final class Latin1 {

  private Latin1() {}

  public static String decode(byte[] b, int offset, int length) {
    return new String(b, offset, length, StandardCharsets.ISO_8859_1);
  }
}
