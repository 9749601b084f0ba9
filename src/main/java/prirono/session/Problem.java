package prirono.session;

/**
 * A problem as the app sees it: an id, a description and a code.
 */
public class Problem {
	private final prirono.client.problem.Problem problem;

	public Problem(prirono.client.problem.Problem problem) {
		this.problem = problem;
	}

	public String getId() {
		return problem.getId();
	}

	public boolean hasProblemId(String id) {
		return problem.hasId(id);
	}

	/** The problem's description for the user, or else its detail. */
	public String getDescription() {
		prirono.client.problem.ProblemEntry d = problem.get("description");
		return d == null ? problem.getDetail() : d.getValue(0, problem.getDetail());
	}

	public int getCode() {
		return problem.code;
	}

	public String toString() {
		return problem.toString();
	}
}
