package prirono;

/**
 * Makes failed results.
 */
public final class Failure {
  /**
   * @param code - result code, e.g. 40102
   * @param detail - what went wrong, e.g. a message
   * @return a failed result with the code and detail
   */
  public static Result of(int code, Object detail) {
    return new FailureResult(code, detail);
  }
}
