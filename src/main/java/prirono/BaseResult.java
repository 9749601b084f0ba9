package prirono;

/**
 * A result with a code and a detail.
 */
public abstract class BaseResult implements Result {
  protected int code;

  protected Object detail;

  public int getCode() {
    return code;
  }

  public Object getDetail() {
    return detail;
  }
}
