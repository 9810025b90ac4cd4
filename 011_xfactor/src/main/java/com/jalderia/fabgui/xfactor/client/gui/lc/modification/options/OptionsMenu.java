/*
 * Builds the table options menu: once an action manager exists, it adds the column-settings
 * action, a separator and the basic/extended view toggle, and both actions share one user settings
 * manager.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionMenu;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;

/**
 * Menu containing LC table options
 * 
 */
public class OptionsMenu extends AbstractActionMenu {

	private static final long serialVersionUID = 1L;
	private GUIServiceIF service = null;
	
	public OptionsMenu(GUIServiceIF service) {
		this.service = service;
	}
	
	@Override
	protected void onInitActions() {
		// With no action manager, no items are created and the menu stays empty.
		if (getActionManager() == null) {
			return;
		}
		
		createActionMenuItem(new UserSettingsAction(service, getUserSettingsManager()));
		
		addSeparator();
		
		createActionMenuItem(new TableViewSwitchAction(service, getUserSettingsManager()));
	}	
}
