package prirono;

/**
 * How an operation ended: {@link Success#INSTANCE} or a failure made by {@link Failure#of}.
 */
public interface Result {
}
