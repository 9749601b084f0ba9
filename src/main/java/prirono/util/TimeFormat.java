package prirono.util;

/**
 * Renders durations for log messages.
 */
public final class TimeFormat {

  private TimeFormat() {}

  /**
   * Formats millis as h:mm:ss.mmm, so 3600000 gives "1:00:00.000". A negative value means not
   * known and gives "unknown".
   */
  public static String format(long millis) {
    if (millis < 0) return "unknown";
    long s = millis / 1000;
    return (s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60) + "."
        + String.valueOf(1000 + millis % 1000).substring(1);
  }

  private static String two(long v) {
    return v < 10 ? "0" + v : String.valueOf(v);
  }
}
