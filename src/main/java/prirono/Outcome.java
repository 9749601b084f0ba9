package prirono;

/**
 * A result that can be applied to a cursor.
 */
public interface Outcome {
  void handle(Cursor cursor);
}
