package prirono;

import prirono.util.Buffer;
import prirono.util.RandomBytes;

/**
 * A byte transform such as a digest: bytes are fed in, then the result is
 * written out. Writing the result starts the transform over.
 */
public abstract class Transform {

  /**
   * @return number of bytes the result has
   */
  public abstract int outputSize();

  /**
   * Completes the result over the bytes fed so far; {@link #sign(Buffer)} writes it.
   */
  public abstract void finish();

  /**
   * Feeds one byte.
   * @param b - the byte, in the low 8 bits
   * @return number of bytes taken
   */
  public abstract int updateByte(int b);

  /**
   * Feeds a range of bytes.
   * @param src - bytes to feed
   * @param offset - first byte
   * @param len - number of bytes
   * @return number of bytes taken
   */
  public abstract int process(byte[] src, int offset, int len);

  /**
   * Writes the result into specified buffer.
   * @param dest - buffer to write
   */
  public abstract void sign(Buffer dest);

  /**
   * Feeds all of specified bytes.
   * @param b - bytes to feed
   */
  public void update(byte[] b) {
    process(b, 0, b.length);
  }

  /**
   * Completes the result and appends it to specified buffer.
   * @param buf - buffer to append to
   */
  public void digestInto(RandomBytes buf) {
    finish();
    sign(buf);
  }

  /**
   * @return the completed result
   */
  public byte[] digest() {
    RandomBytes buf = new RandomBytes(outputSize());
    digestInto(buf);
    return buf.toByteArray();
  }
}
