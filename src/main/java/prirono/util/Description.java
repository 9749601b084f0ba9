/*
 * Collects an object's description in one builder; each append returns this for chaining, and
 * toString gives the whole text.
 */
package prirono.util;

/**
 * A describer that builds the description as text.
 */
public final class Description implements Describer {
  private final StringBuilder text = new StringBuilder();

  public Describer appendText(String s) {
    text.append(s);
    return this;
  }

  public Describer appendValue(Object value) {
    text.append(String.valueOf(value));
    return this;
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
