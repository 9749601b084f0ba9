package prirono;

/**
 * Body of one daemon thread named by its label.
 */
public abstract class Worker {
  public final String label;

  protected Worker(String name) {
    label = name;
  }

  /**
   * Starts the thread, which runs {@link #runLoop()}.
   */
  public void launch() {
    Thread t = new Thread(new Runnable() {
      public void run() {
        runLoop();
      }
    }, label);
    t.setDaemon(true);
    t.start();
  }

  /**
   * Sleeps about ms milliseconds; an interrupt ends the pause early.
   */
  protected void pause(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      // the pause is simply shorter
    }
  }

  public abstract void runLoop();
}
