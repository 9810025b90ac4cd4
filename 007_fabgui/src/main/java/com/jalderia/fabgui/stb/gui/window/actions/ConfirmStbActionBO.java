/*
 * Confirms an STB in backup-operation mode while a waiting bar is shown. On success it shows an
 * info message and returns the window to its overview panel. If any exception occurs, the
 * controller's showError reports it instead.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.BackupOperationController;
import com.jalderia.fabgui.stb.gui.window.BackupOperationMainWindow;
import com.jalderia.fabgui.stb.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

public class ConfirmStbActionBO extends UIAction {

	private final BackupOperationMainWindow mainWindowCtrl;

	public ConfirmStbActionBO(BackupOperationMainWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {

		CWaitingBarDialog waitingBarDialog = mainWindowCtrl.getWaitingBarDialog();
		BackupOperationController dataManager = mainWindowCtrl.getController();

		// The bar is hidden on each path before a message or error appears, and the finally block
		// hides it once more.
		try {
			waitingBarDialog.display("Receiving lot...");
			dataManager.onConfirmStb();
			waitingBarDialog.hide();
			OptionPane.showMessageDialog(mainWindowCtrl.getLayeredPane(), "fabgui.stb.INFO", "Info",
					"fabgui.stb.LOT_RECEIVED_SUCCESSFULLY", OptionPane.OPTION_OK);
			// Reached only when onConfirmStb and the info dialog both return normally.
			mainWindowCtrl.showOverviewPanel();
		} catch (Exception e) {
			waitingBarDialog.hide();
			dataManager.showError(e);
		} finally {
			waitingBarDialog.hide();
		}
	}
}
