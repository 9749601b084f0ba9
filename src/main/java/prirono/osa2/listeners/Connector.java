package prirono.osa2.listeners;

/**
 * Given to the launcher; connects the system to the streaming client listening at host and port.
 */
public interface Connector
{
	void connect(String host, int port);
}
