package prirono.client.problem;

import prirono.util.Formatter;

/**
 * Makes the problems of the SDK's own checks.
 */
public final class Problems {

	private Problems() {
	}

	public static Problem error(String message) {
		return ProblemFactory.createErrorProblem(message);
	}

	public static Problem internal(String message) {
		return new Problem("internal", "internal", 40099, message);
	}

	public static Problem create(int code, String message) {
		return new Problem("error", "error", code, message);
	}

	/** A problem whose message is its description for the user. */
	public static Problem fromMessage(String message) {
		Problem p = new Problem("error", "error", 40099, message);
		p.add("description", message);
		return p;
	}

	/** A problem whose id is the first parameter; its detail lists them all. */
	public static Problem fromParameters(String[] params) {
		return new Problem(params[0], "error", 40099, Formatter.join(params));
	}

	/** A session the user stopped: id "userstop". */
	public static Problem userAbort() {
		return new Problem("userstop", "user", 40001, "Stopped by the user. ");
	}
}
