package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// WindowUpdateData
// ---------------------------------------------------------------------------

public class WindowUpdateData extends RefreshUpdateData {
	/** The window id */
	private String m_theWindow = "";

	/** The layer id */
	private String m_theLayer = "";

	/** The constructor */
	public WindowUpdateData(String theWindow, String theLayer) {
		// Null arguments replace the "" defaults and are shown as "null" in the property text.
		m_theWindow = theWindow;
		m_theLayer = theLayer;
	}

	/** Get the window id */
	public String getWindow() {
		return m_theWindow;
	}

	/** Get the layer id */
	public String getLayer() {
		return m_theLayer;
	}

	/** Get the property string */
	protected String getPropertyString() {
		// The refresh flags come first, then window and layer, e.g. "isForwarded=true;
		// isHiddenForwarded=false; Window=w; Layer=l".
		StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

		theBuffer.append("; Window=");
		theBuffer.append(m_theWindow);

		theBuffer.append("; Layer=");
		theBuffer.append(m_theLayer);

		return theBuffer.toString();
	}
}
