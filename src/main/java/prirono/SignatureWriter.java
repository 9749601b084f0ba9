package prirono;

import java.math.BigInteger;

import prirono.util.Buffer;

/**
 * Writes signature components.
 */
public final class SignatureWriter {

  /**
   * Writes a non-negative number big-endian, left-padded with zeros to specified width.
   * @param dest - buffer to write
   * @param width - number of bytes to write
   * @param value - number below 2^(8*width)
   */
  public static void writeInteger(Buffer dest, int width, BigInteger value) {
    byte[] b = value.toByteArray();
    // toByteArray may add a leading sign byte; only the low width bytes are kept.
    int n = Math.min(b.length, width);
    byte[] out = new byte[width];
    System.arraycopy(b, b.length - n, out, width - n, n);
    dest.append(out, 0, width);
  }
}
