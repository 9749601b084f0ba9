package prirono;

/**
 * Skeleton class for operations registered inside
 * selectors.
 */
public abstract class ChannelOperation implements Attachable {
  /**
   * Base for selector-registered operations. It exposes interest ops and a dispatch hook, plus a
   * free attachment slot that starts null.
   */
  protected final Bridge source;
  protected final Handler handler;
  public ChannelOperation(Bridge source, Handler handler) {
    this.source = source;
    this.handler = handler;
  }
  private Object attachment = null;
  public final Object getAttachment() {
    return attachment;
  }
  public final void setAttachment(Object v) {
    attachment = v;
  }
  public abstract int interestOps();
  public abstract void setInterestOps(int ops);
  public abstract void dispatch();
}
