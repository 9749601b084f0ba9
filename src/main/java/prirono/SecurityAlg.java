package prirono;

import prirono.util.AlgorithmException;
import prirono.util.Buffer;
import prirono.util.ByteSource;

/**
 * A keyed digest (HMAC, RFC 2104) over a digest engine of the provider.
 */
public final class SecurityAlg extends Transform {

  private final Transform inner;
  private final Transform outer;

  /** The key XOR 0x36, one block long; starts every inner hash. */
  private final byte[] innerPad;
  /** The key XOR 0x5c, one block long; starts every outer hash. */
  private final byte[] outerPad;

  /**
   * Creates a keyed digest.
   * @param blockSize - block size of the digest in bytes
   * @param provider - source of the digest engine
   * @param outputSize - output size of the digest (16 MD5, 20 SHA-1)
   * @param keyLength - number of key bytes to use
   * @param key - key bytes
   * @throws AlgorithmException if the provider has no such digest
   */
  public SecurityAlg(int blockSize, Crypto provider, int outputSize, int keyLength, ByteSource key)
      throws AlgorithmException {
    inner = provider.digest(outputSize);
    outer = provider.digest(outputSize);
    byte[] k = key.toByteArray();
    if (keyLength > blockSize) {
      // A key longer than a block is replaced by its digest.
      inner.process(k, 0, keyLength);
      k = inner.digest();
      keyLength = k.length;
    }
    innerPad = new byte[blockSize];
    outerPad = new byte[blockSize];
    for (int i = 0; i < blockSize; i++) {
      int b = i < keyLength ? k[i] : 0;
      innerPad[i] = (byte) (b ^ 0x36);
      outerPad[i] = (byte) (b ^ 0x5c);
    }
    inner.update(innerPad);
  }

  /**
   * Creates the 20-byte keyed digest (HMAC-SHA1).
   * @param keyLength - number of key bytes to use
   * @param key - key bytes
   * @return a new keyed digest
   * @throws AlgorithmException if SHA-1 is missing
   */
  public static SecurityAlg create(int keyLength, ByteSource key) throws AlgorithmException {
    return new SecurityAlg(64, CryptoDefaults.provider(), 20, keyLength, key);
  }

  @Override
  public int outputSize() {
    return inner.outputSize();
  }

  @Override
  public void finish() {
    inner.finish();
  }

  @Override
  public int updateByte(int b) {
    return inner.updateByte(b);
  }

  @Override
  public int process(byte[] src, int offset, int len) {
    return inner.process(src, offset, len);
  }

  /**
   * Writes the keyed digest of the bytes fed so far and starts over.
   * @param dest - buffer to write
   */
  @Override
  public void sign(Buffer dest) {
    outer.update(outerPad);
    outer.update(inner.digest());
    outer.finish();
    outer.sign(dest);
    inner.update(innerPad);
  }
}
