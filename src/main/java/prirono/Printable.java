package prirono;

/**
 * Something with a short printed form.
 */
public interface Printable {
}
