package prirono;

import prirono.j.util.HashMap;
import prirono.util.FormatException;
import prirono.util.RandomBytes;

/**
 * An ID3v2.3 or v2.4 tag. Its text frames (ids T... and 0C...) can be read by id;
 * other frames are stepped over.
 */
public final class Id3Tag {

  /** Text frames by id; the first of a repeated id is kept. */
  private final HashMap frames = new HashMap();

  /**
   * Parses the tag at the start of specified bytes.
   * @param bytes - the tag bytes
   * @throws FormatException if the bytes are no valid tag
   */
  public Id3Tag(RandomBytes bytes) throws FormatException {
    byte[] data = bytes.toByteArray();
    if (data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
      throw new FormatException("No ID3v2 header");
    }
    int version = data[3];
    if (version != 3 && version != 4) {
      throw new FormatException("Unsupported ID3v2 version " + version);
    }
    int end = 10 + readSize(data, 6, true);
    if (end > data.length) {
      throw new FormatException("ID3 tag of " + end + " bytes in " + data.length);
    }
    int pos = 10;
    if ((data[5] & 0x40) != 0) {
      // Extended header: v2.3 gives its size without the 4 size bytes, v2.4 (syncsafe) with them.
      pos += version == 3 ? 4 + readSize(data, pos, false) : readSize(data, pos, true);
    }
    // Zero bytes after the last frame are padding.
    while (pos + 10 <= end && data[pos] != 0) {
      String id = new String(data, pos, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
      for (int i = 0; i < 4; i++) {
        char c = id.charAt(i);
        if ((c < 'A' || c > 'Z') && (c < '0' || c > '9')) {
          throw new FormatException("Bad ID3 frame id " + id);
        }
      }
      int size = readSize(data, pos + 4, version == 4);
      pos += 10;
      if (size < 0 || size > end - pos) {
        throw new FormatException("ID3 frame " + id + " overruns the tag");
      }
      if ((id.charAt(0) == 'T' || id.startsWith("0C")) && frames.get(id) == null) {
        frames.put(id, new Id3TextFrame(data, pos, size));
      }
      pos += size;
    }
  }

  /**
   * Reads a 4-byte big-endian size, 7 bits a byte when syncsafe.
   */
  private static int readSize(byte[] data, int pos, boolean syncsafe) {
    int shift = syncsafe ? 7 : 8;
    int mask = syncsafe ? 0x7f : 0xff;
    int size = 0;
    for (int i = 0; i < 4; i++) {
      size = (size << shift) | (data[pos + i] & mask);
    }
    return size;
  }

  /**
   * @param id - 4-character frame id
   * @return the text frame with that id, or null
   */
  public Id3TextFrame getFrame(String id) {
    return (Id3TextFrame) frames.get(id);
  }
}
