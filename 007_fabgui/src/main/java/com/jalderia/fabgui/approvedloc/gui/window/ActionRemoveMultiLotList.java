/*
 * Removes the rows selected in the builder's multi-lot table by passing them to the data manager's
 * onRemoveMultiLotList while a "Waiting..." overlay is shown. The overlay is disposed in finally,
 * so it disappears even when removal fails.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.util.List;

final class ActionRemoveMultiLotList extends UIAction
{

	private final MainGUIBuilder	builder;
	private final MainDataManager	dataManager;

	public ActionRemoveMultiLotList(UIPlugInInterface plugIn, MainGUIBuilder builder, MainDataManager dataManager) {
		super(plugIn);
		this.builder = builder;
		this.dataManager = dataManager;
	}

	@Override
	protected void
	onAction(ActionEvent theData)
	throws UIException
	{
		OverlayDialog waitDialog = OverlayDialog.createProgressDialog(this.builder.getLayeredPane(), "Waiting...");
		try
		{
			waitDialog.show("", null);

			// The selection is read after the overlay appears and is handed over as entries, not
			// view row indexes.
			List<LotDataRow> selectedEntries = this.builder.getTableMultiLotList().getSelectedEntries();
			this.dataManager.onRemoveMultiLotList(selectedEntries);
		}
		finally
		{
			waitDialog.dispose();
		}
	}

}
