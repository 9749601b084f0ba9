package prirono;

import prirono.j.util.HashMap;
import prirono.platform.ComponentFactory;
import prirono.util.xml.XmlNodeView;

/**
 * The platform the SDK runs on: its name, settings and socket factories. Of the arguments only the
 * platform name, the config and the TCP factory are read; the others are taken as the platform
 * gives them.
 */
public class Environment implements Context {
  private final String platform;

  private final XmlNodeView config;

  private final TcpFactory tcp;

  public Environment(String home, Object parent, String platform, XmlNodeView config, Object store,
      boolean flag, Object extra, ComponentFactory c1, TcpFactory tcp, UdpFactory udp,
      ComponentFactory c2, ComponentFactory c3, Object extra2, HashMap parameters) {
    this.platform = platform;
    this.config = config;
    this.tcp = tcp;
  }

  public XmlNodeView config() {
    return config;
  }

  /**
   * A platform named "Android..." is a mobile host; any other is none of the HostType kinds.
   */
  public HostType hostType() {
    return platform.startsWith("Android") ? HostType.MOBILE : null;
  }

  public TcpFactory tcpFactory() {
    return tcp;
  }

  public String toString() {
    return platform;
  }
}
