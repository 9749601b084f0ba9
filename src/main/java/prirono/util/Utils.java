package prirono.util;

/**
 * Small helpers for the socket layer.
 */
public final class Utils {

  private Utils() {}

  /**
   * The handle of a listening socket, which its listener keeps to close it later, is the socket
   * itself.
   */
  public static Object handleOf(Object socket) {
    return socket;
  }
}
