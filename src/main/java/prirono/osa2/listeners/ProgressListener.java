package prirono.osa2.listeners;

/**
 * Hears how far a connection has come, in permille; 1000 means connected.
 */
public interface ProgressListener
{
	void gotProgress(int permille);
}
