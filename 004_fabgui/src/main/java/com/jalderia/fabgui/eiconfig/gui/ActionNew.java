package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * The new action class.
 * 
 * 
 */
final class ActionNew extends EiConfigAction {
	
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
	public ActionNew(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		// Adds a row through the data manager rather than the table model.
		super(plugIn, builder, dataManager, false);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		// Adds one blank row; any selection is ignored.
		getDataManager().addRow();
	}
	
}
