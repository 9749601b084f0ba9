/*
 * Exercises the job life cycle on a shared session: a job ends once, ignoring later ends and
 * fails, runs undo actions and listeners a single time, and drops timers it tracks; a state
 * group's stop reaches its running members with its problem; and a blocking operation performs off
 * the session and reports back on it.
 */
package prirono;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import prirono.client.problem.Problem;
import prirono.client.problem.Problems;

public class FrameworkTest {
  static class TestJob extends Job {
    TestJob(Session s) {
      super(s);
    }
  }

  static class Count implements Runnable {
    int n;

    public void run() {
      n++;
    }
  }

  private final Session s = WatchdogThreadTest.session("Android-SDK", null);

  @Test
  public void anEndRunsListenersAndUndoOnceAndKeepsTheResult() throws Exception {
    final TestJob ok = new TestJob(s);
    Count undo = new Count();
    Count listener = new Count();
    final boolean[] endedFirst = new boolean[1];
    ok.attach(undo);
    ok.addListener(listener);
    ok.addListener(new Runnable() {
      public void run() {
        endedFirst[0] = ok.isEnded() && ok.isSuccessful();
      }
    });
    ok.start();
    // The first end wins: the fail below must leave the success result, undo count and listener
    // count as they are.
    ok.end(40001);
    ok.fail(Problems.error("late"));
    assertTrue(endedFirst[0]);
    assertEquals(1, undo.n);
    assertEquals(1, listener.n);
    assertSame(Success.INSTANCE, ok.getResult());
    Count late = new Count();
    // A listener added after the end runs at once, so its count is already 1.
    ok.addListener(late);
    assertEquals(1, late.n);

    TestJob failed = new TestJob(s);
    Count timer = new Count();
    // The timer is due after 200 ms; sleeping 400 ms below shows that failing the job dropped it.
    failed.track(s.schedule(200, timer));
    Problem p = Problems.error("failed");
    failed.start();
    failed.fail(p);
    failed.end(40001);
    assertFalse(failed.isSuccessful());
    assertSame(p, failed.getResult());
    Thread.sleep(400);
    assertEquals(0, timer.n);

    TestJob code = new TestJob(s);
    code.complete(40099, "why");
    assertEquals(40099, ((BaseResult) code.getResult()).getCode());
    assertEquals("why", ((BaseResult) code.getResult()).getDetail());
  }

  @Test
  public void aGroupStopReachesItsChildrenWithItsReason() {
    StateGroup group = new StateGroup(s) {
    };
    TestJob running = new TestJob(s);
    TestJob done = new TestJob(s);
    Count closed = new Count();
    assertTrue(group.register(running));
    // Registering the same job a second time is refused.
    assertFalse(group.register(running));
    group.register(done);
    running.addListener(closed);
    running.start();
    // A job that ended before the stop keeps its state, so only the running job is shut down.
    done.end(40001);
    Problem p = Problems.error("stop");
    group.stopWithProblem(p);
    assertTrue(group.isShutdown());
    assertTrue(running.isShutdown());
    assertSame(p, running.stopReason().getProblem());
    assertSame(p, running.getResult());
    assertEquals(1, closed.n);
    assertFalse(done.isShutdown());
  }

  @Test
  public void aBlockingOperationPerformsOnItsWorkerAndEndsOnItsSession() throws Exception {
    final Thread[] threads = new Thread[2];
    final CountDownLatch ended = new CountDownLatch(1);
    final BlockingOperation op = new BlockingOperation(s, "blocking-test") {
      protected Result perform() {
        threads[0] = Thread.currentThread();
        return Failure.of(40102, "in use");
      }
    };
    op.addListener(new Runnable() {
      public void run() {
        threads[1] = Thread.currentThread();
        ended.countDown();
      }
    });
    // Starting the operation from inside the session runs its listener on the session thread,
    // whose name is the session label.
    s.execute(new Runnable() {
      public void run() {
        op.start();
      }
    });
    assertTrue(ended.await(5, TimeUnit.SECONDS));
    // perform runs on a thread named after the operation, not on the session thread.
    assertEquals("blocking-test", threads[0].getName());
    assertEquals(s.label, threads[1].getName());
    assertFalse(op.succeeded());
    assertEquals(40102, ((BaseResult) op.result()).getCode());
  }
}
