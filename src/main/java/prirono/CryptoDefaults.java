package prirono;

/**
 * The default crypto provider.
 */
public final class CryptoDefaults {

  /**
   * @return the provider of digest engines
   */
  public static Crypto provider() {
    return Crypto.instance();
  }
}
