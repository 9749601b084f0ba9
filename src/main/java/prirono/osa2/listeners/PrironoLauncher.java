package prirono.osa2.listeners;

/**
 * Implemented by the app: starts or finds the streaming client, then hands its address to the
 * connector.
 */
public interface PrironoLauncher
{
	void launch(Connector connector);
}
