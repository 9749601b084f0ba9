package prirono;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.util.Random;

import prirono.util.Buffer;
import prirono.util.RandomBytes;

/**
 * Computes a DSA signature over the digest of the wrapped transform.
 */
public final class DsaSigner extends Transform {
  
  // --- begin FIELDS ---
  
  private final Transform engine;
  
  private final DSAParams params;
  private final BigInteger privateKey;
  
  // --- end FIELDS ---
  
  // --- begin CONSTRUCTOR ---
  
  /**
   * Creates a signer with specified algorithm and specified DSA
   * parameters/private key pair. The bit length of Q should be
   * eight times the output size of the algorithm.
   * @param engineToUse - algorithm to use
   * @param params - DSA parameters to use
   * @param privateKey - DSA private key to use
   */
  public DsaSigner(Transform engineToUse, DSAParams params, BigInteger privateKey) {
    
    engine = engineToUse;
    
    this.params = params;
    this.privateKey = privateKey;
    
    // Q must have exactly eight bits per digest byte. For example, a 20-byte digest needs a
    // 160-bit Q. The same rule is checked in DsaVerifier.
    if(params.getQ().bitLength() != engine.outputSize() * 8) {
      Checks.check(false, "prirono.crypto.java.DSAsigner.java(DSAsigner.java:25)");
    }
  }
  
  /**
   * Creates a signer that uses the default digest algorithm.
   * @param params - DSA parameters to use
   * @param privateKey - DSA private key to use
   */
  public DsaSigner(DSAParams params, BigInteger privateKey) {
    this(Crypto.defaultDigest(), params, privateKey);
  }
  
  // --- end CONSTRUCTOR ---
  
  // --- begin QUERIES ---
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int outputSize() {
    // The signature holds r and then s, each written at the digest size, so a 20-byte digest gives
    // 40 bytes.
    return engine.outputSize() * 2;
  }
  
  // --- end QUERIES ---
  
  // --- begin COMMANDS ---
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void finish() {
    engine.finish();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int updateByte(int b) {
    return engine.updateByte(b);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int process(byte[] src, int offset, int len) {
    return engine.process(src, offset, len);
  }
  
  /**
   * Writes the signature into specified buffer.
   * @param dest - buffer to write
   */
  @Override
  public void sign(Buffer dest) {
    
    // reading parameters
    
    BigInteger p = params.getP();
    BigInteger q = params.getQ();
    BigInteger g = params.getG();
    
    BigInteger q_minus_one = q.subtract(BigInteger.ONE);
    
    // calculate H(M)
    
    byte[] digest = engine.digest();
    // Signum 1 reads the digest as an unsigned big-endian number, so a set top bit never makes H
    // negative.
    BigInteger H = new BigInteger(1, digest);
    
    // DSA signature computation
    
    BigInteger r = null;
    BigInteger s = null;
    // Repeats with fresh randomness until both r and s are nonzero, since DSA rejects a zero
    // component.
    do {
      RandomBytes numberBuffer = new RandomBytes(engine.outputSize() * 2, true);
      
      Random random = Crypto.instance().random();
      
      // The key bytes are fed first; the same array is then overwritten with random bytes and fed
      // again, so this order must hold.
      byte[] numberSalt = privateKey.toByteArray();
      
      engine.update(numberSalt);
      random.nextBytes(numberSalt);
      engine.update(numberSalt);
      
      engine.update(digest);
      engine.digestInto(numberBuffer);
      
      engine.update(numberSalt);
      engine.update(digest);
      
      // The second digest covers the first digest output plus salt and message, filling the buffer
      // again.
      numberBuffer.writeTo(engine);
      
      engine.digestInto(numberBuffer);
      
      // calculating k
      
      BigInteger k = (new BigInteger(1, numberBuffer.toByteArray())).mod(q_minus_one).add(BigInteger.ONE);
      // The line above puts k in 1..q-1, so it is never zero and has an inverse modulo a prime q.
      BigInteger k_inverse = k.modInverse(q);
      
      // DSA signature compuation
      
      r = g.modPow(k, p).mod(q);
      s = k_inverse.multiply(privateKey.multiply(r).add(H)).mod(q);
      
      // zero check
      
    } while(r.equals(BigInteger.ZERO) || s.equals(BigInteger.ZERO));
    
    // r is written before s, each at the width of one digest.
    SignatureWriter.writeInteger(dest, engine.outputSize(), r);
    SignatureWriter.writeInteger(dest, engine.outputSize(), s);
  }
  
  // --- end COMMANDS ---
}
