package prirono;

/**
 * Thread that runs one blocking operation's perform() and posts the result back to the
 * operation's home session.
 */
final class BlockingWorker extends Worker {
  private final BlockingOperation op;

  BlockingWorker(BlockingOperation op, String label) {
    super(label);
    this.op = op;
  }

  public void runLoop() {
    final Result r = op.perform();
    op.homeSession.execute(new Runnable() {
      public void run() {
        // An operation that ended meanwhile keeps its end; tryComplete then does nothing.
        BlockingOperation.tryComplete(op, r);
        BlockingOperation.setThread(op, null);
      }
    });
  }
}
