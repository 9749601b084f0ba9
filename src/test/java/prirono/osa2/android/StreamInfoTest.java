/*
 * Plays streams against a StandIn process and checks what the app's listeners hear. The prirono
 * URL's path and query pick what comes back, such as multistream lists, thumbnails or latency.
 * Heard turns each callback into one text line, and await removes the first line with a given
 * prefix, so repeated awaits on one prefix check order. Several tests also search StandIn's
 * printed lines for the commands sent or received.
 */
package prirono.osa2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.osa2.android.listeners.MediaPlayerListener;
import prirono.osa2.android.listeners.StreamPlayerListener;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamInfoListener;
import prirono.osa2.listeners.StreamSignalListener;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.osa2.listeners.UMetaDataListener;
import prirono.session.ClientInfo;
import prirono.session.Problem;
import prirono.session.TimeInfo;
import prirono.session.TimeInfoLive;
import prirono.util.xml.XmlNodeView;

/** A stream player's information, signals, time info, thumbnails and attributes, against the stand-in. */
public class StreamInfoTest {
  private static StandIn standIn;

  @BeforeClass
  public static void start() throws Exception {
    standIn = new StandIn();
  }

  @AfterClass
  public static void stop() {
    standIn.stop();
  }

  /** What the app hears, one line an event. */
  static final class Heard extends StandIn.Events implements StreamPlayerListener, ProblemListener, MultiStreamInfoListener, StreamInfoListener,
      StreamConfigurationListener, UMetaDataListener, StreamSignalListener, TimeInfoListener {
    public void gotProblem(Problem p) {
      add("problem " + p.getId());
    }

    /**
     * All three seek outcomes become ready, so play can wait for initialize whatever seek kind the
     * stream has.
     */
    public void resolvedOsaSeek(boolean ok, long position, String message) {
      add("ready");
    }

    public void resolvedNoSeek(boolean ok, String message) {
      add("ready");
    }

    public void resolvedNativeSeek(boolean ok, String message) {
      add("ready");
    }

    public void gotUrl(String url, long duration, MediaPlayerListener l) {
      add("url " + url);
    }

    public void gotNewOnDemandStreamDuration(long duration) {
    }

    public void gotMultiStreamInfo(String[] names, int[] bitrates) {
      String s = "multi";
      // Pairs names and bitrates by index, giving e.g. multi lo:300000 hi:900000.
      for (int i = 0; i < names.length; i++) s += " " + names[i] + ":" + bitrates[i];
      add(s);
    }

    public void gotBaseStreamInfo(String id, int bitrate) {
      add("base " + id + " " + bitrate);
    }

    public void gotStreamInfo(String source, String time) {
      add("source " + source + " " + time);
    }

    public void gotStreamConfiguration(String configuration) {
      add("config " + configuration);
    }

    public void gotUMetaData(String type, String data, ClientInfo info) {
      add("umeta " + type + " " + data + " " + info.getVersion());
    }

    public void gotStreamSignal(String type, XmlNodeView xml) {
      // A signal without XML ends after its type.
      add("signal " + type + (xml == null ? "" : " " + xml.toXml()));
    }

    public void gotTimeInfo(TimeInfo t) {
      // Live time info prints wallclock minus last frame, which for a stream with latency=3000 is
      // 3000.
      add("time " + (t instanceof TimeInfoLive ? "live " + (t.getWallclock() - ((TimeInfoLive) t).getLastFrame()) : "ondemand"));
    }
  }

  private static StreamPlayer player(String url, Heard h, HashMap parameters) throws InterruptedException {
    // StandIn.open returns only after onConnect, so the player is created on a connected system.
    PrironoSystem system = standIn.open(parameters, h);
    // Registers the native player as url, version 1, before any player exists.
    system.addPlayerNameAndVersion(PrironoSystem.MEDIA_PLAYER_NATIVE, "url", "1");
    StreamPlayer p = system.createStreamPlayer(url);
    p.setListener(h);
    p.setProblemListener(h);
    return p;
  }

  /** Initializes p and plays it; returns the url. */
  private static String play(StreamPlayer p, Heard h) throws InterruptedException {
    p.initialize(true);
    h.await("ready");
    p.requestPlay();
    // Returns the whole url event line, not only the URL.
    return h.await("url");
  }

