/*
 * Action bound to one lot id; on each event it calls the data manager's onOpenFabView with the
 * event source and that lot id.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

final class ActionOpenFabView extends UIAction
{

	private final MainDataManager dataManager;
	private final String lotId;

	public ActionOpenFabView(MainDataManager dataManager, String lotId) {
		this.dataManager = dataManager;
		this.lotId = lotId;
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		this.dataManager.onOpenFabView(theData.getSource(), this.lotId);
	}

}
