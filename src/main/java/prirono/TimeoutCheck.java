package prirono;

/**
 * Timeout checker for a pipe: fails the pipe with
 * a timeout when it is still active and its timer fires.
 */
public final class TimeoutCheck implements Runnable {
  
  // --- begin FIELDS ---
  
  /**
   * the Pipe to check
   */
  final Pipe target;
  
  // --- end FIELDS ---
  
  // --- begin CONSTRUCTOR ---
  
  /**
   * Creates the timeout checker for target
   * @param pipe - pipe to check
   */
  public TimeoutCheck(Pipe pipe) {
    this.target = pipe;
  }
  
  // --- end CONSTRUCTOR ---
  
  // --- begin COMMANDS ---
  
  @Override
  public void run() {
    // Fails the pipe with 40120 only if it is still active and the timer was still held. A null
    // result from takeTimer skips the failure.
    if(target.isActive() && Pipe.takeTimer(this.target, true) != null) {
      Pipe.failWith(target, 40120);
    }
  }
  
  // --- end COMMANDS ---
  
}