  @Test
  public void informationListenersHearWhatTheClientSends() throws Exception {
    Heard h = new Heard();
    // Each query parameter asks for one kind of information for the listeners registered below.
    StreamPlayer p = player("prirono://live/news?multistream=lo:300000,hi:900000&basestream=hi&userconfig=skin:dark"
        + "&source=unicast&umeta=hello&umetatype=note", h, new HashMap());
    p.setMultiStreamInfoListener(h);
    p.setStreamInfoListener(h);
    p.setStreamConfigurationListener(h);
    p.setUMetaDataListener(h);
    play(p, h);
    assertEquals("multi lo:300000 hi:900000", h.await("multi"));
    assertEquals("config <userconfig skin=\"dark\"/>", h.await("config"));
    assertEquals("base hi 900000", h.await("base"));
    assertEquals("umeta note hello stand-in-1", h.await("umeta"));
    // The event reads source unicast followed by a time; that prefix is 15 characters, so
    // substring(15) is the time, which must appear as the wallclock of a statusstream send.
    String source = h.await("source unicast ");
    assertNotNull(standIn.waitFor(1000, new String[] {"send <e cmd=\"statusstream\"", "wallclock=\"" + source.substring(15) + "\""}));
    // a stream without thumbnails has no thumbnail urls
    assertNull(p.getThumbnailUrlForTimePosition(0));
  }

