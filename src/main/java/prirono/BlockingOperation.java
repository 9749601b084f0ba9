package prirono;

/**
 * Operations that require working thread
 */
public abstract class BlockingOperation extends SessionOperation {
  
  // --- start FIELDS ---
  
  private String label;
  
  private Worker thread;
  
  // --- end FIELDS ---
  
  // --- start ABSTRACTION ---
  
  /**
   * Implement this method instead of "run"
   */
  protected abstract Result perform();
  
  // --- end ABSTRACTION ---
  
  // --- begin CONSTRUCTOR ---
  
  public BlockingOperation(Session s, String label) {
    super(s);
    this.label = label;
  }
  
  // --- end CONSTRUCTOR ---
  
  // --- start QUERIES ---
  
  public final String toString() {
    return "OpBlocking:" + label;
  }
  
  // --- end QUERIES ---
  
  // --- start IMPLEMENTATION ---
  
  protected final void onStart() {
    // When acquire fails, no worker is started and perform never runs from here.
    if(!acquire(this)) {
      return;
    }
    // Each successful start launches its own worker for this operation, built with the label.
    thread = new BlockingWorker(this, label);
    thread.launch();
  }
  
  // --- end IMPLEMENTATION ---
  
  // --- start "FRIEND" QUERIES/COMMANDS ---
  
  static void attach(BlockingOperation op, Object res) {
    // Package-level accessors for helpers such as the worker, which cannot reach the protected
    // members.
    op.attach(res);
  }
  
  static boolean tryComplete(BlockingOperation op, Result res) {
    return op.completeWith(res);
  }
  
  static void setThread(BlockingOperation op, Worker t) {
    op.thread = t;
  }
  
  // --- end "FRIEND" QUERIES/COMMANDS ---
  
}
