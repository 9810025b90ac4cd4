/*
 * Carries only a user id; SecurityUpdateData sets both forwarding flags true and adds User= to the
 * text.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// LoginUpdateData
// ---------------------------------------------------------------------------

public class LoginUpdateData extends SecurityUpdateData {
	public LoginUpdateData(String theUser) {
		super(theUser);
	}
}
