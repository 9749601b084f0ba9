/*
 * Final class with no members; it cannot be subclassed.
 */
package prirono;

public final class Placeholder {}
