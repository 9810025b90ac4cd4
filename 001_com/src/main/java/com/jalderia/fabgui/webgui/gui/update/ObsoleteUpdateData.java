/*
 * Carries only a service id; getService, the text form and both false forwarding flags come from
 * ServiceUpdateData.
 */
package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// ObsoleteUpdateData
// ---------------------------------------------------------------------------

public class ObsoleteUpdateData extends ServiceUpdateData {
	public ObsoleteUpdateData(String theService) {
		super(theService);
	}
}
