package prirono;

import java.io.IOException;

/**
 * Abstraction of operation framework to TCP sockets.
 */
public final class TcpSocketFactory implements TcpFactory, Factory
{
  final Context context;

  public TcpSocketFactory(Context context) {
    this.context = context;
  }

  /**
   * Returns null when the selector cannot be opened; the error is logged at level 10.
   */
  public Selectable newSelector(Session session) {
    try {
      return new NioSelector(this, session);
    } catch (IOException e) {
      Log.log(e, "Cannot create selector", 10, "osf2tcp");
    }
    return null;
  }

  private NioSelector selectorOf(SocketRequest sr) {
    // The selector is the per-session resource keyed by this factory, and the cast expects one
    // made by newSelector.
    return (NioSelector) sr.session.resourceFor(this);
  }

  // -*- Server Sockets stuff -*-

  /**
   * Binds/listens to the specified address.
   * 
   * @param sr
   *          request the listener belongs to
   * @param requestedAddress
   *          address to listen on
   * @return the listen callbacks, failed if the selector is not available
   */
  public ListenResult listen(SocketRequest sr, Address requestedAddress) {

    NioSelector selector = selectorOf(sr);

    ListenContext callbacks = new ListenContext(sr, requestedAddress);

    // Without a selector, the callbacks come back already failed with 40102 and no operation is
    // queued.
    if (selector == null) {

      callbacks.fail(40102, "Cannot initialize socket system");

      return callbacks;
    }

    ListenOperation oper = new ListenOperation(this, sr.session,
        "Listen " + requestedAddress.endpoint,
        callbacks, selector, requestedAddress);

    // Listening happens later from the selector's task queue. The callbacks are returned before
    // that.
    selector.tasks.add(oper);

    return callbacks;
  }

  // -*- misc stuff -*-

  public void connect(Endpoint destination, boolean sendHttpTunnel,
      Address fromAddr, ConnectRequest outReq) {

    NioSelector selector = selectorOf(outReq.request);

    if (selector == null) {
      outReq.fail(40102);
      return;
    }

    ConnectOp oper = new ConnectOp(this, selector.getSession(),
        "Connect " + fromAddr.endpoint,
        destination, selector, sendHttpTunnel, fromAddr, outReq);

    // The operation is linked to the request before it is queued, so the request can reach it once
    // it runs.
    outReq.setOperation(oper);
    selector.tasks.add(oper);
  }

  @Override
  public String toString() {
    return "TCPSocketFactory from " + context;
  }
}
