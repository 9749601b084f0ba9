/*
 * Session base that writes its state into a StatusReport under an operation name, with session-id
 * set first. reportStatus picks one case: not started, finished, started but not ready, or open.
 * For a finished session it reads the recorded Problem. ProbeSession decodes probe replies,
 * describeProblem supplies text for problems without a description, and others use their own
 * description value. The Problem is returned only when it has no description; every other path
 * returns null.
 */
package prirono.session;

import prirono.Session;
import prirono.client.StatusReport;
import prirono.client.Transport;
import prirono.client.problem.Problem;
import prirono.client.problem.ProblemEntry;
import prirono.util.Formatter;
import prirono.util.ParseException;
import prirono.util.TextBuffer;
import prirono.util.xml.XmlNodeView;

public abstract class StatusReportingSession extends ProtocolSession implements StatusSource {

	public StatusReportingSession(String url, Session session, Transport transport,
			String logTag) {
		super(url, session, transport, logTag);
	}

	protected final Problem reportStatus(StatusReport sb, String op) {
		String sessId = getSessionId();
		sb.setValue("session-id", getSessionId());
		
		if (!isStarted()) {
			sb.addStatus(op, "Not started. ", 0,"Session "+sessId+" is not started. ");
		} else if (isFinished()) {
			Problem theProblem = Problem.of(this,false);
			if (theProblem == null) {
				sb.addStatus(op, "No description available. ", 0,"Session "+sessId+" is closed without a problem.");
			} else {
				XmlNodeView pn = theProblem.getNode();
				if (pn!=null && ProbeSession.isProbeStatusReply(this, pn)) {
					try {
						ProbeSession.handleProbeReply(this, pn, sb);
						// For the BCC Setup operation, a decoded probe reply also adds an entry
						// with value 4 and no texts.
						if (op.equals("BCC Setup")) sb.addStatus(op, null, 4, null);
					} catch (ParseException e) {
						// Parsing of probe problem node failed
						sb.addStatus(op, "Internal probe parse error occurred. ", 0,e.toString());
					}
				} else if (!theProblem.has("description")) {
					sb.addStatus(op, describeProblem(theProblem, url), 0, "Session is shut down without description in problem: "+theProblem.toString());
					return theProblem;
				} else {
					sb.addStatus(op, theProblem.get("description").getValue(0, "No description available. "), 0, "Session shut down with: "+theProblem.toString());
				}
			}
		} else if (!isReady()) {
			sb.addStatus(op, "Starting up. ", 2,"Session "+sessId+" is waiting for isopen. ");
		} else {
			sb.addStatus(op, null, 4,"Session "+sessId+" is open. ");
		}
		
		return null;
	}

	/**
	 * Tags are checked in a fixed order and the first match wins, so a problem tagged both changes
	 * and notfound is described as changes; with no match the numeric code is used.
	 */
	private static String describeProblem(Problem problem, String url) {
		if (problem == null) {
			return null;
		} else if (problem.has("changes")) {
			return "Applying changes (Error "+problem.code+")";
		} else if (problem.has("notfound")) {
			if (url == null) return "Stream not found in Prirono system. ";
			else return "Stream "+url+" not found in Prirono system.";
		} else if (problem.has("link") && problem.has("parseerr") && problem.has("pushoptions")) {
			if (problem.getDetail() == null) {
				return "Ingest option error. ";
			} else {
				return problem.getDetail();
			}
		} else if (problem.has("link") && problem.has("noresponse")) {
			// Example: url host/app/stream gives "No response or error response from host"; a url
			// without a slash is quoted whole.
			int slash = url.indexOf("/");
			if (slash == -1) {
				return "No response or error response for "+url;
			} else {
				return "No response or error response from "+url.substring(0, slash);
			}
		} else if (problem.has("ingestoptions")) {
			// The onurl and unknown sections can both appear; if neither tag is present the
			// generic text is used instead.
			TextBuffer sb = new TextBuffer();
			boolean hasAny=false;
			
			if (problem.has("onurl")) {
				hasAny = true;
				sb.append("Ingest options are not allowed on the source URL");
				// The entry's values are joined by Formatter.join; without an entry only the
				// sentence is written.
				ProblemEntry onurl = problem.get("onurl");
				if (onurl != null) {
					sb.append(": ");
					sb.append(Formatter.join(onurl.values));
				}
				sb.append(". ");
			}
			
			if (problem.has("unknown")) {
				hasAny = true;
				sb.append("Unknown ingest options");
				ProblemEntry unknown = problem.get("unknown");
				if (unknown != null) {
					sb.append(": ");
					sb.append(Formatter.join(unknown.values));
				}
				sb.append(". ");
			}
			
			if (!hasAny) {
				sb.append("Ingest option error");
			}
			
			return sb.toString();
		}
		return "Error "+problem.code+". ";
	}
}
