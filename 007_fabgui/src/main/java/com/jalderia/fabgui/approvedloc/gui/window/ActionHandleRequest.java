/*
 * Abstract base for actions that work on the row selected in the approval table.
 * onAction(ActionEvent) maps the view selection to a model index and loads that row from the data
 * manager. It then has the subclass build a window for the row and shows it with showAndWait. Only
 * when the submit button closed the window does it call the subclass's onAction(row). The class
 * also serves as the window's delegate by handing out the shared builder and data manager.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

/**
 * Handles a request on the selected approval row.
 */
abstract class ActionHandleRequest extends UIAction
	implements ApprovalWindowDelegate, ApprovedLocateConstants
{

	private final MainGUIBuilder	builder;
	private final MainDataManager	dataManager;

	public ActionHandleRequest(UIPlugInInterface plugIn, MainGUIBuilder builder, MainDataManager dataManager) {
		super(plugIn);
		this.builder = builder;
		this.dataManager = dataManager;
	}

	protected abstract void onAction(ApprovalDataRow anEntry) throws UIException;

	protected abstract HandleApprovalWindow createWindow(ApprovalDataRow anEntry) throws UIException;

	/**
	 * Returns no locate warning by default.
	 */
	@Override
	public String getLocateWarning() {
		return "";
	}

	@Override
	public final MainDataManager getDataManager() {
		return this.dataManager;
	}

	@Override
	public final MainGUIBuilder getBuilder() {
		return this.builder;
	}

	protected final void onAction(ActionEvent theData) throws UIException {
		int selectedRow = this.builder.getTable().getSelectedRow();
		int modelIdx = this.builder.getModelRowIndex(selectedRow);
		ApprovalDataRow row = this.dataManager.getRow(modelIdx);
		HandleApprovalWindow window = createWindow(row);
		String result = window.showAndWait();
		if (window.isSubmitButton(result)) {
			try {
				onAction(row);
			} finally {
				// The refresh sits in finally so the table is reloaded even when the subclass
				// action throws; a cancelled window skips both steps.
				this.dataManager.onRefresh();
			}
		}
	}

}
