package prirono;

/**
 * Reader a {@link Source} calls when it has input.
 */
public interface Pumpable {
  void pump();
}
