package prirono;

/**
 * A named lock with wait and wake; await and wake are called while holding it.
 */
public final class Monitor {
  private final String name;

  private Monitor(String name) {
    this.name = name;
  }

  static Monitor forOwner(Object owner) {
    return new Monitor("lock of " + owner.getClass().getName());
  }

  static Monitor named(String name) {
    return new Monitor(name);
  }

  /**
   * Waits until {@link #wake()}; an interrupt ends the wait early.
   */
  void await() {
    try {
      wait();
    } catch (InterruptedException e) {
      // callers check their own state after waking
    }
  }

  void wake() {
    notifyAll();
  }

  public String toString() {
    return name;
  }
}
