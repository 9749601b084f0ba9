package prirono.javaimpl;

import prirono.TcpFactory;
import prirono.TcpSocketFactory;
import prirono.UdpFactory;
import prirono.util.xml.XmlNodeView;

/**
 * Socket factories over the JDK's java.nio, available on every platform.
 */
public final class JavaSockets {

  private JavaSockets() {}

  /**
   * Made before any environment exists, so the factory has no context.
   */
  public static TcpFactory tcpFactory() {
    return new TcpSocketFactory(null);
  }

  public static UdpFactory udpFactory(XmlNodeView config, int bestPacketSize) {
    return new JavaUdpFactory(bestPacketSize);
  }
}
