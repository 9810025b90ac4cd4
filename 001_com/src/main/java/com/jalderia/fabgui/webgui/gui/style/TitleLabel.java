package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

/**
 * The headline of a message: a label styled under "GUI"/"TitleLabel" whose foreground follows
 * the message type (Error, Info, Warning, Question or Plain).
 */
public class TitleLabel extends Label {

	private String m_theType = "Plain";

	public TitleLabel(String theType, String theText) {
		super(theText);
		setFont(getFont().deriveFont(Font.BOLD));
		setStyle(new StyleID("GUI", STYLEID_TITLELABEL));
		// setType runs after setStyle, so the type's foreground is applied last.
		setType(theType);
	}

	public void setType(String theType) {
		String theOldValue = m_theType;
		// Null becomes "Plain". Any other text is kept as given, even one that is not listed.
		m_theType = (theType == null) ? "Plain" : theType;
		// Types not listed, such as "Fatal", get the Plain colour, but getType still returns them.
		String theKey = m_theType.equals("Error") ? STYLE_TLABEL_COLOR_ERROR_FG
				: m_theType.equals("Info") ? STYLE_TLABEL_COLOR_INFO_FG
				: m_theType.equals("Warning") ? STYLE_TLABEL_COLOR_WARNING_FG
				: m_theType.equals("Question") ? STYLE_TLABEL_COLOR_QUESTION_FG
				: STYLE_TLABEL_COLOR_PLAIN_FG;
		setForeground(StyleManager.getColor(theKey, getForeground()));
		// The event carries the type as stored, so null arrives as "Plain".
		firePropertyChange("type", theOldValue, m_theType);
	}

	public String getType() {
		return m_theType;
	}
}
