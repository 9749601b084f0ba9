package prirono;

import prirono.util.RandomBytes;

/**
 * Output end of a byte stream, such as a connected socket.
 */
public interface Sink extends SessionHolder, Dependency {
  /**
   * While write is requested, f.drain() is called on the session thread each time output can
   * be taken.
   */
  void requestWrite(Flushable f);

  void cancelWrite(Flushable f);

  /**
   * Writes from the front of src and removes what was written.
   * @return the number of bytes written, 0 if the sink is full
   */
  int write(RandomBytes src);

  /**
   * Ends the output; input goes on.
   */
  void shutdownOutput();

  void close();
}
