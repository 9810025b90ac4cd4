/*
 * Base for update records with a common text form: toString wraps the runtime class name around
 * getPropertyString, which subclasses extend by calling super first and appending fields.
 */
package com.jalderia.fabgui.webgui.gui.update;

import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

// ---------------------------------------------------------------------------
// AbstractUpdateData
// ---------------------------------------------------------------------------

public abstract class AbstractUpdateData implements UIUpdateData {
	/** Get the property string */
	protected String getPropertyString() {
		StringBuffer theBuffer = new StringBuffer();

		theBuffer.append("isForwarded=");
		theBuffer.append(this.isForwarded());

		theBuffer.append("; isHiddenForwarded=");
		theBuffer.append(this.isHiddenForwarded());

		return theBuffer.toString();
	}

	/** Get the update information as string */
	public String toString() {
		// getClass gives the runtime subclass, so each record prints under its own fully qualified
		// name.
		StringBuffer theBuffer = new StringBuffer(this.getClass().getName() + "=[");

		theBuffer.append(this.getPropertyString());

		theBuffer.append("]");

		return theBuffer.toString();
	}
}
