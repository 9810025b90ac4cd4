package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * The save column order action class.
 * 
 * 
 */
final class ActionSaveColumnOrder extends EiConfigAction {
	
	/**
	 * Main constructor.
	 * 
	 * @param plugIn
	 *            plug-in interface
	 * @param builder
	 *            helper class to create the GUI table
	 * @param dataManager
	 *            helper class to manage the data
	 */
	public ActionSaveColumnOrder(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		super(plugIn, builder, dataManager, true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		// Stores the current column order through the data manager.
		getDataManager().onSaveColumnOrder();
	}
	
}
