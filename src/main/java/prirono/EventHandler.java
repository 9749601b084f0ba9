package prirono;

/**
 * Receives events from a session.
 */
public interface EventHandler {
}
