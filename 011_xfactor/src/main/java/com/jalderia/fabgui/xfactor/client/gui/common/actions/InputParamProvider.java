package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import java.util.Map;

/**
 * Interface representing an assistant for input parameter.
 */
public interface InputParamProvider {

	/**
	 * Initiates user interaction for parameter needed for this action.
	 * @return true if OK was pressed or no user interaction was needed, false if user pressed cancel button
	 */
	public boolean doParamInput();
	
	/**
	 * Sends back values chosen by user.
	 * @return a collection of values input by user including all stuff :-)
	 */
	public Map<String, Object> getValues();
	
}
