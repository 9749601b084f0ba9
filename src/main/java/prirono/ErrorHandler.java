package prirono;

/**
 * Receives errors.
 */
public interface ErrorHandler {

  /**
   * Called with the error that occurred.
   * @param e - the error
   */
  void onError(Throwable e);
}
