package prirono.osa2.listeners;

import prirono.session.TimeInfo;

/**
 * Hears the time info a time request asked for.
 */
public interface TimeInfoListener
{
	void gotTimeInfo(TimeInfo timeInfo);
}
