package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// VisibleUpdateData
// ---------------------------------------------------------------------------

public class VisibleUpdateData extends AbstractUpdateData {
	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		// Forwarded, but not hidden forwarded, the same as refresh updates.
		return true;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}
}
