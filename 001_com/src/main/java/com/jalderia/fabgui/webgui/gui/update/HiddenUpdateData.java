package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// HiddenUpdateData
// ---------------------------------------------------------------------------

public class HiddenUpdateData extends AbstractUpdateData {
	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		// Forwarded, but not hidden forwarded, the same as refresh and visible updates.
		return true;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}
}
