package prirono;

import prirono.util.Describable;
import prirono.util.Describer;
import prirono.util.Description;

/**
 * Cursor that marks one end of a tunnel.
 */
public final class TunnelEnd extends Cursor implements Printable, Describable {
  
  // --- begin FIELDS ---
  
  /**
   * Name of the end
   */
  final String name;
  
  /**
   * Value of the end
   */
  final Object value;
  
  // --- end FIELDS ---
  
  // --- begin CONSTRUCTOR ---
  
  /**
   * Creates a tunnel end with situation as its cursor value
   * @param n - name of the end
   * @param end - value of the end
   * @param situation - the cursor value
   */
  TunnelEnd(String n, Object end, Object situation) {
    // The situation becomes the cursor value; no other cursor is followed.
    super(situation, null);
    this.name = n;
    this.value = end;
  }
  
  // --- end CONSTRUCTOR ---
  
  // --- begin QUERIES ---
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    Description desc = new Description();
    describeShort(desc);
    return desc.toString();
  }
  
  /**
   * {@inheritDoc}
   */
  public Describer describeShort(Describer desc) {
    // The short form shows only the current value.
    return desc.appendText("[..]").appendValue(current());
  }
  
  /**
   * {@inheritDoc}
   */
  public void describe(Describer desc) {
    desc.appendText("..");
    if(name != null) {
      desc.appendText(name);
    }
    
    // Classes are shown by name, and the STOP sentinel and null get fixed text.
    if(value instanceof Class) {
      desc.appendText(((Class) value).getName());
    } else if(value == STOP) {
      desc.appendText("(just stop)");
    } else if(value == null) {
      desc.appendText("(null)");
    } else {
      desc.appendValue(value);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public Object sentinel() {
    // STOP marks the end of this cursor chain.
    return STOP;
  }
  
  // --- end QUERIES ---
  
  // --- begin COMMANDS ---
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Cursor withValue(Object p) {
    // Returns a new end with the same name and value and p as situation; this instance is
    // unchanged.
    return new TunnelEnd(name, value, p);
  }
  
  // --- end COMMANDS ---
  
}
