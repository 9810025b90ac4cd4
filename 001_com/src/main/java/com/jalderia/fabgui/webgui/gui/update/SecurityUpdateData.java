package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// SecurityUpdateData
// ---------------------------------------------------------------------------

public abstract class SecurityUpdateData extends AbstractUpdateData {
	/** The user id */
	private String m_theUser = "";

	/** The constructor */
	public SecurityUpdateData(String theUser) {
		// A null user replaces the "" default and is shown as "null" in the property text.
		m_theUser = theUser;
	}

	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		return true;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return true;
	}

	/** Get the user */
	public String getUser() {
		return m_theUser;
	}

	/** Get the property string */
	protected String getPropertyString() {
		StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

		theBuffer.append("; User=");
		theBuffer.append(m_theUser);

		return theBuffer.toString();
	}
}
