package prirono;

import prirono.j.util.LinkedQueue;

/**
 * State of one listen request: pending, ready with the address bound, failed. Accepted
 * connections wait in it until taken.
 */
public final class ListenContext implements ListenResult {
  private final Address requested;

  private Address address;

  private Object handle;

  private int failure;

  private final LinkedQueue accepted = new LinkedQueue();

  private Runnable listener;

  ListenContext(SocketRequest sr, Address requested) {
    this.requested = requested;
  }

  public void setListener(Runnable l) {
    listener = l;
    l.run();
  }

  public Address address() {
    return address;
  }

  public TcpSocket accepted() {
    return accepted.isEmpty() ? null : (TcpSocket) accepted.removeFirst();
  }

  public int failure() {
    return failure;
  }

  void fail(int code, String msg) {
    Log.logCode("Cannot listen on " + requested + ": " + msg, 10, "osf2tcp");
    failure = code;
    changed();
  }

  /**
   * Fails with the code of op's result; a listening socket already handed over is closed.
   * @param what - the part that failed, for the log
   */
  void abort(Operation op, String what) {
    Log.logCode("The " + what + " on " + requested + " failed", 10, "osf2tcp");
    if (handle != null) {
      ((ServerSocket) handle).close(op.result());
    }
    failure = ((BaseResult) op.result()).getCode();
    changed();
  }

  /**
   * The address bound, when it differs from the one requested.
   */
  void setAddress(Address actual) {
    address = actual;
  }

  /**
   * The handle of the listening socket, kept to close it.
   */
  void setHandle(Object h) {
    handle = h;
  }

  void ready() {
    if (address == null) {
      address = requested;
    }
    changed();
  }

  void add(TcpSocket s) {
    accepted.add(s);
    changed();
  }

  private void changed() {
    if (listener != null) {
      listener.run();
    }
  }
}
