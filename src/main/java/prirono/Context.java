package prirono;

import prirono.util.xml.XmlNodeView;

/**
 * What a session runs in: its settings and the kind of host.
 */
public interface Context {
  XmlNodeView config();

  /**
   * @return the kind of host, or null for a host of none of the {@link HostType} kinds
   */
  HostType hostType();
}
