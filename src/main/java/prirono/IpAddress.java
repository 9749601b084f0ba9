package prirono;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import prirono.util.FormatException;

/**
 * IPv4 (4 bytes) or IPv6 (16 bytes) address value.
 */
public final class IpAddress {
  public static final IpAddress UNSPECIFIED_V4 = new IpAddress(new byte[4]);
  public static final IpAddress UNSPECIFIED_V6 = new IpAddress(new byte[16]);

  final byte[] bytes;

  IpAddress(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Parses a numeric literal: dotted IPv4 or IPv6 text. Host names are not looked up.
   * @throws FormatException if text is not such a literal
   */
  public IpAddress(String text) throws FormatException {
    this(parse(text));
  }

  private static byte[] parse(String text) throws FormatException {
    if (text.indexOf(':') >= 0) {
      // Text with a colon is an IPv6 literal, which the JDK parses without any lookup.
      try {
        return InetAddress.getByName(text).getAddress();
      } catch (UnknownHostException e) {
        // not a literal
      }
    } else if (text.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}")) {
      String[] parts = text.split("\\.");
      byte[] b = new byte[4];
      int max = 0;
      for (int i = 0; i < 4; i++) {
        int v = Integer.parseInt(parts[i]);
        max = Math.max(max, v);
        b[i] = (byte) v;
      }
      if (max <= 255) {
        return b;
      }
    }
    throw new FormatException("Not an IP address: " + text);
  }

  static IpAddress of(InetAddress a) {
    return new IpAddress(a.getAddress());
  }

  InetAddress toInetAddress() {
    try {
      return InetAddress.getByAddress(bytes);
    } catch (UnknownHostException e) {
      // only for a wrong length, which the constructors never give
      throw new IllegalStateException(e.toString());
    }
  }

  public boolean isIpv4() {
    return bytes.length == 4;
  }

  public boolean isIpv6() {
    return bytes.length == 16;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IpAddress && Arrays.equals(bytes, ((IpAddress) o).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
    return toInetAddress().getHostAddress();
  }
}
