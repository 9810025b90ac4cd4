/*
 * Carries only a service id; both forwarding flags (false) and the Service= text come from
 * ServiceUpdateData.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// ConnectUpdateData
// ---------------------------------------------------------------------------

public class ConnectUpdateData extends ServiceUpdateData {
	public ConnectUpdateData(String theService) {
		super(theService);
	}
}
