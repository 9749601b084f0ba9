package prirono.osa2.listeners;

/**
 * Hears the user configuration that comes with a stream.
 */
public interface StreamConfigurationListener
{
	void gotStreamConfiguration(String configuration);
}
