package prirono.client;

import prirono.j.util.MapCollection;

/**
 * Makes the client sessions of a connection to the streaming client.
 */
public interface SessionFactory {
	ClientSession createSession(String url, MapCollection options);
}
