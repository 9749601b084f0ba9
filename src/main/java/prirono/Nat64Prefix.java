package prirono;

/**
 * IPv6 prefix a NAT64 puts in front of IPv4 addresses (RFC 6052).
 */
public final class Nat64Prefix {
  /**
   * No NAT64 prefix.
   */
  public static final Nat64Prefix NONE = new Nat64Prefix(IpAddress.UNSPECIFIED_V6, 0);

  /**
   * The prefix lengths RFC 6052 allows.
   */
  static final int[] LENGTHS = { 32, 40, 48, 56, 64, 96 };

  final IpAddress prefix;
  final int length;

  Nat64Prefix(IpAddress prefix, int length) {
    this.prefix = prefix;
    this.length = length;
  }

  /**
   * The IPv4 address embedded in v6 after a prefix of the given length; bits 64-71 are skipped.
   */
  static IpAddress embedded(IpAddress v6, int length) {
    byte[] v4 = new byte[4];
    int at = length / 8;
    for (int i = 0; i < 4; i++, at++) {
      if (at == 8) {
        at++;
      }
      v4[i] = v6.bytes[at];
    }
    return new IpAddress(v4);
  }

  /**
   * The prefix of the given length taken from v6, the rest zeroed.
   */
  static Nat64Prefix of(IpAddress v6, int length) {
    byte[] b = new byte[16];
    System.arraycopy(v6.bytes, 0, b, 0, length / 8);
    return new Nat64Prefix(new IpAddress(b), length);
  }

  @Override
  public String toString() {
    return prefix + "/" + length;
  }
}
