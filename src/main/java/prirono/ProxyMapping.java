package prirono;

/**
 * A remote url and the local url that stands for it: the same path on a local port.
 */
public final class ProxyMapping {
  final Url remote;

  private final Url local;

  /**
   * Where the tunnel listens for the local url.
   */
  final Endpoint listen;

  ProxyMapping(Url remote, Url local, Endpoint listen) {
    this.remote = remote;
    this.local = local;
    this.listen = listen;
  }

  public Url getLocalUrl() {
    return local;
  }
}
