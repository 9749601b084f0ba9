package prirono.j.util;

/**
 * The listeners of one source, in the order they were added. Callers walk a snapshot from
 * keys(), so a listener may remove itself while it is called.
 */
public final class ListenerSet extends OrderedSet {}
