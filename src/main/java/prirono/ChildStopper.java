/*
 * Stops a child with the reason its owner reports at run time, not at construction. Equality and
 * hash use only the target's identity, so two stoppers of the same child count as one in hashed
 * sets.
 */
package prirono;

public final class ChildStopper implements Stoppable {

  final Child target;

  final Host owner;

  ChildStopper(Host owner, Child target) {

    this.owner = owner;

    Checks.notNull(target);

    this.target = target;
  }

  @Override
  public void run() {
    target.stop(owner.stopReason());
  }

  @Override
  public String toString() {
    return "ChildStopperEq of " + target;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(target);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ChildStopper) {
      final ChildStopper other = (ChildStopper) obj;
      return (other.target == target);
    }
    return false;
  }
}
