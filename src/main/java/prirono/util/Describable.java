package prirono.util;

/**
 * An object that can describe itself in full.
 */
public interface Describable {

  void describe(Describer desc);
}
