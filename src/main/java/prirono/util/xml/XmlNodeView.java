package prirono.util.xml;

import prirono.j.util.ObjectList;

/**
 * A read-only view of an XML element.
 */
public interface XmlNodeView {

  /**
   * @return the value of attribute name, or def when there is none
   */
  String getAttribute(String name, String def);

  boolean hasAttribute(String name);

  /**
   * @return the first child element called name, or def when there is none
   */
  XmlNodeView getChild(String name, XmlNodeView def);

  /**
   * @return the child elements called name, in document order
   */
  ObjectList getChildren(String name);

  /**
   * @return the element as one line of XML text
   */
  String toXml();
}
