package prirono;

/**
 * Log settings. A new entry writes levels up to 15 (info) to the console only.
 */
public class LogEntry {
  boolean fullDebug = false;

  boolean fileOutput = false;

  boolean consoleOutput = true;

  /**
   * @param on - true to write every level, including debug (20) and higher
   */
  public void setFullDebug(boolean on) {
    fullDebug = on;
  }

  /**
   * @param on - true to write to the log file; as no file is named, that is standard error
   */
  public void setFileOutput(boolean on) {
    fileOutput = on;
  }

  /**
   * @param on - true to write to standard output
   */
  public void setConsoleOutput(boolean on) {
    consoleOutput = on;
  }
}
