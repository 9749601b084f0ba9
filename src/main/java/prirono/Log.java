package prirono;

/**
 * Static front end of the log sink.
 */
public final class Log implements Marker {

  /**
   * Instance of {@link LogSink} which receives all log messages.
   */
  private static final LogSink logger = new DefaultLogSink();

  /**
   * Causes all buffered log messages to be flushed.
   */
  public static void flush() {
    // All methods delegate to one sink created when the class loads.
    logger.flush();
  }

  /**
   * Logs a message about the object.
   * @param obj - the object
   * @param message - message text
   * @param importance - log level
   * @param category - log category
   */
  public static void log(Object obj, String message, int importance, String category) {
    logger.log(obj, message, importance, category);
  }

  /**
   * Logs the object without a message.
   * @param obj - the object
   * @param importance - log level
   * @param category - log category
   */
  public static void logCode(Object obj, int importance, String category) {
    // The object alone is logged, with a null message.
    logger.log(obj, null, importance, category);
  }

  /**
   * Logs object and message with level 5, or prints them to
   * standard error when no sink exists.
   * @param obj - object to log
   * @param message - message text
   * @param category - log category
   */
  public static void logError(Object obj, String message, String category) {
    if (logger != null) {
      // Errors always go out at level 5.
      logger.log(obj, message, 5, category);
    } else {
      System.err.println("ERROR during init: " + message);
      System.err.println(obj);
    }
  }

  /**
   * Retransmits pre-packed log message string.
   * @param content - log message content
   * @param message - message text
   * @param flags - log entry flags
   * @param category - log category
   */
  public static void logRaw(String content, String message, int flags, String category) {
    // Bit 0x200 is added to the caller's flags; the other bits pass through unchanged.
    logger.log(content, message, flags | 0x200, category);
  }

  /**
   * Writes specified log entry to the sink.
   * @param entry - instance of {@link LogEntry} to log
   */
  public static void logEntry(LogEntry entry) {
    logger.logEntry(entry);
  }

  /**
   * Writes specified log record to the sink.
   * @param record - instance of {@link LogRecord} to log
   */
  public static void logRecord(LogRecord record) {
    logger.logRecord(record);
  }

  /**
   * Tells the sink which environment it logs for.
   * @param env - the environment
   */
  public static void setEnvironment(Environment env) {
    logger.setEnvironment(env);
  }
}
