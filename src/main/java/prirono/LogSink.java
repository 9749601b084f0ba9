package prirono;

/**
 * Receiver of log messages.
 */
public interface LogSink {
  void flush();

  /**
   * @param obj - the object logged, e.g. a Throwable or, with a null message, the text
   * @param message - message text, or null
   * @param importance - level (5 error, 10 warning, 15 info, 20 debug, higher for chatter) plus
   * flags above 0xff; 0x200 marks a pre-packed line
   * @param category - log category
   */
  void log(Object obj, String message, int importance, String category);

  /**
   * Applies the settings in entry.
   */
  void logEntry(LogEntry entry);

  void logRecord(LogRecord record);

  /**
   * Tells the sink which environment it logs for.
   */
  void setEnvironment(Environment env);
}
