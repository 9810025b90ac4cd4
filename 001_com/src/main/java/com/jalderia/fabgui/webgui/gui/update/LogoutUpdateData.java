/*
 * Holds just a user id; both forwarding flags are true and the User= text comes from
 * SecurityUpdateData.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// LogoutUpdateData
// ---------------------------------------------------------------------------

public class LogoutUpdateData extends SecurityUpdateData {
	public LogoutUpdateData(String theUser) {
		super(theUser);
	}
}
