/*
 * Clears the owner's shutdown runner, then tells the owner's manager the connector is closed.
 */
package prirono;

public class ShutdownRunner implements Runnable {
  final Connector2 owner;

  ShutdownRunner(Connector2 owner) { this.owner = owner; }

  @Override
  public void run() {
    Connector2.setShutdownRunner(owner, null);
    Connector2.managerOf(owner).closed(owner);
  }
}
