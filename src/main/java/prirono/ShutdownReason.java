package prirono;

import prirono.client.problem.Problem;

/**
 * Why something was stopped: the problem it was stopped with.
 */
public final class ShutdownReason {
  private final Problem problem;

  private ShutdownReason(Problem p) {
    problem = p;
  }

  public static ShutdownReason of(Problem p) {
    return new ShutdownReason(p);
  }

  public Problem getProblem() {
    return problem;
  }
}
