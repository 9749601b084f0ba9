package prirono;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks a host name up through the JDK resolver on a worker thread.
 */
class NameLookup extends BlockingOperation {
  private final String name;

  /**
   * The addresses found, IPv4 and IPv6.
   */
  IpAddress[] answers;

  NameLookup(Session s, String name) {
    super(s, "Lookup " + name);
    this.name = name;
  }

  protected Result perform() {
    try {
      InetAddress[] found = InetAddress.getAllByName(name);
      IpAddress[] a = new IpAddress[found.length];
      for (int i = 0; i < a.length; i++) {
        a[i] = IpAddress.of(found[i]);
      }
      answers = a;
    } catch (UnknownHostException e) {
      return Failure.of(40099, e.getMessage());
    }
    return Success.INSTANCE;
  }

  IpAddress[] addresses() {
    return answers;
  }
}
