package prirono.session;

import prirono.util.xml.XmlNode;

/**
 * A media player the app added to the system (addPlayer). Pull sessions list the players in
 * their playertype reply, and the client names the one it picked by its id in selplayertype.
 */
public class PlayerInfo {
	/** The id the client picks the player by: the name the app gave it. */
	public final String playerId;

	private final String player;

	private final String majorVersion;

	private final String type;

	private final boolean visible;

	private final boolean playing;

	/** Sent in the qos update when the stream resolves (ResolveStreamTask). */
	long timeMillis;

	boolean forced;

	PlayerInfo(String instance, String player, String majorVersion, String type, boolean visible, boolean playing) {
		playerId = instance;
		this.player = player;
		this.majorVersion = majorVersion;
		this.type = type;
		this.visible = visible;
		this.playing = playing;
	}

	/** One player element of the playertype reply. */
	XmlNode toXml() {
		return new XmlNode("player").setAttribute("id", playerId).setAttribute("player", player)
				.setAttribute("version", majorVersion).setAttribute("type", type)
				.setAttribute("visible", String.valueOf(visible)).setAttribute("playing", String.valueOf(playing));
	}
}
