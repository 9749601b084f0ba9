/*
 * Appends pieces to one builder, returning itself for chaining; toString gives all text so far.
 */
package prirono.util;

/**
 * Collects text piece by piece.
 */
public final class TextBuffer {
  private final StringBuilder text = new StringBuilder();

  public TextBuffer append(String s) {
    text.append(s);
    return this;
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
