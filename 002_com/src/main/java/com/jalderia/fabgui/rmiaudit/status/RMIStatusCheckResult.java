/*
 * Holds one status check outcome, made of a status code, a message, an identifier and optional
 * nested sub-results, and renders the whole tree as padded text. The constructor normalises the
 * code and supplies a default message when none is given. getStatus turns the code into a label,
 * and toTabString recurses over the sub-results with growing indentation.
 */
package com.jalderia.fabgui.rmiaudit.status;

import java.io.Serializable;

public class RMIStatusCheckResult implements Serializable {

	public static final int OK = 0;
	public static final int WARNING = 1;
	public static final int ERROR = 2;
	public static final int UNKNOWN = 3;
	public static final int NOTCHECKED = 10;
	public static final int UNDEFINED = 11;
	public static final int SIMPLECHECK = 12;

	/**
	 * UNDEFINED is only this initial value. The constructor switch has no UNDEFINED case, so any
	 * constructed object holds one of the other codes.
	 */
	private int m_status = RMIStatusCheckResult.UNDEFINED;
	private String m_message = "";
	private String m_identifier = "";

	private RMIStatusCheckResult[] m_subResults = null;

	public RMIStatusCheckResult(int status, String message) {

		switch (status) {
		case RMIStatusCheckResult.OK:
			m_status = RMIStatusCheckResult.OK;
			break;
		case RMIStatusCheckResult.WARNING:
			m_status = RMIStatusCheckResult.WARNING;
			break;
		case RMIStatusCheckResult.ERROR:
			m_status = RMIStatusCheckResult.ERROR;
			break;
		case RMIStatusCheckResult.NOTCHECKED:
			m_status = RMIStatusCheckResult.NOTCHECKED;
			break;
		case RMIStatusCheckResult.SIMPLECHECK:
			m_status = RMIStatusCheckResult.SIMPLECHECK;
			break;
		// UNDEFINED (11) and any unlisted code such as 4 land here and are stored as UNKNOWN (3).
		default:
			m_status = RMIStatusCheckResult.UNKNOWN;
			break;
		}

		// A null, empty or blank message is replaced: status ERROR with message "  " yields THE
		// CURRENT STATE IS [2].
		if ((message != null) && (!message.trim().equals(""))) {
			m_message = message;
		} else {
			m_message = "THE CURRENT STATE IS [" + m_status + "]";
		}
	}

	public RMIStatusCheckResult(String identifier, int status, String message) {
		this(status, message);
		// The identifier is stored as given, so null stays null; toTabString shows such results as
		// (SUB)MODULE.
		setIdentfier(identifier);
	}

	public int getStatusCode() {
		return m_status;
	}

	public boolean isStatus(int status) {
		return m_status == status;
	}

	public String getStatus() {
		String txt = "";
		switch (m_status) {
		case RMIStatusCheckResult.OK:
			txt = "OK";
			break;
		case RMIStatusCheckResult.WARNING:
			txt = "WARNING";
			break;
		case RMIStatusCheckResult.ERROR:
			txt = "ERROR";
			break;
		case RMIStatusCheckResult.NOTCHECKED:
			txt = "NOT CHECKED";
			break;
		case RMIStatusCheckResult.UNDEFINED:
			txt = "UNDEFINED";
			break;
		case RMIStatusCheckResult.SIMPLECHECK:
			txt = "SIMPLECHECK";
			break;
		default:
			txt = "UNKNOWN";
			break;
		}

		return txt;
	}

	public String getMessage() {
		return m_message;
	}

	public void setIdentfier(String ident) {
		m_identifier = ident;
	}

	public String getIdentifier() {
		return m_identifier;
	}

	public void setSubResults(RMIStatusCheckResult[] subs) {
		m_subResults = subs;
	}

	/**
	 * Null is lazily replaced by an empty array, so callers can read length without a null check;
	 * setSubResults(null) falls back to this on the next read.
	 */
	public RMIStatusCheckResult[] getSubResults() {
		if (m_subResults == null) {
			m_subResults = new RMIStatusCheckResult[0];
		}
		return m_subResults;
	}

	public String toString() {
		return toTabString("  ");
	}

	public String toTabString(String indent) {
		String txt = "";

		String identifier = getIdentifier();
		if ((identifier == null) || (identifier.equals(""))) {
			identifier = "(SUB)MODULE";
		}

		// The identifier is dot-padded to 25 characters and the status label space-padded to 15;
		// longer text is kept whole, so "db" becomes db followed by 23 dots.
		txt += RMIStatusCheckResult.fill(identifier, 25, ".");
		txt += RMIStatusCheckResult.fill(getStatus(), 15, " ");
		txt += getMessage();
		txt += "\n";

		if (getSubResults().length > 0) {
			for (int i = 0; i < getSubResults().length; i++) {
				// Each sub-result line gets the caller's indent in front and passes an indent two
				// spaces deeper to its own children; a blank line closes the block.
				txt += indent + getSubResults()[i].toTabString(indent + "  ");
			}
			txt += "\n";
		}

		return txt;
	}

	/**
	 * The counter steps by one per append, so a multi-character fillchar overshoots: fill("ab", 4,
	 * "xy") gives abxyxy.
	 */
	public static final String fill(String text, int len, String fillchar) {
		for (int i = text.length(); i < len; i++) {
			text += fillchar;
		}
		return text;
	}
}
