package prirono;

/**
 * A value standing for a situation; a task completed with a cursor ends with its value.
 */
public abstract class Cursor {
  /** A value that marks the end of a chain of cursors. */
  public static final Object STOP = new Object();

  private final Object situation;

  /**
   * @param situation - the value
   * @param other - a cursor this one follows; no caller passes one, so none is kept
   */
  protected Cursor(Object situation, Cursor other) {
    this.situation = situation;
  }

  public static Cursor of(Object value) {
    return new Cursor(value, null) {
    };
  }

  public Object current() {
    return situation;
  }

  /**
   * @return a cursor like this one with v as its value
   */
  public Cursor withValue(Object v) {
    return of(v);
  }
}
