package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// RefreshUpdateData
// ---------------------------------------------------------------------------

public class RefreshUpdateData extends AbstractUpdateData {
	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		// Window updates inherit these flags, so changing them changes window updates as well.
		return true;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}
}
