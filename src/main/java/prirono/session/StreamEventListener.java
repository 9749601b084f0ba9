package prirono.session;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.PlayerListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamListener;
import prirono.util.xml.XmlNodeView;

/**
 * What a pull session (PullSession2) and its listen info tell the stream they play.
 */
public interface StreamEventListener extends StreamListener, StreamConfigurationListener, MultiStreamInfoListener {
	/** Starts the log tag of the stream's pull sessions. */
	String getName();

	/** Attributes added to the open command; null for none. */
	HashMap getExtraParams();

	void setStartOffset(long offset);

	void setPlayer(String playerType, long stopOffset, PlayerListener listener);

	/** The method named in dovalidateplayer. */
	String getValidationMethod();

	/** The value of dovalidateplayer for the client's nonce. */
	String computeValidation(String nonce);

	/** The client asks the player to play (playerreq). */
	void startPlaying();

	/** Any other command from the client; true if it was taken. */
	boolean handlePlayByOsa(String cmd, XmlNodeView x);
}
