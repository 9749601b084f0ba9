package prirono;

/**
 * Resolves log records.
 */
public interface Resolver {

  /**
   * Resolves the log record.
   * @param lr - log record to resolve
   * @return the resolution
   */
  Resolution resolve(LogRecord lr);
}
