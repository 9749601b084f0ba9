package prirono;

/**
 * Object that is shown by an identity rather than by itself.
 */
public interface Identified {
  Object identity();
}
