/*
 * Checks DsaSigner and DsaVerifier with JDK-made 1024-bit DSA keys: a signature over a message fed
 * in two parts must pass the DSA check done here with BigInteger, a verifier must refuse to sign,
 * and a Q shorter than the 20-byte digest must make DsaSigner log a check failure to the console.
 */
package prirono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAParameterSpec;
import java.util.Arrays;

import org.junit.Test;

import prirono.util.RandomBytes;

public class DsaSignerTest {

  private static KeyPair keys() throws Exception {
    KeyPairGenerator gen = KeyPairGenerator.getInstance("DSA");
    gen.initialize(1024); // 1024-bit P, 160-bit Q
    return gen.generateKeyPair();
  }

  @Test
  public void signatureVerifiesUnderPublicKey() throws Exception {
    KeyPair kp = keys();
    DSAParams dp = ((DSAPrivateKey) kp.getPrivate()).getParams();
    BigInteger p = dp.getP(), q = dp.getQ();
    DsaSigner signer = new DsaSigner(dp, ((DSAPrivateKey) kp.getPrivate()).getX());
    byte[] msg = "some bytes to sign!".getBytes("UTF-8");
    // Feeds all but the last byte through process and the '!' through updateByte, so the signature
    // covers both ways of input.
    signer.process(msg, 0, msg.length - 1);
    signer.updateByte('!');
    // Capacity 8 is below the 40 bytes sign writes, so the buffer must grow.
    RandomBytes out = new RandomBytes(8);
    signer.sign(out);
    byte[] rs = out.toByteArray();
    // With a 160-bit Q, r and s each take 20 bytes, r first, giving 40 in all.
    assertEquals(40, rs.length);
    BigInteger r = new BigInteger(1, Arrays.copyOfRange(rs, 0, 20));
    BigInteger s = new BigInteger(1, Arrays.copyOfRange(rs, 20, 40));
    // v = (g^(H*w) * y^(r*w) mod p) mod q must equal r, with w = s^-1 mod q
    BigInteger w = s.modInverse(q);
    BigInteger h = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(msg));
    BigInteger y = ((DSAPublicKey) kp.getPublic()).getY();
    BigInteger v = dp.getG().modPow(h.multiply(w).mod(q), p)
        .multiply(y.modPow(r.multiply(w).mod(q), p)).mod(p).mod(q);
    assertEquals(r, v);
  }

  @Test(expected = NotSupported.class)
  public void verifierRefusesToSign() throws Exception {
    KeyPair kp = keys();
    DSAPublicKey pub = (DSAPublicKey) kp.getPublic();
    new DsaVerifier(pub.getParams(), pub.getY()).sign(new RandomBytes(40));
  }

  @Test
  public void qNotMatchingDigestSizeFailsCheck() throws Exception {
    KeyPair kp = keys();
    DSAParams dp = ((DSAPrivateKey) kp.getPrivate()).getParams();
    BigInteger x = ((DSAPrivateKey) kp.getPrivate()).getX();
    // a 152-bit Q against the 20-byte default digest
    DSAParams shortQ = new DSAParameterSpec(dp.getP(), dp.getQ().shiftRight(8), dp.getG());
    Log.logEntry(new LogEntry()); // console output on
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      new DsaSigner(dp, x);
      // The matching Q logs no line naming the signer, so the line found below can only come from
      // the short Q.
      assertFalse(buf.toString().contains("DSAsigner"));
      new DsaSigner(shortQ, x);
    } finally {
      System.setOut(old);
    }
    assertTrue(buf.toString().contains("Check failed: prirono.crypto.java.DSAsigner"));
  }
}
