package prirono.javaimpl;

import prirono.UdpFactory;

/**
 * The UDP factory the environment holds; it keeps the packet size it was made for.
 */
final class JavaUdpFactory implements UdpFactory {
  private final int packetSize;

  JavaUdpFactory(int packetSize) {
    this.packetSize = packetSize;
  }

  @Override
  public String toString() {
    return "UDPSocketFactory packet size " + packetSize;
  }
}
