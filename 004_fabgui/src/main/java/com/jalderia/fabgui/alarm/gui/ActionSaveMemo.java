/*
 * Saves the memo for the selected alarm, then reloads and redraws the tables. Refresh and redraw
 * run after saveMemo even if saveMemo returned without saving, so the view always reflects the
 * service's current data.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

final class ActionSaveMemo  extends UIAction {

	private final MainDataManager dataManager;
	
	public ActionSaveMemo(UIPlugInInterface plugIn, MainDataManager dataManager) {
		super(plugIn);
		this.dataManager = dataManager;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIAction#onAction(java.awt.event.ActionEvent)
	 */
	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		dataManager.saveMemo();	
		dataManager.onRefresh();
		dataManager.redrawTable();
	}

}
