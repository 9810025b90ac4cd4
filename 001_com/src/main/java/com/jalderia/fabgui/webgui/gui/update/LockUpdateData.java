/*
 * Holds only a service id; ServiceUpdateData supplies the getter, both forwarding flags as false,
 * and the text.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// LockUpdateData
// ---------------------------------------------------------------------------

public class LockUpdateData extends ServiceUpdateData {
	public LockUpdateData(String theService) {
		super(theService);
	}
}
