/*
 * Runs a refresh using the builder's current filter fields and then redraws the table. This makes
 * a search the same as a refresh, with whatever filter text is in place.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

public class ActionSearch extends UIAction {
	private final MainDataManager dataManager;
	
	ActionSearch(UIPlugInInterface plugIn, MainDataManager dataManager) {
		super(plugIn);
		this.dataManager = dataManager;
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		 this.dataManager.onRefresh();
         this.dataManager.redrawTable();
	}

}
