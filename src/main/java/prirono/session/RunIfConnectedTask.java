/*
 * Runs the wrapped action only while the owner has a pull session that is active; otherwise the
 * action is dropped.
 */
package prirono.session;

public class RunIfConnectedTask implements Runnable{
	final PlaySession owner;
	private final Runnable action;

	RunIfConnectedTask(PlaySession owner, Runnable action) {
		super();
		this.owner = owner;
		this.action = action;
	}

	public void run() {
		if (PlaySession.getPullSession(owner) != null && PlaySession.getPullSession(owner).isActive()) {
			action.run();
		}
	}
}
