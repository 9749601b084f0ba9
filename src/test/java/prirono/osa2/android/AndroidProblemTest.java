/*
 * Checks that AndroidProblem.mediaPlayerError maps each what and extra pair to a problem with its
 * own id, the what value as code, and a description that names both numbers and differs from every
 * other case.
 */
package prirono.osa2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import org.junit.Test;
import prirono.session.Problem;

public class AndroidProblemTest {

  /** Every branch of mediaPlayerError gives a problem an app can tell apart. */
  @Test
  public void mediaPlayerErrorTellsEveryCaseApart() {
    // Each row is a what, extra pair; an extra of 0 gives the plain id for its what, and {42, 7}
    // is a what with no case of its own, expected as error.
    int[][] cases = {
        {MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED},
        {MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED},
        {MediaPlayer.MEDIA_ERROR_UNKNOWN, 0},
        {MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO},
        {MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_TIMED_OUT},
        {MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0},
        {MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 0},
        {42, 7}};
    // ids[i] is the id suffix expected for cases[i], so both arrays must keep the same order.
    String[] ids = {"unsupported", "malformed", "unknown", "io", "timedout", "serverdied",
        "progressive", "error"};
    Problem[] problems = new Problem[cases.length];
    for (int i = 0; i < cases.length; i++) {
      int what = cases[i][0], extra = cases[i][1];
      Problem p = AndroidProblem.mediaPlayerError(what, extra);
      problems[i] = p;
      assertEquals("mediaplayer." + ids[i], p.getId());
      assertTrue(p.hasProblemId("mediaplayer." + ids[i]));
      // The code is always the what value, never the extra.
      assertEquals(what, p.getCode());
      assertTrue(p.getDescription(), p.getDescription().indexOf("what " + what + ", extra " + extra) != -1);
      // Comparing with every earlier description makes all eight pairwise distinct.
      for (int j = 0; j < i; j++) {
        assertFalse(p.getDescription().equals(problems[j].getDescription()));
      }
    }
    // The two other factory problems must not share an id.
    assertFalse(AndroidProblem.connectionLost().getId().equals(AndroidProblem.bindError().getId()));
  }
}
