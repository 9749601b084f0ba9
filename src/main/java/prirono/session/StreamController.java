package prirono.session;

import prirono.ShutdownReason;
import prirono.client.problem.Problems;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamInfoListener;
import prirono.osa2.listeners.StreamPlayerCallback;
import prirono.osa2.listeners.StreamSignalListener;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.osa2.listeners.UMetaDataListener;

/**
 * What an app's stream player calls. It owns one session StreamPlayer and posts every call that
 * touches it to the session thread, as a task of this package or a Runnable of its own; only the
 * thumbnail urls are read at once.
 */
public class StreamController extends StreamSuperClass {
	private final StreamPlayer player;

	public StreamController(PrironoSystem system, String streamUrl) {
		player = new StreamPlayer(system, streamUrl, this);
	}

	/** The tasks reach the player through these; both give the same StreamPlayer. */
	static StreamPlayer getPlayer(StreamController c) {
		return c.player;
	}

	static StreamPlayer getStream(StreamController c) {
		return c.player;
	}

	static String getLogTag(StreamController c) {
		return c.player.logTag;
	}

	private void post(Runnable r) {
		player.scheduler.execute(r);
	}

	/** Opens the stream; withInfo asks for its listen info at once, so it gets ready before a play. */
	public void initialize(boolean withInfo) {
		post(new InitializeTask(this, withInfo));
	}

	public String getOctolink() {
		return player.streamUrl;
	}

	public void setStreamSignalListener(final StreamSignalListener l) {
		post(new Runnable() {
			public void run() {
				player.streamSignalListener = l;
			}
		});
	}

	public void gotRawID3Tag(final byte[] tag) {
		post(new Runnable() {
			public void run() {
				player.handleRawId3Tag(tag);
			}
		});
	}

	public void gotID3TextFrame(String type, byte[] data, byte encoding, boolean first) {
		post(new Id3TextFrameTask(this, type, data, encoding, first));
	}

	public void setListener(final StreamPlayerCallback l) {
		post(new Runnable() {
			public void run() {
				player.streamPlayerListener = l;
			}
		});
	}

	public void setProblemListener(final ProblemListener l) {
		post(new Runnable() {
			public void run() {
				player.problemListener = l;
			}
		});
	}

	public void setMultiStreamInfoListener(MultiStreamInfoListener l) {
		post(new SetMultiStreamInfoListenerTask(this, l));
	}

	public void setStreamInfoListener(StreamInfoListener l) {
		post(new SetStreamInfoListenerTask(this, l));
	}

	public void setStreamConfigurationListener(StreamConfigurationListener l) {
		post(new SetStreamConfigurationListenerTask(this, l));
	}

	public void setUMetaDataListener(UMetaDataListener l) {
		post(new SetUMetaDataListenerTask(this, l));
	}

	public void setAuthorization(String authInfo, String authHash) {
		post(new AuthSetter(this, authInfo, authHash));
	}

	/** A play in mode (see PlaySession) at position. */
	private void play(final byte mode, final long position) {
		post(new Runnable() {
			public void run() {
				player.startPlaySession(mode, position);
			}
		});
	}

	public void requestPlay() {
		play((byte) 0x1, 0);
	}

	public void requestPlayOndemandTimePosition(long ms) {
		post(new OndemandSeekTask(this, ms));
	}

	public void requestPlayOndemandPermilPosition(int permille) {
		play((byte) 0x5, permille);
	}

	public void requestPlayOndemandMediaTimePosition(long ms) {
		play((byte) 0x4, ms);
	}

	/** ms behind the live edge. */
	public void requestPlayLiveTimePosition(long ms) {
		play((byte) 0x2, ms);
	}

	public void requestPlayLiveWithLatency(long seconds) {
		play((byte) 0x2, seconds * 1000);
	}

	public void requestPlayAbort() {
		post(new Runnable() {
			public void run() {
				player.abortPlay();
			}
		});
	}

	public void requestTimeInfo(final TimeInfoListener l) {
		post(new Runnable() {
			public void run() {
				player.requestTimeInfo(l);
			}
		});
	}

	/** l hears the time info of each new frame: the running play and every later one ask the client for it. */
	public void requestTimeInfoOnNewFrame(final TimeInfoListener l) {
		post(new Runnable() {
			public void run() {
				player.timeInfoListener = l;
				PlaySession ps = StreamPlayer.getPlaySession(player);
				if (ps != null && ps.isRunning()) ps.requestTimeInfoOnNewFrame();
			}
		});
	}

	public void setPlayAttribute(final String key, final String value) {
		post(new Runnable() {
			public void run() {
				player.setPlayParam(key, value);
			}
		});
	}

	public void setOctolinkOption(final String key, final String value) {
		post(new Runnable() {
			public void run() {
				player.setPullParam(key, value);
			}
		});
	}

	public void setOpenAttribute(String key, String value) {
		post(new SetOpenAttributeTask(this, key, value));
	}

	public void setAppValidation(String appId) {
		post(new AppValidationTask(this, appId));
	}

	public void setPlayerValidation(String method, String token) {
		post(new SetPlayerValidationTask(this, method, token));
	}

	/** Stops the stream (it closes, status 5), then runs runAfterClose. */
	public void close(final Runnable runAfterClose) {
		post(new Runnable() {
			public void run() {
				player.stop(ShutdownReason.of(Problems.userAbort()));
				runAfterClose.run();
			}
		});
	}

	/** Null before the listen info or without thumbnails. */
	public String getThumbnailUrlForTimePosition(long ms) {
		ListenInfoSession li = player.getListenInfo();
		return li == null ? null : li.getUrlForTime(ms);
	}

	public String getThumbnailUrlForLatency(int seconds) {
		ListenInfoSession li = player.getListenInfo();
		return li == null ? null : li.getUrlAtOffset(seconds * 1000);
	}
}
