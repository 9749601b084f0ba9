package prirono;

/**
 * One log message, with the arguments of {@link Log#log}.
 */
public class LogRecord {
  final Object obj;

  final String message;

  final int importance;

  final String category;

  public LogRecord(Object obj, String message, int importance, String category) {
    this.obj = obj;
    this.message = message;
    this.importance = importance;
    this.category = category;
  }
}
