/*
 * Builds the filter actions menu. The save, save-as-new and reset items are handed in through
 * setters. onInitActions then lays them out, followed by separators and the two layout switches,
 * which read and save the user settings.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.actions;

import com.jalderia.fabgui.webgui.gui.menu.MenuItem;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionMenu;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;

/**
 * FilterActionsMenu provides save, save as new and reset actions for the filter, plus filter layout switches.
 *
 */
public class FilterActionsMenu extends AbstractActionMenu {

	private GUIServiceIF service = null;
	
	/**
	 * These items must be set before onInitActions runs, because it adds whatever the fields hold
	 * at that time.
	 */
	private MenuItem saveActionItem;
	private MenuItem saveAsNewActionItem;
	private MenuItem resetFilterActionItem;

	public FilterActionsMenu(GUIServiceIF service) {
        this.service = service;
	}
	
    public MenuItem getResetFilterActionItem() {
		return resetFilterActionItem;
	}

	public void setResetFilterActionItem(MenuItem resetFilterActionItem) {
		this.resetFilterActionItem = resetFilterActionItem;
	}

	public MenuItem getSaveActionItem() {
		return saveActionItem;
	}

	public void setSaveActionItem(MenuItem saveActionItem) {
		this.saveActionItem = saveActionItem;
	}

	public MenuItem getSaveAsNewActionItem() {
		return saveAsNewActionItem;
	}

	public void setSaveAsNewActionItem(MenuItem saveAsNewActionItem) {
		this.saveAsNewActionItem = saveAsNewActionItem;
	}

	@Override
	protected void onInitActions() {
		// Without an action manager the menu stays empty, including the three items.
		if (getActionManager() == null) {
			return;
		}
		add(saveActionItem);
		add(saveAsNewActionItem);
		addSeparator();
		add(resetFilterActionItem);
		addSeparator();
        // New switch instances are created on each initialization, and a null settings manager
        // leaves them disabled.
        createActionMenuItem(new AutoCollapseFilterSwitchAction(service, getUserSettingsManager()));
        createActionMenuItem(new DenseExpressionLayoutSwitchAction(service, getUserSettingsManager()));
	}

}
