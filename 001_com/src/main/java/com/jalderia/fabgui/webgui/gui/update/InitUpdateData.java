package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// InitUpdateData
// ---------------------------------------------------------------------------

public class InitUpdateData extends AbstractUpdateData {
	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		// Neither flag is set, so this update is handled without being forwarded.
		return false;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}
}
