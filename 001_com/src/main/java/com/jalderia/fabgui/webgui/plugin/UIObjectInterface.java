package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * This interface represents a defined object.
 */
public interface UIObjectInterface extends UIConstants
	{
	/**
	 * Updates the current data values.
	 *
	 * @param theEvent the parameters for the update.
	 * @exception UIException
	 */
	void doUpdate(UIUpdateData theEvent) throws UIException;
	} // UIObjectInterface
