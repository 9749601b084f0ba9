package prirono.client;

/**
 * One session with the streaming client, for one stream.
 */
public interface ClientSession extends Transport {
}
