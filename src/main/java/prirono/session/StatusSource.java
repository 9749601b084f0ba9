package prirono.session;

/**
 * Marks a session that can describe its own state in a StatusReport.
 */
public interface StatusSource {
}
