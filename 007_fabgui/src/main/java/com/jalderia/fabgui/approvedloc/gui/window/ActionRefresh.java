/*
 * Reloads the approval data through the data manager's onRefresh while a "Waiting..." overlay
 * covers the builder's layered pane.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

final class ActionRefresh extends UIAction
{

	private final MainGUIBuilder	builder;
	private final MainDataManager	dataManager;

	public ActionRefresh(UIPlugInInterface plugIn, MainGUIBuilder builder, MainDataManager dataManager) {
		super(plugIn);
		this.builder = builder;
		this.dataManager = dataManager;
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException
	{

		OverlayDialog waitDialog = OverlayDialog.createProgressDialog(this.builder.getLayeredPane(), "Waiting...");
		try
		{
			waitDialog.show("", null);
			this.dataManager.onRefresh();
		}
		finally
		{
			// In finally so the overlay is removed even when onRefresh throws; otherwise it would
			// keep covering the window.
			waitDialog.dispose();
		}

	}

}
