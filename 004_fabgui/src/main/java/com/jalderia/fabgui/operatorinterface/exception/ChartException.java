/*
 * Base chart error holding a reason string; subclasses build the reason, and getDescription wraps
 * it in a chart-creation message.
 */
package com.jalderia.fabgui.operatorinterface.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class ChartException extends UIException {

	// Attributes
	private String m_theReason = "";

	// Construction
	public ChartException(String theReason) {
		m_theReason = theReason;
	}

	// Queries
	public String getReason() {
		return m_theReason;
	}

	public String getDescription() {
		return "Error creating the chart: [Reason="+m_theReason+"]";
	}

}
