package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * The save action class.
 * 
 * 
 */
final class ActionSave extends EiConfigAction {
	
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
	public ActionSave(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		super(plugIn, builder, dataManager, true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		// All of the work is done by the data manager; this class only wires the action to it.
		getDataManager().onSave();
	}
	
}
