package prirono.osa2.listeners;

/**
 * Registered with a player type on a pull session.
 */
public interface PlayerListener
{
}
