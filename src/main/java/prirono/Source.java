package prirono;

import prirono.util.RandomBytes;

/**
 * Input end of a byte stream, such as a connected socket.
 */
public interface Source extends SessionHolder, Dependency {
  /**
   * While read is requested, p.pump() is called on the session thread each time input arrives.
   */
  void requestRead(Pumpable p);

  void cancelRead(Pumpable p);

  /**
   * Appends up to max bytes to dest.
   * @return the number of bytes read, 0 if none is there now, -1 at end of input
   */
  int read(RandomBytes dest, int max);

  void close();
}
