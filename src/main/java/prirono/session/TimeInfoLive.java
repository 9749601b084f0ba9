package prirono.session;

import prirono.client.ProtocolConstants;
import prirono.util.Config;
import prirono.util.ParseException;
import prirono.util.xml.XmlNode;

/**
 * The time of a live stream.
 */
public final class TimeInfoLive extends TimeInfo {
	private final long lastFrame;
	private final long maxLive;

	/**
	 * @param n the timeinfo message: lastframe and current, and maxlive when the stream has a window
	 * @throws ParseException when lastframe or current is missing or not a number
	 */
	TimeInfoLive(long wallclock, XmlNode n) throws ParseException {
		super(wallclock, number(n, ProtocolConstants.TIME_CURRENT));
		lastFrame = number(n, ProtocolConstants.TIME_FRAME);
		maxLive = Config.getLong(n, ProtocolConstants.TIME_MAXLIVE, -1);
	}

	/**
	 * @return the wallclock time of the newest frame
	 */
	public long getLastFrame() {
		return lastFrame;
	}

	/**
	 * @return how far back the live window reaches, -1 if the stream has none
	 */
	public long getMaxLive() {
		return maxLive;
	}

	public String toString() {
		return "live wallclock=" + getWallclock() + " lastframe=" + lastFrame + " current=" + getCurrent()
			+ " maxlive=" + maxLive;
	}
}