  /** An ID3v2.4 tag of UTF-8 text frames: id, text, id, text... */
  private static byte[] id3(String[] frames) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int i = 0; i < frames.length; i += 2) {
      byte[] t = frames[i + 1].getBytes("UTF-8");
      b.write(frames[i].getBytes("ISO-8859-1"));
      // A frame is the 4-byte id, a syncsafe size and two flag bytes; the trailing 3 is the UTF-8
      // text encoding byte, counted in the size as t.length + 1.
      b.write(syncsafe(t.length + 1, new byte[] {0, 0, 3}));
      b.write(t);
    }
    byte[] body = b.toByteArray();
    b.reset();
    // Tag header: ID3, version 4.0, no flags, then the syncsafe size of all frames.
    b.write(new byte[] {'I', 'D', '3', 4, 0, 0});
    b.write(syncsafe(body.length, new byte[0]));
    b.write(body);
    return b.toByteArray();
  }

  private static byte[] syncsafe(int n, byte[] after) {
    byte[] s = new byte[4 + after.length];
    // Each byte holds 7 bits, highest first: n = 200 gives 0, 0, 1, 72, since 1 * 128 + 72 = 200.
    for (int i = 0; i < 4; i++) s[i] = (byte) (n >> (21 - 7 * i) & 127);
    System.arraycopy(after, 0, s, 4, after.length);
    return s;
  }

  @Test
  public void id3SignalsComeInOrderAndMalformedOnesGiveNone() throws Exception {
    Heard h = new Heard();
    StreamPlayer p = player("prirono://vod/clip", h, new HashMap());
    p.setStreamSignalListener(h);
    // before play there is no play session for the callbacks; the app still hears the signals
    p.gotRawID3Tag(id3(new String[] {"0CTY", "early", "0CCB", "cb", "0CPD", "1"}));
    // An 0CSS frame lists key&value& pairs, each followed by \n&, and yields the second signal,
    // early2.
    p.gotID3TextFrame("0CSS", "0CTY&early2&\n&0CCB&cb&\n&0CPD&1&\n&".getBytes("UTF-8"), (byte) 3, true);
    assertEquals("signal early", h.await("signal"));
    assertEquals("signal early2", h.await("signal"));
    play(p, h);
    // One tag carries a signal in plain frames and an 0CSS aggregate with two more; the three must
    // arrive in frame order.
    p.gotRawID3Tag(id3(new String[] {"0CTY", "mark", "0CPD", "1",
        "0CSS", "0CTY&cue&\n&0CPD&1&\n&0CXL&<ad at=\"5\"/>&\n&0CTY&end&\n&0CCB&done&\n&0CPD&1&\n&"}));
    assertEquals("signal mark", h.await("signal"));
    assertEquals("signal cue <ad at=\"5\"/>", h.await("signal"));
    assertEquals("signal end", h.await("signal"));
    // Only the end signal carried a callback, done, and it reaches StandIn as a streamsignal
    // command.
    assertNotNull(standIn.waitFor("recv <e cmd=\"streamsignal\" type=\"end\" xmlcallback=\"done\""));
    // an aggregate without its terminator and a tag that does not parse give nothing
    p.gotRawID3Tag(id3(new String[] {"0CSS", "0CTY&lost&\n&0CPD&1"}));
    p.gotRawID3Tag("ID3 no tag".getBytes("UTF-8"));
    // Hearing last as the next signal proves the two bad tags above produced none.
    p.gotID3TextFrame("0CSS", "0CTY&last&\n&0CPD&1&\n&".getBytes("UTF-8"), (byte) 3, true);
    assertEquals("signal last", h.await("signal"));
  }

  @Test
  public void timeInfoOnRequestAndOnEachNewFrameInLiveForm() throws Exception {
    Heard h = new Heard();
    StreamPlayer p = player("prirono://live/clock?latency=3000&frame=200", h, new HashMap());
    play(p, h);
    p.requestTimeInfo(h);
    assertEquals("time live 3000", h.await("time"));
    // After requestTimeInfoOnNewFrame each new frame gives a time event; two are awaited.
    p.requestTimeInfoOnNewFrame(h);
    assertEquals("time live 3000", h.await("time"));
    assertEquals("time live 3000", h.await("time"));
    assertNotNull(standIn.waitFor("recv <e cmd=\"probetime\" sendtime="));
  }

  @Test
  public void thumbnailUrlsFollowTheInterval() throws Exception {
    Heard h = new Heard();
    StreamPlayer p = player("prirono://live/cam?thumbs=10000&latency=2000", h, new HashMap());
    // Before initialize there is no interval, so no URL.
    assertNull(p.getThumbnailUrlForTimePosition(25000));
    p.initialize(true);
    h.await("ready");
    String base = "http://127.0.0.1:" + standIn.port + "/thumbs/live/cam/";
    // With interval 10000, position p maps to p / 10000 + 1: 9999 gives 1, 25000 gives 3.
    assertEquals(base + "1", p.getThumbnailUrlForTimePosition(9999));
    assertEquals(base + "3", p.getThumbnailUrlForTimePosition(25000));
    String url = p.getThumbnailUrlForLatency(30);
    // Latency 30 s plus stream latency 2000 ms gives (now - 2000 - 30000) / 10000 + 1; a
    // difference of 1 is allowed because the clock moves between the two reads.
    long want = (System.currentTimeMillis() - 2000 - 30000) / 10000 + 1;
    assertTrue(url, url.startsWith(base) && Math.abs(Long.parseLong(url.substring(base.length())) - want) <= 1);
  }

  @Test
  public void authorizationValidationAndAttributesReachTheClient() throws Exception {
    Heard h = new Heard();
    HashMap parameters = new HashMap();
    parameters.put("brand", "tv");
    StreamPlayer p = player("prirono://vod/film?validate", h, parameters);
    // These values are set before play and must show up in the open, setoptions and play commands
    // checked below.
    p.setOpenAttribute("channel", "7");
    p.setOctolinkOption("cdn", "east");
    p.setPlayAttribute("quality", "hd");
    p.setPlayerValidation("m1", "token");
    p.setAuthorization("user", "hash");
    play(p, h);
    assertNotNull(standIn.waitFor(1000, new String[] {"recv <e cmd=\"open\"", "vod/film?validate", "brand=\"tv\"",
        "channel=\"7\"", "method=\"android\" vvalue=\"", "<extralinkoptions ", "cdn=\"east\""}));
    assertNotNull(standIn.waitFor(1000, new String[] {"recv <e cmd=\"setoptions\" authinfo=\"user\" authhash=\"hash\""}));
    assertNotNull(standIn.waitFor(1000, new String[] {"recv <e cmd=\"play\"", "quality=\"hd\""}));
    // StandIn sends a nonce with reqvalidateplayer; the expected answer is computed here from it.
    Matcher m = Pattern.compile("nonce=\"([0-9a-f]+)\"").matcher(standIn.waitFor("send <e cmd=\"reqvalidateplayer\""));
    assertTrue(m.find());
    Mac mac = Mac.getInstance("HmacMD5");
    mac.init(new SecretKeySpec("token".getBytes("UTF-8"), "HmacMD5"));
    String value = "";
    byte[] d = mac.doFinal(m.group(1).getBytes("UTF-8"));
    // HmacMD5 of the nonce keyed by token, as lowercase hex; adding 256 gives three hex digits, so
    // substring(1) keeps a leading zero, e.g. byte 10 gives 10a, then 0a.
    for (int i = 0; i < d.length; i++) value += Integer.toHexString(256 + (d[i] & 255)).substring(1);
    assertNotNull(standIn.waitFor(5000, new String[] {"recv <e cmd=\"dovalidateplayer\"", "method=\"m1\" value=\"" + value + "\""}));
  }
}
