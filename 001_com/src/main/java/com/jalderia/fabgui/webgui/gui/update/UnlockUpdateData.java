/*
 * Carries just a service id; both forwarding flags are false and getService comes from
 * ServiceUpdateData.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// UnlockUpdateData
// ---------------------------------------------------------------------------

public class UnlockUpdateData extends ServiceUpdateData {
	public UnlockUpdateData(String theService) {
		super(theService);
	}
}
