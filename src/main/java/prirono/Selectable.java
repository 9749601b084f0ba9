package prirono;

/**
 * Something a session's channels are selected by.
 */
public interface Selectable {
}
