package prirono;

public class SubOperation extends Operation {
  final Session parentSession;

  SubOperation(Session parent, Session own) {

    // Runs in its own session; parentSession keeps the parent.
    super(own);

    parentSession = parent;
  }
}
