/*
 * Builds an IPv4/IPv6 address pair in which every branch assigns both fields. A null or
 * wrong-family input is logged and replaced by its family's unspecified address.
 */
package prirono;

/**
 * Container for a pair of IPv4 and IPv6 addresses; a missing or
 * mistyped address is replaced by the unspecified address of its family.
 */
public final class LocalIpPair {
  public final IpAddress ipv4;
  public final IpAddress ipv6;

  public LocalIpPair(IpAddress ipv4, IpAddress ipv6) {
    // Nulls are reported through Checks; if that returns, the branches below still map a null to
    // the unspecified address.
    if (ipv4 == null || ipv6 == null) {
      Checks.check(false, "prirono.net.IPv4and6Pair.java(IPv4and6Pair.java:14)");
    }

    if (ipv4 != null && ipv4.isIpv4()) {
      this.ipv4 = ipv4;
    } else {
      Log.logCode("Defining local ip pair with ipv4 of type ipv6: " + ipv4, 5, "localips");
      this.ipv4 = IpAddress.UNSPECIFIED_V4;
    }

    if (ipv6 != null && ipv6.isIpv6()) {
      this.ipv6 = ipv6;
    } else {
      Log.logCode("Defining local ip pair with ipv6 of type ipv4: " + ipv6, 5, "localips");
      this.ipv6 = IpAddress.UNSPECIFIED_V6;
    }
  }

  /**
   * A single address fills its own family's slot and the other slot gets the unspecified address;
   * for example, an IPv6 input leaves ipv4 as UNSPECIFIED_V4.
   */
  public LocalIpPair(IpAddress ip) {
    if (ip == null) {
      Checks.check(false, "prirono.net.IPv4and6Pair.java(IPv4and6Pair.java:53)");
    }

    if (ip == null) {
      Log.logCode("Defining local ip pair with all nulls", 5, "localips");
      ipv4 = IpAddress.UNSPECIFIED_V4;
      ipv6 = IpAddress.UNSPECIFIED_V6;
    } else if (ip.isIpv4()) {
      ipv4 = ip;
      ipv6 = IpAddress.UNSPECIFIED_V6;
    } else {
      ipv4 = IpAddress.UNSPECIFIED_V4;
      ipv6 = ip;
    }
  }
}
