package prirono;

import java.nio.channels.Selector;

import prirono.j.util.ObjectList;

/**
 * A selector thread's queue of operations to start and bridges to update; adding wakes the
 * thread. Used from any thread.
 */
final class TaskQueue {
  private final Selector selector;

  private final ObjectList items = new ObjectList();

  TaskQueue(Selector selector) {
    this.selector = selector;
  }

  void add(Object task) {
    synchronized (this) {
      items.add(task);
    }
    selector.wakeup();
  }

  /**
   * Takes everything queued, in order.
   */
  synchronized Object[] take() {
    Object[] all = new Object[items.size()];
    for (int i = 0; i < all.length; i++) {
      all[i] = items.get(i);
    }
    items.clear();
    return all;
  }
}
