package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// DoneUpdateData
// ---------------------------------------------------------------------------

public class DoneUpdateData extends AbstractUpdateData {
	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		// This type and the security updates are the only ones here whose two flags are both true.
		return true;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return true;
	}
}
