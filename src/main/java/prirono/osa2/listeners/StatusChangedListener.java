package prirono.osa2.listeners;

/**
 * Hears every change of a stream player's status (the StreamPlayer.STATUS_* values).
 */
public interface StatusChangedListener
{
	void statusChanged(byte newStatus);
}
