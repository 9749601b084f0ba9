package prirono.util;

/**
 * A run of bytes to read, such as key material.
 */
public class ByteSource {
  /**
   * The content is data[start] up to, not including, data[end].
   */
  protected byte[] data;
  protected int start;
  protected int end;

  public ByteSource(byte[] data) {
    this.data = data;
    this.end = data.length;
  }

  /**
   * @return a copy of the content
   */
  public byte[] toByteArray() {
    byte[] copy = new byte[end - start];
    System.arraycopy(data, start, copy, 0, copy.length);
    return copy;
  }
}
