package prirono;

import prirono.j.util.ObjectList;

/**
 * Finds the NAT64 prefix of the network (RFC 7050): it looks up ipv4only.arpa, and PrefixTask
 * reads the answers when the lookup ends. However it ends, a prefix is set, NONE if none was
 * found.
 */
public final class PrefixDetector extends SessionOperation {
  private final NameLookup lookup;

  private Nat64Prefix prefix;

  public PrefixDetector(Session s) {
    this(new NameLookup(s, "ipv4only.arpa"));
  }

  PrefixDetector(NameLookup lookup) {
    super(lookup.homeSession);
    this.lookup = lookup;
  }

  protected void process() {
    dependOn(lookup);
    lookup.addListener(new PrefixTask(this));
    lookup.start();
  }

  /**
   * @return the prefix found, NONE if there is none; null while running or if stopped
   */
  public Nat64Prefix prefix() {
    return prefix;
  }

  // --- start "FRIEND" QUERIES/COMMANDS ---

  static NameLookup lookupOf(PrefixDetector d) {
    return d.lookup;
  }

  static void setPrefix(PrefixDetector d, Nat64Prefix p) {
    d.prefix = p;
  }

  /**
   * Fails with the code of the failed lookup and tag as detail.
   */
  static void failWith(PrefixDetector d, NameLookup l, String tag) {
    d.completeWith(Failure.of(((BaseResult) l.result()).getCode(), tag));
  }

  static void failCode(PrefixDetector d, int code) {
    d.fail(code);
  }

  static void failMessage(PrefixDetector d, String msg) {
    d.completeWith(Failure.of(40099, msg));
  }

  static void complete(PrefixDetector d, Result r) {
    d.completeWith(r);
  }

  /**
   * Tries each IPv6 answer at each RFC 6052 prefix length.
   * @return the prefix whose embedded IPv4 address is one of the IPv4 answers, null if none is
   */
  static Nat64Prefix findPrefix(ObjectList v4, ObjectList v6) {
    for (int i = 0; i < v6.size(); i++) {
      IpAddress a = (IpAddress) v6.get(i);
      for (int l = 0; l < Nat64Prefix.LENGTHS.length; l++) {
        IpAddress embedded = Nat64Prefix.embedded(a, Nat64Prefix.LENGTHS[l]);
        for (int j = 0; j < v4.size(); j++) {
          if (embedded.equals(v4.get(j))) {
            return Nat64Prefix.of(a, Nat64Prefix.LENGTHS[l]);
          }
        }
      }
    }
    return null;
  }

  // --- end "FRIEND" QUERIES/COMMANDS ---
}
