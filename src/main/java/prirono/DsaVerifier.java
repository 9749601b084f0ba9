package prirono;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

import prirono.util.Buffer;

/**
 * DSA verifier: feeds data to the wrapped digest. Only signing is rejected here.
 */
public final class DsaVerifier extends Transform {
  
  // --- start FIELDS ---

  private final Transform engine;

  private final DSAParams params;

  private final BigInteger publicKey;

  // --- end FIELDS ---

  // --- start CONSTRUCTOR ---

  /**
   * Creates a verifier with specified algorithm and specified DSA
   * parameters/public key pair. The bit length of Q should be
   * eight times the output size of the algorithm.
   * @param engineToUse - algorithm to use
   * @param params - DSA parameters to use
   * @param publicKey - DSA public key
   */
  public DsaVerifier(Transform engineToUse, DSAParams params, BigInteger publicKey) {
    engine = engineToUse;
    this.params = params;
    this.publicKey = publicKey;
    // Q must match the digest size exactly, as in DsaSigner. For example, 20 bytes need 160 bits.
    if(params.getQ().bitLength() != engine.outputSize() * 8) {
      Checks.check(false, "prirono.crypto.java.DSAverifier.java(DSAverifier.java:23)");
    }
  }
  
  /**
   * Creates a verifier that uses the default digest algorithm.
   */
  public DsaVerifier(DSAParams params, BigInteger publicKey) {
    this(Crypto.defaultDigest(), params, publicKey);
  }
  
  // --- end CONSTRUCTOR ---
  
  // --- start QUERIES ---
  
  /**
   * @return twice the output size of the algorithm
   */
  @Override
  public int outputSize() {
    // Matches the signer's output: r and s, each one digest long.
    return engine.outputSize() * 2;  // 2 * engine.outputSize()
  }
  
  // --- end QUERIES ---
  
  // --- start COMMANDS ---
  
  /**
   * Finalizes the algorithm.
   */
  @Override
  public void finish() {
    engine.finish();
  }
  
  /**
   * Updates the internal algorithm with processed byte.
   * @param b - processed byte
   * @return result of calling internal's algorithm updateByte
   */
  @Override
  public int updateByte(int b) {
    return engine.updateByte(b);
  }
  
  /** Updates the algorithm with specified bytes. */
  @Override
  public int process(byte[] src, int offset, int len) {
    return engine.process(src, offset, len);
  }

  /**
   * Not supported.
   */
  @Override
  public void sign(Buffer dest) {
    // A verifier cannot produce signatures.
    throw new NotSupported();
  }
  
  // --- end COMMANDS ---
  
}
