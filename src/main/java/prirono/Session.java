package prirono;

import prirono.j.util.HashMap;
import prirono.j.util.ObjectList;

/**
 * One daemon thread, named by the label, that runs its tasks one at a time in the order given and
 * its timers when due. execute, schedule and cancel may be called from any thread. The thread
 * ends when the session is closed.
 */
public final class Session extends Worker {
  private final Environment env;

  private final Clock clock = new NanoClock();

  /** Tasks from execute; the ones before head have run. */
  private final ObjectList queue;

  private int head = 0;

  /** Timed runs from schedule, in no order. */
  private ObjectList timers = new ObjectList();

  private final HashMap resources = new HashMap();

  private final ObjectList callbacks = new ObjectList();

  private final ObjectList attached = new ObjectList();

  /** True from when the thread finds nothing to run until it takes a task; at first too. */
  private boolean idle = true;

  volatile boolean closed = false;

  /** The task running now, or null. */
  private Runnable current;

  /**
   * Tasks started plus pending work noted by operations; runsAtCheck is its value at the last
   * watchdog check.
   */
  int runs = 0;

  int runsAtCheck = 0;

  private Session(Environment env, String label, int size) {
    super(label);
    this.env = env;
    queue = new ObjectList(size);
  }

  /**
   * Makes a session, starts its thread and registers it with the watchdog (if that runs here).
   * @param env - the environment
   * @param label - name of the thread and in logs
   * @param size - expected number of queued tasks
   */
  public static Session create(Environment env, String label, int size) {
    Session s = new Session(env, label, size);
    s.launch();
    WatchdogThread.getOrStart(s);
    return s;
  }

  public Context context() {
    return env;
  }

  /**
   * Milliseconds of a monotonic clock; only differences mean anything.
   */
  public long now() {
    return clock.currentTime();
  }

  /**
   * Runs r on the session thread after the tasks given before it.
   */
  public synchronized void execute(Runnable r) {
    queue.add(r);
    notifyAll();
  }

  /**
   * Runs r on the session thread once delayMs milliseconds have passed.
   */
  public synchronized ScheduledTask schedule(long delayMs, Runnable r) {
    Timer t = new Timer(now() + delayMs, r);
    timers.add(t);
    notifyAll();
    return t;
  }

  /**
   * Drops every timed run of r that has not started yet.
   */
  public synchronized void cancel(Runnable r) {
    dropTimers(r, null);
  }

  /** Keeps the timers that neither run r nor are t. */
  private void dropTimers(Runnable r, Timer t) {
    ObjectList kept = new ObjectList(timers.size());
    for (int i = 0; i < timers.size(); i++) {
      Timer x = (Timer) timers.get(i);
      if (x != t && x.task != r) {
        kept.add(x);
      }
    }
    timers = kept;
  }

  /**
   * @return the resource this session keeps for f, made by f.newSelector(this) on first use; a
   * null result is tried again next time
   */
  public synchronized Object resourceFor(Factory f) {
    Object r = resources.get(f);
    if (r == null) {
      r = f.newSelector(this);
      resources.put(f, r);
    }
    return r;
  }

  /**
   * Keeps o as long as the session runs; a Runnable is run when the session closes.
   */
  public synchronized void attach(Object o) {
    attached.add(o);
  }

  public synchronized void addCallback(WatchdogCallback cb) {
    callbacks.add(cb);
  }

  /**
   * Ends the thread after the task running now; tasks and timers not yet run are dropped. The
   * watchdog stops watching the session and Runnable attachments run, on the caller's thread.
   */
  public void close() {
    synchronized (this) {
      if (closed) {
        return;
      }
      closed = true;
      notifyAll();
    }
    Object[] cbs = snapshot(callbacks);
    for (int i = 0; i < cbs.length; i++) {
      ((WatchdogCallback) cbs[i]).closed();
    }
    Object[] att = snapshot(attached);
    for (int i = 0; i < att.length; i++) {
      if (att[i] instanceof Runnable) {
        ((Runnable) att[i]).run();
      }
    }
  }

  private synchronized Object[] snapshot(ObjectList l) {
    Object[] a = new Object[l.size()];
    for (int i = 0; i < a.length; i++) {
      a[i] = l.get(i);
    }
    return a;
  }

  /**
   * Asked by the watchdog each round.
   * @param ticks - milliseconds since the previous round
   * @param wholeRound - false on the first round after the watchdog started, woke or overslept
   * @return true if the session ran or noted work since the last check, or has work now
   */
  public synchronized boolean checkActivity(int ticks, boolean wholeRound) {
    boolean busy = runs != runsAtCheck || current != null || head < queue.size();
    // One task that has run for the whole round is reported.
    if (wholeRound && current != null && runs == runsAtCheck) {
      Log.logCode("Session " + label + " still runs " + current + " after " + ticks + " ms", 10,
          "watchdog");
    }
    runsAtCheck = runs;
    return busy;
  }

  /**
   * Counts n units of pending work of an operation as activity.
   */
  synchronized void noteWork(int n) {
    runs += n;
  }

  public void runLoop() {
    for (;;) {
      Runnable task = null;
      boolean woke;
      synchronized (this) {
        while (task == null) {
          if (closed) {
            return;
          }
          long now = now();
          Timer next = null;
          for (int i = 0; i < timers.size(); i++) {
            Timer t = (Timer) timers.get(i);
            if (next == null || t.at < next.at) {
              next = t;
            }
          }
          if (next != null && next.at <= now) {
            dropTimers(null, next);
            task = next.task;
          } else if (head < queue.size()) {
            task = (Runnable) queue.get(head++);
            if (head == queue.size()) {
              queue.clear();
              head = 0;
            }
          } else {
            idle = true;
            try {
              wait(next == null ? 0 : next.at - now);
            } catch (InterruptedException e) {
              // look again
            }
          }
        }
        woke = idle;
        idle = false;
        current = task;
        runs++;
      }
      // Work after idling wakes the watchdog.
      if (woke) {
        Object[] cbs = snapshot(callbacks);
        for (int i = 0; i < cbs.length; i++) {
          ((WatchdogCallback) cbs[i]).wake();
        }
      }
      try {
        task.run();
      } catch (RuntimeException e) {
        Log.log(e, "Task " + task + " failed in session " + label, 5, "session");
      }
      synchronized (this) {
        current = null;
      }
    }
  }

  public String toString() {
    return label;
  }

  /** A timed run; cancel drops it if it has not started. */
  private final class Timer implements ScheduledTask {
    final long at;

    final Runnable task;

    Timer(long at, Runnable task) {
      this.at = at;
      this.task = task;
    }

    public void cancel() {
      synchronized (Session.this) {
        dropTimers(null, this);
      }
    }
  }
}
