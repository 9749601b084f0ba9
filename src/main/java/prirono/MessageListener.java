package prirono;

/**
 * Receives text messages.
 */
public interface MessageListener extends EventHandler {
  void onMessage(String message);
}
