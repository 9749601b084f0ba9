package prirono.osa2.listeners;

import prirono.session.Problem;

/**
 * Hears the problems of a system, a stream player or a stream pusher.
 */
public interface ProblemListener
{
	void gotProblem(Problem problem);
}
