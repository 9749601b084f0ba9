/*
 * Base for operations registered in selectors. It holds the source bridge and handler fixed at
 * construction, plus one mutable attachment. Subclasses define the interest ops, how they change,
 * and what dispatch does.
 */
package prirono;

/**
 * Skeleton class for operations registered inside
 * selectors.
 */
public abstract class ChannelOperation implements Attachable {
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
