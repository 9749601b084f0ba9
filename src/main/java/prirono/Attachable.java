package prirono;

/**
 * Object with a free attachment slot.
 */
public interface Attachable {
  Object getAttachment();

  void setAttachment(Object v);
}
