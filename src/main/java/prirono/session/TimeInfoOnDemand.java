package prirono.session;

import prirono.client.ProtocolConstants;
import prirono.util.ParseException;
import prirono.util.xml.XmlNodeView;

/**
 * The time of an on-demand stream.
 */
public final class TimeInfoOnDemand extends TimeInfo {
	private final long currentDownloaded;

	/**
	 * @param vod the timeinfo's VOD child: current and currentdownloaded
	 * @throws ParseException when one of them is missing or not a number
	 */
	TimeInfoOnDemand(long wallclock, XmlNodeView vod) throws ParseException {
		super(wallclock, number(vod, ProtocolConstants.TIME_CURRENT));
		currentDownloaded = number(vod, ProtocolConstants.TIME_CURRENTDOWNLOADED);
	}

	/**
	 * @return the position up to which the stream is downloaded
	 */
	public long getCurrentDownloaded() {
		return currentDownloaded;
	}

	public String toString() {
		return "ondemand wallclock=" + getWallclock() + " current=" + getCurrent() + " currentdownloaded="
			+ currentDownloaded;
	}
}
