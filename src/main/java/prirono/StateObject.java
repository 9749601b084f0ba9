package prirono;

import prirono.j.util.ObjectList;
import prirono.j.util.ObjectSet;

/**
 * Something that runs on its home session: it is started once and ends once. However it ends,
 * the end runs in this order: the state and the result are set, cleanup() runs, attached Runnables
 * run and attached ScheduledTasks are cancelled, linked children are stopped with this object's
 * stop reason, and the listeners run. Later ends do nothing.
 */
public abstract class StateObject implements Child, Host, Dependency {
  /** The home session everything of this object runs on. */
  public final Session scheduler;

  private static final int NEW = 0, RUNNING = 1, ENDED = 2;

  private int state = NEW;

  /** What the object ended with; see the subclasses. */
  Object outcome;

  private boolean shutdown = false;

  private ShutdownReason reason;

  private final ObjectList listeners = new ObjectList();

  private final ObjectList attached = new ObjectList();

  /** ChildStoppers of the linked children. */
  final ObjectSet children = new ObjectSet();

  protected StateObject(Session home) {
    scheduler = home;
  }

  /**
   * Marks this started and calls onStart(); does nothing if it was started or has ended.
   */
  public void start() {
    if (state != NEW) {
      return;
    }
    state = RUNNING;
    onStart();
  }

  /** Called by start(). */
  protected void onStart() {
  }

  /** Called first in the end, after the state and result are set. */
  protected void cleanup() {
  }

  public boolean isStarted() {
    return state != NEW;
  }

  public boolean isRunning() {
    return state == RUNNING;
  }

  public boolean isActive() {
    return state == RUNNING;
  }

  public boolean isStopped() {
    return state == ENDED;
  }

  /**
   * @return true once this was ended by stop or shutdown
   */
  public boolean isShutdown() {
    return shutdown;
  }

  /**
   * Runs r once when this ends, or now if it has ended.
   */
  public void addListener(Runnable r) {
    if (state == ENDED) {
      r.run();
    } else {
      listeners.add(r);
    }
  }

  /**
   * Ties o to this object's life: when it ends, a Runnable is run and a ScheduledTask is
   * cancelled (at once if it has ended); other objects are only kept.
   */
  protected void attach(Object o) {
    if (state == ENDED) {
      release(o);
    } else {
      attached.add(o);
    }
  }

  private static void release(Object o) {
    if (o instanceof Runnable) {
      ((Runnable) o).run();
    } else if (o instanceof ScheduledTask) {
      ((ScheduledTask) o).cancel();
    }
  }

  /**
   * Ends this as failed with code (e.g. 40001 for a plain end of a transfer).
   */
  protected void fail(int code) {
    settle(Failure.of(code, null));
  }

  /**
   * Ends this with the reason's problem (or none) as its result; isShutdown() is then true.
   */
  public void shutdown(ShutdownReason r) {
    if (state == ENDED) {
      return;
    }
    shutdown = true;
    reason = r;
    settle(r == null ? null : r.getProblem());
  }

  public void stop(ShutdownReason r) {
    shutdown(r);
  }

  public ShutdownReason stopReason() {
    return reason;
  }

  /**
   * Links child so that it is stopped when this ends; the link goes when the child ends.
   * @return false if child was linked already
   */
  final boolean adopt(Child child) {
    final ChildStopper stopper = new ChildStopper(this, child);
    int n = children.size();
    children.add(stopper);
    if (children.size() == n) {
      return false;
    }
    if (child instanceof StateObject) {
      ((StateObject) child).addListener(new Runnable() {
        public void run() {
          children.remove(stopper);
        }
      });
    }
    return true;
  }

  /**
   * Links d like a child when it is one.
   */
  final void depend(Dependency d) {
    if (d instanceof Child) {
      adopt((Child) d);
    }
  }

  /**
   * Runs the end sequence with the result, unless this has ended already.
   * @return false if it had
   */
  final boolean settle(Object result) {
    if (state == ENDED) {
      return false;
    }
    state = ENDED;
    outcome = result;
    cleanup();
    for (int i = 0; i < attached.size(); i++) {
      release(attached.get(i));
    }
    attached.clear();
    Object[] stoppers = children.keys();
    for (int i = 0; i < stoppers.length; i++) {
      ((ChildStopper) stoppers[i]).run();
    }
    for (int i = 0; i < listeners.size(); i++) {
      ((Runnable) listeners.get(i)).run();
    }
    listeners.clear();
    return true;
  }
}
