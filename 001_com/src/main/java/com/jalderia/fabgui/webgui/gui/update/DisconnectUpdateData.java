/*
 * Carries just a service id; its forwarding flags, both false, and its Service= text come from
 * ServiceUpdateData.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// DisconnectUpdateData
// ---------------------------------------------------------------------------

public class DisconnectUpdateData extends ServiceUpdateData {
	public DisconnectUpdateData(String theService) {
		super(theService);
	}
}
