/*
 * Result with a numeric code and detail whose handle does nothing; FAILURE is a shared instance
 * with code 40001.
 */
package prirono;

public final class FailureResult extends BaseResult implements Outcome {

  public FailureResult(int code, Object detail) {
    this.code = code;
    this.detail = detail;
  }

  public final void handle(Cursor cursor) { }

  public static final FailureResult FAILURE = new FailureResult(40001, Success.INSTANCE);
}
