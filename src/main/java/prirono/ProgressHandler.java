package prirono;

/**
 * A progress listener a session keeps as its status listener.
 */
public interface ProgressHandler extends ProgressListener {
}
