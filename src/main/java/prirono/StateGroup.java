package prirono;

import prirono.client.problem.Problem;

/**
 * A StateObject with registered children that it stops, with its reason, when it ends.
 */
public abstract class StateGroup extends StateObject {
  protected StateGroup(Session home) {
    super(home);
  }

  /**
   * Links child so that it is stopped when this group ends; does not start it.
   * @return false if child was registered already
   */
  protected boolean register(StateObject child) {
    return adopt(child);
  }

  /**
   * Stops this group and its children with p.
   */
  protected void stopWithProblem(Problem p) {
    shutdown(ShutdownReason.of(p));
  }
}
