package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * The clear filter action class.
 * 
 * 
 */
final class ActionClearFilter extends EiConfigAction {
	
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
	public ActionClearFilter(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		// false is handed to the base action; refresh, save and save column order pass true.
		super(plugIn, builder, dataManager, false);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		// Only the view filter changes; the data is not touched.
		getBuilder().removeFilter();
	}
	
}
