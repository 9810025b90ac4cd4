package com.jalderia.fabgui.webgui.gui.update;

// ---------------------------------------------------------------------------
// ServiceUpdateData
// ---------------------------------------------------------------------------

public abstract class ServiceUpdateData extends AbstractUpdateData {
	/** The service id */
	private String m_theService = "";

	/** The constructor */
	public ServiceUpdateData(String theService) {
		// A null service replaces the "" default and is shown as "null" in the property text.
		m_theService = theService;
	}

	/** Is forwarded to the derived GUIs */
	public boolean isForwarded() {
		return false;
	}

	/** Is hidden forwarded to the derived GUIs */
	public boolean isHiddenForwarded() {
		return false;
	}

	/** Get the service */
	public String getService() {
		return m_theService;
	}

	/** Get the property string */
	protected String getPropertyString() {
		StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

		theBuffer.append("; Service=");
		theBuffer.append(m_theService);

		return theBuffer.toString();
	}
}
