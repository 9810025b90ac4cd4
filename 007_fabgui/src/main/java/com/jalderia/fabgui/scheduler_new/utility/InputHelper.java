/*
 * Builds texts and HTML tool tips for input components from language keys, treating a lookup that
 * gives null or echoes its own key as no text.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import javax.swing.JComponent;

public final class InputHelper {

	public static final String FIELD_DESC_EXT = ".DESC";
	public static final String FIELD_VFY_EXT = ".VFY";

	public static final String INPUT_ID_SEP = ":";

	/**
	 * Only the first ':' splits: "dlg:LOTID" gives "LOTID" and "a:b:c" gives "b:c"; a missing
	 * component or name gives "".
	 */
	public static String getBaseId(JComponent c) {
		String id = "";
		if (c != null && c.getName() != null) {
			id = c.getName();
			int sepCharIdx = id.indexOf(INPUT_ID_SEP);

			if (sepCharIdx >= 0) {
				id = id.substring(sepCharIdx + 1);
			}
		}
		return id;
	}

	public static String getLangText(String anId) {
		String msg = LanguageManager2.getString(anId);
		if ((msg != null) && (!anId.isEmpty()) && (!anId.equals(msg))) {
			return msg;
		} else {
			return "";
		}
	}

	public static String getLangText(String anId, String startTag, String endTag) {
		String msg = LanguageManager2.getString(anId);
		if ((msg != null) && (!anId.isEmpty()) && (!anId.equals(msg))) {
			return startTag + msg + endTag;
		} else {
			return "";
		}
	}

	/**
	 * A set tool tip text is kept, else the bold key text is used; ".DESC" and ".VFY" paragraphs
	 * follow, and html wrapping happens only when anything was found.
	 */
	public static String getHtmlToolTip(JComponent c, String anId) {
		String msg = c.getToolTipText();
		if ((msg == null) || (msg.isEmpty())) {
			msg = getLangText(anId, "<b>", "</b>");
		}

		String descMsg = getLangText(anId + FIELD_DESC_EXT, "<p>", "</p>");
		String vfyMsg = getLangText(anId + FIELD_VFY_EXT, "<p>", "</p>");

		if (!descMsg.isEmpty()) {
			msg += descMsg;
		}
		if (!vfyMsg.isEmpty()) {
			msg += vfyMsg;
		}

		if (!msg.isEmpty()) {
			msg = "<html>" + msg + "</html>";
		}

		return msg;
	}

	private InputHelper() {}
}
