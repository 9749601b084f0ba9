package prirono;

/**
 * What a {@link Resolver} makes of a log record.
 */
public class Resolution {
}
