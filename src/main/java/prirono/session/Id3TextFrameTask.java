/*
 * Runnable that logs and then hands one ID3 text frame to gotId3TextFrame on the controller's
 * StreamPlayer. It passes the frame type, the byte array as given, the encoding byte and the
 * aggregate flag.
 */
package prirono.session;

/** Task to add a TextFrame.
 */

public class Id3TextFrameTask implements Runnable {
    final StreamController owner;
    private final String type;
    private final byte[] data;
    private final byte encoding;
    private final boolean aggregate;

    Id3TextFrameTask(StreamController o, String t, byte[] d, byte e, boolean a) {
      super();
      owner = o;
      type = t;
      data = d;
      encoding = e;
      aggregate = a;
    }
    public void run() {
      StreamController.getPlayer(owner).logEvent(
          "Adding ID3 TextFrame",
          15,
          StreamController.getLogTag(owner));
      StreamController.getPlayer(owner).gotId3TextFrame(type, data, encoding, aggregate);
    }

}
