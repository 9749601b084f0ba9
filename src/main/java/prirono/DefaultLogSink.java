package prirono;

/**
 * Writes log lines "[environment ]category level: text" to standard output (console output)
 * and to standard error (file output: no log file is named, so the process's error stream takes
 * its place), as the last LogEntry set. Without full debug only levels up to 15 are written.
 */
public class DefaultLogSink implements LogSink {
  private volatile LogEntry settings = new LogEntry();

  private volatile Environment env;

  public void flush() {
    System.out.flush();
    System.err.flush();
  }

  public void log(Object obj, String message, int importance, String category) {
    LogEntry s = settings;
    int level = importance & 0xff;
    if (level > 15 && !s.fullDebug || !s.consoleOutput && !s.fileOutput) {
      return;
    }
    String line;
    if ((importance & 0x200) != 0) {
      // pre-packed: written as it came
      line = message == null ? String.valueOf(obj) : obj + " " + message;
    } else {
      line = (env == null ? "" : env + " ") + category + " " + level + ": "
          + (message == null ? String.valueOf(obj) : obj == null ? message : message + ": " + obj);
    }
    if (s.consoleOutput) {
      System.out.println(line);
    }
    if (s.fileOutput) {
      System.err.println(line);
    }
  }

  public void logEntry(LogEntry entry) {
    settings = entry;
  }

  public void logRecord(LogRecord r) {
    log(r.obj, r.message, r.importance, r.category);
  }

  public void setEnvironment(Environment e) {
    env = e;
  }
}
