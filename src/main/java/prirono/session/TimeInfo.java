package prirono.session;

import prirono.util.ParseException;
import prirono.util.xml.XmlNodeView;

/**
 * The stream time a timeinfo message reports, in its live (TimeInfoLive) or on-demand
 * (TimeInfoOnDemand) form. Times are in ms.
 */
public abstract class TimeInfo {
	private final long wallclock;
	private final long current;

	TimeInfo(long wallclock, long current) {
		this.wallclock = wallclock;
		this.current = current;
	}

	/**
	 * @return the client's clock when it sent the time info, ms since 1970; -1 if it sent none
	 */
	public long getWallclock() {
		return wallclock;
	}

	/**
	 * @return live: the wallclock time of the frame playing; on demand: the position played
	 */
	public long getCurrent() {
		return current;
	}

	/**
	 * @throws ParseException when attribute name is missing or not a number
	 */
	static long number(XmlNodeView n, String name) throws ParseException {
		String v = n.getAttribute(name, null);
		try {
			return Long.parseLong(v);
		} catch (NumberFormatException e) {
			throw new ParseException("No number " + name + " in time info: " + v);
		}
	}
}
