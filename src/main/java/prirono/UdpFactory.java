package prirono;

/**
 * Maker of UDP sockets, as the environment holds it.
 */
public interface UdpFactory {
}
