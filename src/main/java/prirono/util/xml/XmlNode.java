package prirono.util.xml;

import prirono.j.util.HashMap;
import prirono.j.util.IMapIterator;
import prirono.j.util.MapCollection;
import prirono.j.util.MMapIterator;
import prirono.j.util.ObjectList;
import prirono.util.XmlParseException;

/**
 * A mutable XML element: a name, attributes in the order they were set, text and child elements.
 * Its text form is one line, so one element is one message on the client link; parse reads that
 * form back into an equal element.
 */
public final class XmlNode implements XmlNodeView {
  private final String name;

  private final HashMap attributes = new HashMap();

  private final ObjectList children = new ObjectList();

  private String text = "";

  public XmlNode(String elementName) {
    name = elementName;
  }

  public String getName() {
    return name;
  }

  /**
   * Sets or replaces attribute name; a null value makes it absent.
   * @return this
   */
  public XmlNode setAttribute(String name, String value) {
    attributes.put(name, value);
    return this;
  }

  /**
   * Sets every key of params as an attribute with its value.
   */
  public void addAttributes(MapCollection params) {
    for (IMapIterator it = params.mapIterator(); it.hasNext();) {
      String key = (String) it.next();
      setAttribute(key, (String) it.value());
    }
  }

  /**
   * @return the value of attribute name, or null when there is none
   */
  public String getAttribute(String name) {
    return (String) attributes.get(name);
  }

  public String getAttribute(String name, String def) {
    String v = getAttribute(name);
    return v == null ? def : v;
  }

  public boolean hasAttribute(String name) {
    return attributes.get(name) != null;
  }

  /**
   * @return true when this has no attributes, text or child elements
   */
  public boolean isEmpty() {
    return attributes.isEmpty() && text.length() == 0 && children.isEmpty();
  }

  /**
   * Adds child as the last child element; the node itself is linked, not copied.
   */
  public void append(XmlNode child) {
    children.add(child);
  }

  public XmlNodeView getChild(String name, XmlNodeView def) {
    for (int i = 0; i < children.size(); i++) {
      XmlNode c = (XmlNode) children.get(i);
      if (c.name.equals(name)) return c;
    }
    return def;
  }

  public ObjectList getChildren(String name) {
    ObjectList result = new ObjectList();
    for (int i = 0; i < children.size(); i++) {
      XmlNode c = (XmlNode) children.get(i);
      if (c.name.equals(name)) result.add(c);
    }
    return result;
  }

  public String toXml() {
    StringBuilder sb = new StringBuilder();
    render(sb);
    return sb.toString();
  }

  @Override
  public String toString() {
    return toXml();
  }

  private void render(StringBuilder sb) {
    sb.append('<').append(name);
    for (MMapIterator it = attributes.iterator(); it.hasNext();) {
      Object key = it.next();
      // An attribute set to null is absent.
      if (it.value() == null) continue;
      sb.append(' ').append(key).append("=\"");
      escape((String) it.value(), sb);
      sb.append('"');
    }
    if (text.length() == 0 && children.isEmpty()) {
      sb.append("/>");
      return;
    }
    sb.append('>');
    escape(text, sb);
    for (int i = 0; i < children.size(); i++) {
      ((XmlNode) children.get(i)).render(sb);
    }
    sb.append("</").append(name).append('>');
  }

  /**
   * Escapes the markup characters, and line breaks so that the text stays on one line.
   */
  private static void escape(String s, StringBuilder sb) {
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\r': sb.append("&#13;"); break;
        default: sb.append(c);
      }
    }
  }

  /**
   * Reads one element, with attributes, text and child elements, from text. White space around
   * it, and text of white space only between child elements, is dropped.
   * @throws XmlParseException when text is not one well-formed element
   */
  public static XmlNode parse(String text) throws XmlParseException {
    Parser p = new Parser(text);
    p.skipSpace();
    XmlNode node = p.element();
    p.skipSpace();
    if (p.pos < text.length()) p.fail("text after the element");
    return node;
  }

  private static final class Parser {
    final String in;
    int pos;

    Parser(String in) {
      this.in = in;
    }

    XmlNode element() throws XmlParseException {
      expect('<');
      XmlNode node = new XmlNode(name());
      for (;;) {
        boolean space = skipSpace();
        if (in.startsWith("/>", pos)) {
          pos += 2;
          return node;
        }
        if (in.startsWith(">", pos)) {
          pos++;
          break;
        }
        if (!space) fail("expected white space, '>' or '/>'");
        String attr = name();
        skipSpace();
        expect('=');
        skipSpace();
        char quote = peek();
        if (quote != '"' && quote != '\'') fail("expected a quoted value");
        pos++;
        node.setAttribute(attr, chars(quote));
        pos++;
      }
      for (;;) {
        String s = chars('<');
        if (s.trim().length() > 0) node.text += s;
        if (in.startsWith("</", pos)) {
          pos += 2;
          if (!name().equals(node.name)) fail("end tag does not match <" + node.name + ">");
          skipSpace();
          expect('>');
          return node;
        }
        node.append(element());
      }
    }

    /**
     * Reads characters up to stop, resolving references.
     */
    String chars(char stop) throws XmlParseException {
      StringBuilder sb = new StringBuilder();
      for (char c = peek(); c != stop; c = peek()) {
        if (c == '<') fail("'<' in a value");
        pos++;
        if (c != '&') {
          sb.append(c);
          continue;
        }
        int semi = in.indexOf(';', pos);
        if (semi == -1) fail("unterminated reference");
        String ref = in.substring(pos, semi);
        pos = semi + 1;
        if (ref.equals("amp")) sb.append('&');
        else if (ref.equals("lt")) sb.append('<');
        else if (ref.equals("gt")) sb.append('>');
        else if (ref.equals("quot")) sb.append('"');
        else if (ref.equals("apos")) sb.append('\'');
        else if (ref.startsWith("#")) sb.appendCodePoint(codePoint(ref));
        else fail("unknown reference &" + ref + ";");
      }
      return sb.toString();
    }

    int codePoint(String ref) throws XmlParseException {
      try {
        boolean hex = ref.startsWith("#x");
        int cp = Integer.parseInt(ref.substring(hex ? 2 : 1), hex ? 16 : 10);
        if (Character.isValidCodePoint(cp)) return cp;
      } catch (NumberFormatException e) {
        // reported below
      }
      fail("bad character reference &" + ref + ";");
      return 0;
    }

    String name() throws XmlParseException {
      int from = pos;
      while (pos < in.length() && (Character.isLetterOrDigit(in.charAt(pos))
          || "_-.:".indexOf(in.charAt(pos)) != -1)) {
        pos++;
      }
      if (pos == from) fail("expected a name");
      return in.substring(from, pos);
    }

    boolean skipSpace() {
      int from = pos;
      while (pos < in.length() && Character.isWhitespace(in.charAt(pos))) pos++;
      return pos > from;
    }

    char peek() throws XmlParseException {
      if (pos >= in.length()) fail("unexpected end");
      return in.charAt(pos);
    }

    void expect(char c) throws XmlParseException {
      if (peek() != c) fail("expected '" + c + "'");
      pos++;
    }

    void fail(String what) throws XmlParseException {
      throw new XmlParseException("XML " + what + " at " + pos + ": " + in);
    }
  }
}
