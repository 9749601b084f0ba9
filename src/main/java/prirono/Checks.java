package prirono;

/**
 * Condition checks.
 */
public final class Checks {
  /**
   * Logs msg at level 5 when cond is false, then returns either way.
   */
  public static void check(boolean cond, String msg) {
    if (!cond) {
      Log.logCode("Check failed: " + msg, 5, "checks");
    }
  }

  /**
   * @throws IllegalStateException with msg when cond is false
   */
  public static void require(boolean cond, String msg) {
    if (!cond) {
      throw new IllegalStateException(msg);
    }
  }

  /**
   * @throws NullPointerException when o is null
   */
  public static void notNull(Object o) {
    if (o == null) {
      throw new NullPointerException();
    }
  }
}
