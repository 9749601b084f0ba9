package prirono.util;

/**
 * A cryptographic algorithm is not available or cannot be set up.
 */
public class AlgorithmException extends Exception {

  public AlgorithmException(String message) {
    super(message);
  }
}
