package prirono;

import prirono.util.Config;
import prirono.util.xml.XmlNodeView;

/**
 * Provides the platform socket factories 
 */
public final class SocketFactories {

  /**
   * The choice is computed on the first call and kept in these static fields. Later calls ignore
   * their config argument.
   */
  private static boolean configRead;
  private static boolean javaSockets;

  /**
   * Chooses implementation of TCP factory from javasockets and
   * platform socket factories. 
   * 
   * @param config config node view
   * @return the chosen TCP factory, or null if neither is available
   */
  public static TcpFactory createTcpFactory(XmlNodeView config) {

    TcpFactory factory;

    // The preferred implementation is tried first and the other is the fallback. If both are
    // missing, the result is null after being logged.
    if (shouldUseJavaSockets(config)) {

      factory = prirono.javaimpl.JavaSockets.tcpFactory();
      if (factory == null) {

        Log.logCode("We want to use Java TCP sockets but they are not available", 15, "Factory");

        factory = prirono.platform.PlatformSockets.instance().tcpFactory(config);
      }
    } else {

      factory = prirono.platform.PlatformSockets.instance().tcpFactory(config);
      if (factory == null) {

        Log.logCode("We want to use platform TCP sockets but they are not available", 15, "Factory");

        factory = prirono.javaimpl.JavaSockets.tcpFactory();
      }
    }
    Log.logCode("TCP factory is " + factory, 15, "Factory");

    return factory;
  }

  /**
   * Chooses implementation of UDP factory from javasockets and
   * platform socket factories. 
   * 
   * @param config xml node view
   * @param bestPacketSize packet size
   * 
   * @return the chosen UDP factory, or null if neither is available
   */
  public static UdpFactory createUdpFactory(XmlNodeView config, int bestPacketSize) {

    UdpFactory factory;

    // Same preference and fallback order as for TCP.
    if (shouldUseJavaSockets(config)) {

      factory = prirono.javaimpl.JavaSockets.udpFactory(config, bestPacketSize);
      if (factory == null) {

        Log.logCode("We want to use Java UDP sockets but they are not available", 15, "Factory");

        factory = prirono.platform.PlatformSockets.instance().udpFactory(config, bestPacketSize);
      }
    } else {

      factory = prirono.platform.PlatformSockets.instance().udpFactory(config, bestPacketSize);
      if (factory == null) {

        Log.logCode("We want to use platform UDP sockets but they are not available", 15, "Factory");

        factory = prirono.javaimpl.JavaSockets.udpFactory(config, bestPacketSize);
      }
    }
    Log.logCode("UDP factory is " + factory, 15, "Factory");

    return factory;
  }

  private static boolean shouldUseJavaSockets(XmlNodeView config) {
    if (configRead) {
      return javaSockets;
    }
    // The platform preference is the default, replaced only when the config has a UseJavaSockets
    // entry.
    javaSockets = prirono.platform.PlatformSockets.instance().prefersJavaSockets();

    if (config.hasAttribute("UseJavaSockets")) {
      javaSockets = Config.getBoolean(config, "UseJavaSockets", javaSockets);
      Log.logCode("Config says UseJavaSockets=" + javaSockets, 15, "Factory");
    }
    // Set only after the value is final, so later calls return the cached choice.
    configRead = true;
    return javaSockets;
  }
}
