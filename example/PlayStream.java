/*
 * Plays one stream through the SDK and prints what happens. A launcher connects the system to a
 * client on localhost at the given port. A stream player for the given URL is then initialized and
 * asked to play, and its listeners print status changes and results. The main thread waits on a
 * shared monitor until a URL arrives, a problem is reported, or 20 s pass. It then closes the
 * player and the system in turn, each close continuing in the previous one's callback.
 */
import prirono.j.util.HashMap;
import prirono.osa2.android.AndroidPrironoCreator;
import prirono.osa2.android.PrironoSystem;
import prirono.osa2.android.StreamPlayer;
import prirono.osa2.android.listeners.MediaPlayerListener;
import prirono.osa2.android.listeners.StreamPlayerListener;
import prirono.osa2.listeners.Connector;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.StatusChangedListener;
import prirono.session.Problem;

/**
 * Plays one stream through the SDK against a running streaming client (or the stand-in):
 *
 *   java -cp target/classes example/PlayStream.java <port> <stream url>
 *
 * It opens the system, initializes a stream player, requests play, prints the status changes and
 * the url it gets, then closes.
 */
public class PlayStream {
  /**
   * Lock for finished; finish() sets the flag and notifies under it, so the waiting main thread
   * wakes.
   */
  static final Object done = new Object();

  static boolean finished = false;

  /**
   * Both a problem and a URL may call this; a later call just sets the flag again.
   */
  static void finish() {
    synchronized (done) {
      finished = true;
      done.notifyAll();
    }
  }

  public static void main(String[] args) throws Exception {
    // A missing or non-numeric first argument throws here, before anything is opened.
    final int port = Integer.parseInt(args[0]);
    PrironoLauncher launcher = new PrironoLauncher() {
      public void launch(Connector connector) {
        connector.connect("127.0.0.1", port);
      }
    };
    ProblemListener problems = new ProblemListener() {
      public void gotProblem(Problem p) {
        System.out.println("problem " + p.getId() + " (" + p.getCode() + "): " + p.getDescription());
        finish();
      }
    };
    final PrironoSystem system = AndroidPrironoCreator.create(launcher, null, new HashMap(), problems, false, "example");
    system.open();
    system.addPlayerNameAndVersion(PrironoSystem.MEDIA_PLAYER_NATIVE, "url", "1");

    final StreamPlayer player = system.createStreamPlayer(args[1]);
    player.setProblemListener(problems);
    player.setStatusChangedListener(new StatusChangedListener() {
      public void statusChanged(byte status) {
        System.out.println("status " + StreamPlayer.getStatusString(status));
      }
    });
    player.setListener(new StreamPlayerListener() {
      public void resolvedOsaSeek(boolean success, long timePosition, String message) {
        System.out.println("seek by the SDK, length " + timePosition + " ms");
      }

      public void resolvedNoSeek(boolean success, String message) {
        System.out.println("no seek");
      }

      public void resolvedNativeSeek(boolean success, String message) {
        System.out.println("seek by the player");
      }

      public void gotUrl(String url, long duration, MediaPlayerListener listener) {
        // A negative duration is left out of the printed line.
        System.out.println("url " + url + (duration < 0 ? "" : " (duration " + duration + " ms)"));
        finish();
      }

      public void gotNewOnDemandStreamDuration(long duration) {
        System.out.println("duration " + duration + " ms");
      }
    });
    player.initialize(true);
    player.requestPlay();

    synchronized (done) {
      // Each wait uses the time still left before the deadline, and the loop re-checks finished so
      // that a spurious wakeup does not end it early.
      long end = System.currentTimeMillis() + 20000;
      while (!finished && System.currentTimeMillis() < end) done.wait(end - System.currentTimeMillis());
    }
    if (!finished) System.out.println("no url within 20 s");
    // Runs even after a timeout; the system closes only once the player has, and exit status 0
    // comes from the last callback.
    player.close(new Runnable() {
      public void run() {
        AndroidPrironoCreator.close(system, new Runnable() {
          public void run() {
            finish();
            System.out.println("closed");
            System.exit(0);
          }
        });
      }
    });
    // If neither close callback exits the process within 5 s, it exits with status 1.
    Thread.sleep(5000);
    System.out.println("close did not finish within 5 s");
    System.exit(1);
  }
}
