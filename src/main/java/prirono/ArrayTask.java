package prirono;

/**
 * Holds the int array until run hands it to the pipe.
 */
public class ArrayTask implements Runnable {
  private final Pipe target;
  private final int[] arrays;

  ArrayTask(Pipe target, int[] arrays) {
    this.target = target;
    this.arrays = arrays;
  }

  @Override
  public void run() {
    target.handle(arrays);
  }
}
