package prirono;

/**
 * Kinds of host the SDK runs in, compared by identity. The watchdog is off by default on all of
 * them.
 */
public final class HostType {
  public static final HostType MOBILE = new HostType();

  public static final HostType EMBEDDED = new HostType();

  public static final HostType PLUGIN = new HostType();

  private HostType() {
  }
}
