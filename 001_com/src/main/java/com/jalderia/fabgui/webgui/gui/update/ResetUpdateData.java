/*
 * Holds only a service id; ServiceUpdateData returns false for both forwarding flags and appends
 * Service= to the text.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// ResetUpdateData
// ---------------------------------------------------------------------------

public class ResetUpdateData extends ServiceUpdateData {
	public ResetUpdateData(String theService) {
		super(theService);
	}
}
