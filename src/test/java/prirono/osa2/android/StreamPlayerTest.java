/*
 * Runs stream players through initialize, play, seek, abort and close against a StandIn process,
 * checking the statuses, seek results, URLs and problems the App listener records. Each player
 * opens its own system via StandIn.open and registers the native player before it is created.
 */
package prirono.osa2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import prirono.j.util.HashMap;
import prirono.osa2.android.listeners.MediaPlayerListener;
import prirono.osa2.android.listeners.StreamPlayerListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.StatusChangedListener;
import prirono.session.Problem;

/** A stream player through the Android facade against the stand-in client. */
public class StreamPlayerTest {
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
  static final class App extends StandIn.Events implements StreamPlayerListener, StatusChangedListener, ProblemListener {
    /**
     * Status bytes append as decimal digits, so the whole sequence reads as one string such as
     * 12343425.
     */
    final StringBuffer statuses = new StringBuffer();
    /**
     * Kept from gotUrl so the test can report playback start back to the player.
     */
    MediaPlayerListener media;

    public void statusChanged(byte s) {
      statuses.append(s);
      add("status " + s);
    }

    public void gotProblem(Problem p) {
      add("problem " + p.getId() + " " + p.getCode());
    }

    public void resolvedOsaSeek(boolean ok, long position, String message) {
      add("osaseek " + ok + " " + position);
    }

    public void resolvedNoSeek(boolean ok, String message) {
      add("noseek " + ok);
    }

    public void resolvedNativeSeek(boolean ok, String message) {
      add("nativeseek " + ok);
    }

    public void gotUrl(String url, long duration, MediaPlayerListener l) {
      media = l;
      add("url " + url + " " + duration);
    }

    public void gotNewOnDemandStreamDuration(long duration) {
      add("duration " + duration);
    }
  }

  /**
   * Listeners are attached before initialize so the first status and seek result are recorded.
   */
  private StreamPlayer player(String url, App app) throws InterruptedException {
    PrironoSystem system = standIn.open(new HashMap(), app);
    system.addPlayerNameAndVersion(PrironoSystem.MEDIA_PLAYER_NATIVE, "url", "1");
    StreamPlayer p = system.createStreamPlayer(url);
    p.setListener(app);
    p.setProblemListener(app);
    p.setStatusChangedListener(app);
    return p;
  }

  @Test
  public void initializePlaySeekAbortClose() throws Exception {
    final App app = new App();
    StreamPlayer p = player("prirono://vod/movie?duration=90000", app);
    p.initialize(true);
    // duration=90000 in the URL shows up as the seek range 90000 and as a duration event.
    app.await("osaseek true 90000");
    app.await("status 2");
    // the player the app added reaches the client's playertype
    assertNotNull(standIn.waitFor(10000, new String[] {"\"playertype\"", "id=\"" + PrironoSystem.MEDIA_PLAYER_NATIVE + "\"", "version=\"1\""}));
    assertEquals("duration 90000", app.await("duration"));

    p.requestPlay();
    String base = "url http://127.0.0.1:" + standIn.port + "/vod/movie";
    // The URL carries pos and mode, and the event adds the duration: pos=0&mode=play, then 90000.
    assertEquals(base + "?pos=0&mode=play 90000", app.await("url"));
    app.await("status 4");
    // the app's playback start reaches the client as qosimage
    app.media.onMediaPlaybackStarted();
    assertNotNull(standIn.waitFor("\"qosimage\""));

    // A seek to 30000 ms gives a new URL with mode=ondseek.
    p.requestPlayOndemandTimePosition(30000);
    assertEquals(base + "?pos=30000&mode=ondseek 90000", app.await("url"));
    app.await("status 4");

    p.requestPlayAbort();
    app.await("status 2");
    // The close callback snapshots every status seen, so the string records the full order,
    // including statuses the test never awaited.
    p.close(new Runnable() {
      public void run() {
        app.add("closed after " + app.statuses);
      }
    });
    assertEquals("closed after 12343425", app.await("closed"));
    assertEquals(StreamPlayer.STATUS_CLOSED, p.getStatus());
  }

  @Test
  public void liveSeekCarriesTheLatency() throws Exception {
    App app = new App();
    StreamPlayer p = player("prirono://live/news?dvr=60000&seek=osa", app);
    p.initialize(false);
    // Latency 20 s becomes pos=20000 with mode=liveseek; the live stream's duration is -1, and
    // dvr=60000 becomes the seek range.
    p.requestPlayLiveWithLatency(20);
    assertEquals("url http://127.0.0.1:" + standIn.port + "/live/news?pos=20000&mode=liveseek -1", app.await("url"));
    app.await("osaseek true 60000");
  }

  @Test
  public void unknownStreamAndNullAuthHashAreProblems() throws Exception {
    App app = new App();
    // A path StandIn does not serve gives problem notfound with code 2404.
    StreamPlayer p = player("prirono://other/x", app);
    p.initialize(true);
    assertEquals("problem notfound 2404", app.await("problem"));
    // A null hash is reported through the problem listener, code 2413, not thrown.
    p.setAuthorization("x", null);
    assertEquals("problem error 2413", app.await("problem"));
  }
}
