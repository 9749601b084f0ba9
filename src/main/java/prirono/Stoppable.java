package prirono;

/**
 * A Runnable that stops something when run.
 */
public interface Stoppable extends Runnable {
}
