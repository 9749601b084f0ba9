package prirono.client.problem;

import prirono.BaseResult;
import prirono.Task;
import prirono.j.util.HashMap;
import prirono.j.util.IIterator;
import prirono.util.Config;
import prirono.util.xml.XmlNodeView;

/**
 * Why a task or session ended: an id, a type, named entries with values, a detail for logs, a
 * code and the client message it came from, if any. A client ends a session with a problem by
 * sending &lt;e cmd="close"&gt;&lt;problem id="notfound" type="stream" code="2404" details="..."&gt;
 * &lt;data key="description" value="..."/&gt;&lt;/problem&gt;&lt;/e&gt;; every data element adds
 * its value to the entry named by its key. An id may name several parts, like
 * "link.noresponse".
 */
public class Problem {
	public final int code;

	private final String id;

	private final String type;

	private final String detail;

	private final XmlNodeView node;

	/** Entry name to ProblemEntry. */
	private final HashMap entries = new HashMap();

	Problem(String id, String type, int code, String detail) {
		this.id = id;
		this.type = type;
		this.code = code;
		this.detail = detail;
		node = null;
	}

	/**
	 * The problem a client message carries in its problem element; a message without one is
	 * read itself. Missing values give id and type "error" and code 40099.
	 */
	public Problem(XmlNodeView message) {
		XmlNodeView p = message.getChild("problem", message);
		id = p.getAttribute("id", "error");
		type = p.getAttribute("type", "error");
		code = Config.getInt(p, "code", 40099);
		detail = p.getAttribute("details", null);
		node = message;
		for (IIterator it = p.getChildren("data").iterator(); it.hasNext();) {
			XmlNodeView d = (XmlNodeView) it.next();
			add(d.getAttribute("key", ""), d.getAttribute("value", null));
		}
	}

	/** Adds a value to the entry name, making the entry if needed; a null value adds none. */
	void add(String name, String value) {
		ProblemEntry e = (ProblemEntry) entries.get(name);
		if (e == null) {
			e = new ProblemEntry(new String[0]);
			entries.put(name, e);
		}
		if (value != null) e.add(value);
	}

	/** The problem t ended with, making one of a failure that carries none. */
	public static Problem of(Task t) {
		return of(t, true);
	}

	/**
	 * The problem t ended with (reported, failed with, completed with or stopped with), or null
	 * if t has not ended or ended without one.
	 * @param failures true to make a problem also of a failure that carries none, from its code
	 * and detail
	 */
	public static Problem of(Task t, boolean failures) {
		if (t == null || !t.isFinished()) return null;
		Object r = t.getResult();
		if (r instanceof Problem) return (Problem) r;
		if (!failures || t.isSuccessful() || !(r instanceof BaseResult)) return null;
		BaseResult b = (BaseResult) r;
		return new Problem("error", "error", b.getCode(), b.getDetail() == null ? null : String.valueOf(b.getDetail()));
	}

	public String getId() {
		return id;
	}

	public boolean hasId(String id) {
		return this.id.equals(id);
	}

	public boolean isOfType(String type) {
		return type.equals(this.type);
	}

	/** True if name is a part of the id or names an entry. */
	public boolean has(String name) {
		return ("." + id + ".").indexOf("." + name + ".") != -1 || entries.get(name) != null;
	}

	/** The entry name, or null. */
	public ProblemEntry get(String name) {
		return (ProblemEntry) entries.get(name);
	}

	/** The client message this problem came from, or null. */
	public XmlNodeView getNode() {
		return node;
	}

	/** Technical text for logs, or null. */
	public String getDetail() {
		return detail;
	}

	public String toString() {
		return id + " (" + type + ", " + code + ")" + (detail == null ? "" : ": " + detail);
	}
}
