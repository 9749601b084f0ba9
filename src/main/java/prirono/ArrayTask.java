/*
 * Deferred delivery: running it hands the stored int array to the target pipe's handle method.
 */
package prirono;

public class ArrayTask implements Runnable {
  private final Pipe target;
  private final int[] array;

  ArrayTask(Pipe target, int[] array) {
    this.target = target;
    this.array = array;
  }

  @Override
  public void run() {
    target.handle(array);
  }
}
