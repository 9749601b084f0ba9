package prirono.util;

import java.util.Arrays;

import prirono.Transform;

/**
 * A growable first-in first-out byte buffer: bytes are appended at the end and consumed from the
 * front.
 */
public final class RandomBytes extends ByteSource implements Buffer {
  /**
   * Sensitive content is zeroed once it is consumed or moved.
   */
  private final boolean sensitive;

  public RandomBytes(int capacity) {
    this(capacity, false);
  }

  public RandomBytes(int capacity, boolean sensitive) {
    super(new byte[capacity]);
    end = 0;
    this.sensitive = sensitive;
  }

  /**
   * A buffer whose content is data.
   */
  public RandomBytes(byte[] data) {
    super(data);
    sensitive = false;
  }

  public int capacity() {
    return data.length;
  }

  public int length() {
    return end - start;
  }

  public boolean isEmpty() {
    return end == start;
  }

  /**
   * Appends at the end, growing the buffer as needed.
   */
  public void append(byte[] src, int offset, int len) {
    if (end + len > data.length) {
      int n = length();
      byte[] to = n + len > data.length ? new byte[Math.max(2 * data.length, n + len)] : data;
      System.arraycopy(data, start, to, 0, n);
      if (sensitive) Arrays.fill(data, to == data ? n : start, end, (byte) 0);
      data = to;
      start = 0;
      end = n;
    }
    System.arraycopy(src, offset, data, end, len);
    end += len;
  }

  /**
   * Drops n bytes from the front.
   */
  public void skip(int n) {
    if (sensitive) Arrays.fill(data, start, start + n, (byte) 0);
    start += n;
    if (start == end) start = end = 0;
  }

  /**
   * Feeds the content through t; the content stays.
   */
  public void writeTo(Transform t) {
    t.process(data, start, length());
  }
}
