package prirono;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import prirono.util.AlgorithmException;
import prirono.util.Buffer;
import prirono.util.Randoms;

/**
 * Source of digest engines and of secure randomness.
 */
public final class Crypto {

  private static final Crypto INSTANCE = new Crypto();

  private Crypto() {
  }

  /**
   * @return the shared instance
   */
  public static Crypto instance() {
    return INSTANCE;
  }

  /**
   * @return a new SHA-1 engine (20 bytes)
   */
  public static Transform defaultDigest() {
    try {
      return INSTANCE.digest(20);
    } catch (AlgorithmException e) {
      // Every Java platform has SHA-1.
      throw new IllegalStateException(e.getMessage());
    }
  }

  /**
   * @return the secure random source, the process-wide Randoms.generator
   */
  public Random random() {
    return Randoms.generator;
  }

  /**
   * Creates a digest engine by its output size.
   * @param outputSize - 16 for MD5, 20 for SHA-1
   * @return a new engine
   * @throws AlgorithmException if no digest has that size
   */
  public Transform digest(int outputSize) throws AlgorithmException {
    String name = outputSize == 16 ? "MD5" : outputSize == 20 ? "SHA-1" : null;
    try {
      if (name != null) {
        return new Digest(MessageDigest.getInstance(name));
      }
    } catch (NoSuchAlgorithmException e) {
      // reported below
    }
    throw new AlgorithmException("No digest with output size " + outputSize);
  }

  /**
   * A digest engine over a JDK MessageDigest.
   */
  private static final class Digest extends Transform {

    private final MessageDigest md;

    /** The hash completed by finish and not yet written, or null. */
    private byte[] hash;

    Digest(MessageDigest md) {
      this.md = md;
    }

    @Override
    public int outputSize() {
      return md.getDigestLength();
    }

    @Override
    public void finish() {
      if (hash == null) {
        hash = md.digest();
      }
    }

    @Override
    public int updateByte(int b) {
      md.update((byte) b);
      return 1;
    }

    @Override
    public int process(byte[] src, int offset, int len) {
      md.update(src, offset, len);
      return len;
    }

    @Override
    public void sign(Buffer dest) {
      finish();
      dest.append(hash, 0, hash.length);
      hash = null;
    }
  }
}
