package prirono;

/**
 * The one successful result, code 40001.
 */
public final class Success extends BaseResult {
  public static final Success INSTANCE = new Success();

  private Success() {
    code = 40001;
  }
}
