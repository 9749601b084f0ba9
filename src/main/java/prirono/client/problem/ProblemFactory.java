/*
 * Builds Problem values with a fixed id, type, code and detail text for each kind of failure.
 * Connection, bind and lost-link problems use code 40102; protocol, general, shutdown and platform
 * problems use 40099. Every media player factory goes through mediaPlayer, so they differ only in
 * the id suffix and the leading text of the detail.
 */
package prirono.client.problem;

/**
 * Makes the problems of connections, protocol errors and the device's media player. The media
 * player problems are of type "mediaplayer", carry the player's what as their code and keep
 * what and extra as entries.
 */
public final class ProblemFactory {

	/**
	 * No instances are made; every member is static.
	 */
	private ProblemFactory() {
	}

	public static Problem createConnectionProblem(String message) {
		return new Problem("connect", "connect", 40102, message);
	}

	public static Problem createProtocolProblem(String message) {
		return new Problem("protocol", "protocol", 40099, message);
	}

	public static Problem createErrorProblem(String message) {
		return new Problem("error", "error", 40099, message);
	}

	/**
	 * bindError and connectionLost share type "connect" and code 40102 with
	 * createConnectionProblem. Callers can tell them apart only by id, through hasId or has, not
	 * through isOfType.
	 */
	public static Problem bindError() {
		return new Problem("bind", "connect", 40102, "The SDK cannot bind on the local machine. ");
	}

	public static Problem connectionLost() {
		return new Problem("connectionlost", "connect", 40102, "The connection to the streaming client was lost. ");
	}

	public static Problem octoClientShutdown() {
		return new Problem("clientshutdown", "client", 40099, "The streaming client has shut down. ");
	}

	/**
	 * nativeArch is put straight into the detail; a null gives the text "null".
	 */
	public static Problem unsupportedArchitecture(String nativeArch) {
		return new Problem("architecture", "platform", 40099, "The native architecture " + nativeArch + " is not supported. ");
	}

	public static Problem mediaPlayerUnsupported(int what, int extra) {
		return mediaPlayer("unsupported", "The media format is not supported", what, extra);
	}

	public static Problem mediaPlayerMalformed(int what, int extra) {
		return mediaPlayer("malformed", "The media is malformed", what, extra);
	}

	public static Problem mediaPlayerUnknown(int what, int extra) {
		return mediaPlayer("unknown", "Unknown media player error", what, extra);
	}

	public static Problem mediaPlayerIoError(int what, int extra) {
		return mediaPlayer("io", "The media could not be read", what, extra);
	}

	public static Problem mediaPlayerTimedOut(int what, int extra) {
		return mediaPlayer("timedout", "The media player timed out", what, extra);
	}

	public static Problem mediaPlayerServerDied(int what, int extra) {
		return mediaPlayer("serverdied", "The media server died", what, extra);
	}

	public static Problem mediaPlayerNotValidForProgressive(int what, int extra) {
		return mediaPlayer("progressive", "The media is not valid for progressive playback", what, extra);
	}

	public static Problem mediaPlayerError(int what, int extra) {
		return mediaPlayer("error", "Media player error", what, extra);
	}

	private static Problem mediaPlayer(String id, String text, int what, int extra) {
		// The dotted id makes has("mediaplayer") and has of the suffix both true. For example,
		// mediaPlayerTimedOut(100, 7) gives id "mediaplayer.timedout", code 100 and detail "The
		// media player timed out (what 100, extra 7). ".
		Problem p = new Problem("mediaplayer." + id, "mediaplayer", what, text + " (what " + what + ", extra " + extra + "). ");
		// Each entry holds one string, read back with get("what").getValue(0, def).
		p.add("what", String.valueOf(what));
		p.add("extra", String.valueOf(extra));
		return p;
	}
}
