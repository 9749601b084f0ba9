package prirono;

public class SubOperation extends Operation {
  final Session session;

  SubOperation(Session parent, Session own) {

    // Runs in its own session; the session field keeps the parent.
    super(own);

    session = parent;
  }
}
