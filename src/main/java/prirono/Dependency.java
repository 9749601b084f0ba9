package prirono;

/**
 * Something another object depends on; a dependency that is a {@link Child} is stopped when the
 * object that depends on it ends.
 */
public interface Dependency {
}
