package prirono.platform;

import prirono.TcpFactory;
import prirono.UdpFactory;
import prirono.util.xml.XmlNodeView;

/**
 * Native sockets of the platform. This platform has none, so it prefers the Java ones and its
 * factories are null.
 */
public final class PlatformSockets {
  private static final PlatformSockets INSTANCE = new PlatformSockets();

  private PlatformSockets() {}

  public static PlatformSockets instance() {
    return INSTANCE;
  }

  public boolean prefersJavaSockets() {
    return true;
  }

  public TcpFactory tcpFactory(XmlNodeView config) {
    return null;
  }

  public UdpFactory udpFactory(XmlNodeView config, int bestPacketSize) {
    return null;
  }
}
