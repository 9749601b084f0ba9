/*
 * Evaluates a PrefixDetector's finished lookup of ipv4only.arpa. Unless the detector is stopped,
 * every path records a prefix: a found one with success, or Nat64Prefix.NONE before failing the
 * detector. The lookup must have succeeded and returned both IPv4 and IPv6 addresses, which are
 * split by family and passed to findPrefix.
 */
package prirono;

import prirono.j.util.ObjectList;
import prirono.util.Formatter;

public class PrefixTask implements Runnable {
  final PrefixDetector detector;

  PrefixTask(PrefixDetector detector) { this.detector = detector; }

  @Override
  public void run() {
    // A stopped detector is left untouched: no prefix is set and no result is reported.
    if (detector.isStopped()) {

      return;
    }
    if (!PrefixDetector.lookupOf(detector).succeeded()) {
      Log.logCode("DNS failed for ipv4only.arpa", 15, "IPv6Prefix");

      PrefixDetector.setPrefix(detector, Nat64Prefix.NONE);

      PrefixDetector.failWith(detector, PrefixDetector.lookupOf(detector), "ipv4onlyarpa");

      return;
    }
    final IpAddress[] results =
        PrefixDetector.lookupOf(detector).addresses();

    // A null or empty address list is reported as code 40001 rather than as a message.
    if (results == null || results.length == 0) {
      Log.logCode("ipv4only.arpa name cannot be resolved. "
          +
          "So, this machine is not behind NAT64/DNS64.", 15, "IPv6Prefix");

      PrefixDetector.setPrefix(detector, Nat64Prefix.NONE);

      PrefixDetector.failCode(detector,
          40001);

      return;
    }
    ObjectList ipv4results =
        new ObjectList(results.length);

    ObjectList ipv6results =
        new ObjectList(results.length);

    // Any address that is not IPv4 counts as IPv6; for example, [a4, b6, c6] gives one IPv4 and
    // two IPv6 entries.
    for (int i = 0; i < results.length; ++i) {
      final IpAddress addr = results[i];

      if (addr.isIpv4()) {
        ipv4results.add(addr);
      } else {
        ipv6results.add(addr);
      }
    }
    if (ipv6results.isEmpty()) {
      Log.logCode("No ipv6 addresses in ipv4only.arpa:" + Formatter.format(results), 15,
          "IPv6Prefix");

      PrefixDetector.setPrefix(detector, Nat64Prefix.NONE);

      PrefixDetector.failCode(detector, 40001);

      return;
    }
    if (ipv4results.isEmpty()) {
      Log.logCode("No ipv4 addresses in ipv4only.arpa:" + Formatter.format(results), 15,
          "IPv6Prefix");

      PrefixDetector.setPrefix(detector, Nat64Prefix.NONE);

      PrefixDetector.failMessage(detector, "No ipv4 addresses in ipv4only.arpa");

      return;
    }
    final Nat64Prefix result =
        PrefixDetector.findPrefix(ipv4results, ipv6results);

    // A null from findPrefix means the addresses matched no known prefix, which fails the detector
    // with a message.
    if (result != null) {
      PrefixDetector.setPrefix(detector, result);
      PrefixDetector.complete(detector, Success.INSTANCE);

    } else {
      Log.logCode("ipv4only.arpa name is resolved but no known prefix can be found!", 5,
          "IPv6Prefix");

      PrefixDetector.setPrefix(detector, Nat64Prefix.NONE);

      PrefixDetector.failMessage(detector, "IPv6 Network Prefix");
    }
  }
}
