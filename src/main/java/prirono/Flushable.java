package prirono;

/**
 * Writer a {@link Sink} calls when it can take output.
 */
public interface Flushable {
  void drain();
}
