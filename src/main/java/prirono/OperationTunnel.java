package prirono;

import prirono.util.Describer;
import prirono.util.Description;
import prirono.util.RandomBytes;

/**
 * Tunnel operation that moves bytes from a source to a sink through one buffer. A second tunnel may
 * be paired as peer for the opposite direction.
 */
public final class OperationTunnel extends Operation implements Pumpable, Flushable {
  
  // --- start FIELDS ---
  
  private final Source source;
  
  private final Sink sink;
  
  private final RandomBytes buffer;
  
  private final int threshold;
  
  /**
   * Tunnel that transfers data in the other direction, if any.
   */
  private OperationTunnel peer = null;
  
  /**
   * Set once this direction has finished.
   */
  private boolean oneSideDone;
  
  private long bytesMoved = 0;
  
  public ByteCounter[] counters;
  public long expectedLength = -1;
  public int pending;
  public boolean closeSourceOnDone = true;
  
  // --- end FIELDS ---
  
  // --- begin COMMANDS ---
  
  /**
   * Create from source to sink with default internal buffer size
   */
  public OperationTunnel(Source s, Sink o) {
    // The default buffer is 4080 bytes.
    this(s, 4080, o);
  }
  
  /**
   * Create from source to sink with specified internal buffer size
   */
  public OperationTunnel(Source s, int bs, Sink o) {
    this(s, bs, null, o);
  }
  
  /**
   * Create a tunnel from s to o
   * @param s - source
   * @param bs - buffer size
   * @param b - buffer
   * @param o - sink
   */
  public OperationTunnel(Source s, int bs, RandomBytes b, Sink o) {
    super(s.getSession());
    // Source and sink must belong to the same session.
    if(o.getSession() != this.homeSession) {
      Checks.require(false, "prirono.syncexec2.operations.OperationTunnel.java(OperationTunnel.java:69)");
    }
    if(b == null) {
      b = new RandomBytes(bs);
    }
    source = s;
    // The fill threshold is the larger of the requested size and the buffer capacity. For example,
    // bs 4080 with an 8192-byte buffer gives 8192.
    threshold = Math.max(bs, b.capacity());
    sink = o;
    buffer = b;
    dependOn(s);
    dependOn(o);
  }
  
  /**
   * Starts polling
   */
  @Override
  protected void process() {
    // Pending work is reported before choosing between write and read.
    flushPending();
    // full buffer -> write, otherwise read
    if(buffer.length() >= threshold) {
      sink.requestWrite(this);
    } else {
      source.requestRead(this);
    }
  }
  
  /**
   * Reads from the source into the buffer and passes it on to the sink
   */
  public void pump() {
    // Reads only enough to fill the buffer up to the threshold.
    int requested = threshold - buffer.length();
    int n = source.read(buffer, requested);
    // A zero read leaves things as they are. A zero read with no room left is reported through
    // Checks.
    if(n == 0) {
      if(requested <= 0) {
        Checks.check(false, "prirono.syncexec2.operations.OperationTunnel.java(OperationTunnel.java:125)");
      }
      return;
    }
    // A negative count means end of input.
    if(n >= 0) {
      bytesMoved += n;
      if(counters != null) {
        for(ByteCounter counter : counters) {
          counter.count(n);
        }
      }
      if(buffer.isEmpty()) {
        Checks.require(false, "Got " + n + " bytes from " + source + ", but buffer is still empty!");
      }
      flushPending();
      // Writes until the buffer is empty. A zero write switches from waiting on the source to
      // waiting on the sink.
      for(;;) {
        if(sink.write(buffer) == 0) {
          // sink is full: stop reading until it can take more
          source.cancelRead(this);
          sink.requestWrite(this);
          return;
        }
        if(buffer.isEmpty()) {
          break;
        }
      }
    } else {
      source.cancelRead(this);
      closeWith("end-of-file reached");
      return;
    }
  }
  
  // --- commands protected by "buffer" ---
  
  void closeWith(String message) {
    // The first direction to finish only shuts down its sink output while the peer runs, and
    // leaves the ends to the peer. Either way the tunnel ends with 40001.
    oneSideDone = true;
    if(peer != null && !peer.oneSideDone) {
      Log.logCode("One side done for " + this + ": " + message, 15, "tunnel");
      sink.shutdownOutput();
    } else {
      Log.logCode("Shut down " + this + ": " + message, 15, "tunnel");
    }
    fail(40001);
  }
  
  public void drain() {
    flushPending();
    for(;;) {
      if(sink.write(buffer) == 0) {
        return;
      }
      if(buffer.isEmpty()) {
        break;
      }
    }
    sink.cancelWrite(this);
    // expectedLength -1 means no limit. Once bytesMoved reaches the limit, the tunnel closes
    // instead of reading. For example, 1200 moved against 1000 expected logs the overrun.
    if(expectedLength < 0 || bytesMoved < expectedLength) {
      source.requestRead(this);
    } else {
      closeWith(bytesMoved != expectedLength
          ? ("got " + bytesMoved) + " bytes, expected only " + expectedLength
          : ("got all " + bytesMoved) + " bytes");
    }
  }
  
  private void flushPending() {
    if(pending != 0) {
      notePending(pending);
    }
  }
  
  // --- commands not protected by "buffer" ---
  
  @Override
  protected void cleanup() {
    source.cancelRead(this);
    // While the peer still runs, this side only detaches it. The last tunnel closes the peer's
    // sink and its own.
    if(peer != null && peer.isRunning()) {
      // detach but do not close, as peer is still active
      peer.detach();
    } else {
      if(peer != null) {
        peer.finishSink();
      } else if(closeSourceOnDone) {
        source.close();
      }
      finishSink();
    }
  }
  
  private void finishSink() {
    // After this side finished, bytes left in the buffer are flushed before the close. Otherwise
    // the sink is closed at once.
    if(oneSideDone) {
      Flusher.flushAndClose(sink, buffer);
    } else {
      sink.close();
    }
  }
  
  // --- start "FRIEND" QUERIES/COMMANDS ---
  
  /**
   * Pairs two tunnels of opposite directions between the same two ends.
   */
  static void pair(OperationTunnel a, OperationTunnel b) {
    a.peer = b;
    b.peer = a;
  }
  
  // --- end "FRIEND" QUERIES/COMMANDS ---
  
  // --- start QUERIES ---
  
  @Override
  public String toString() {
    Description sb = new Description();
    describe(sb);
    return sb.toString();
  }
  
  public Describer describe(Describer sb) {
    sb.appendText("Tunnel ");
    // Ends that carry an identity are shown by it rather than by the object itself.
    if(source instanceof Identified) {
      sb.appendValue(((Identified) source).identity());
    } else {
      sb.appendValue(source);
    }
    sb.appendText(" -> ");
    if(sink instanceof Identified) {
      sb.appendValue(((Identified) sink).identity());
    } else {
      sb.appendValue(sink);
    }
    return sb;
  }
  
  // --- end QUERIES ---
  
}
