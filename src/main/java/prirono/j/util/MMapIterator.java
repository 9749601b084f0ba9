package prirono.j.util;

/**
 * The map iterator of a {@link HashMap}.
 */
public interface MMapIterator extends IMapIterator {}
