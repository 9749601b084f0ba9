package prirono;

import prirono.j.util.ObjectSet;

/**
 * A connection end kept by a manager connector. Closing it closes the connectors it manages,
 * then tells its manager once, on the session, through a {@link ShutdownRunner}.
 */
public class Connector2 {
  private final Session session;

  private final Connector2 manager;

  /** Connectors this one manages that have not closed. */
  private final ObjectSet open = new ObjectSet();

  private ShutdownRunner shutdownRunner;

  /**
   * @param manager - the connector that manages this one, or null
   */
  public Connector2(Session session, Connector2 manager) {
    this.session = session;
    this.manager = manager;
    if (manager != null) {
      manager.open.add(this);
    }
  }

  public void close() {
    Object[] managed = open.keys();
    for (int i = 0; i < managed.length; i++) {
      ((Connector2) managed[i]).close();
    }
    if (manager != null && shutdownRunner == null) {
      shutdownRunner = new ShutdownRunner(this);
      session.execute(shutdownRunner);
    }
  }

  void closed(Connector2 c) {
    open.remove(c);
  }

  static void setShutdownRunner(Connector2 c, ShutdownRunner r) {
    c.shutdownRunner = r;
  }

  static Connector2 managerOf(Connector2 c) {
    return c.manager;
  }
}
