package prirono.osa2.listeners;

/**
 * Hears the base streams of a multi-bitrate stream and which of them plays.
 */
public interface MultiStreamInfoListener
{
	void gotMultiStreamInfo(String[] baseStreamNames, int[] bitrates);

	void gotBaseStreamInfo(String streamId, int bitrate);
}
