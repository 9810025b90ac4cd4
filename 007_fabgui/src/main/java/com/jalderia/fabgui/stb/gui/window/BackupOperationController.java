/*
 * Connects the backup-operation window to the StbDataManager service. It loads the list of lots
 * and the detail data for one lot. On confirm it collects the carrier ID, claim memo, gate-pass
 * flag, current lot and script-parameter rows from the window's details panel and table model, and
 * passes them in one call to backupOperationReceive. The configuration is fetched once at
 * construction and cached.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsResult;
import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Controller and data backend for the BackupOperationMainWindow.
 *
 */
public final class BackupOperationController {
	private final static Logger log = Logger.getLogger(BackupOperationController.class);

	private final BackupOperationMainWindow mainWindow;

	private final StbDataManager localService;

	private final Configuration configuration;

	BackupOperationController(final BackupOperationMainWindow mainWindow, final StbDataManager localService) throws UIException {
		this.mainWindow = mainWindow;
		this.localService = localService;
		// This reference is fetched only here; getConfiguration returns it without asking the
		// service again.
		this.configuration = localService.getConfigurationValues();
	}

	List<BackupOperationLotData> getBackupOperationLots() throws UIException {
		GetBackupOperationLotsResult result = localService.getBackupOperationLots();
		// The window gets only the lot list; the result wrapper is dropped.
		return result.getLotDataList();
	}

	GetBackupOperationDetailDataResult retrieveDetailData(final BackupOperationLotData lotData) throws UIException {
		return localService.getBackupOperationDetailData(lotData);
	}

	Configuration getConfiguration() {
		return configuration;
	}
	
	/**
	 * The carrier ID and claim memo arrive already trimmed by the panel getters. The lot is
	 * whatever setLotData last loaded, which is null until a lot has been shown.
	 */
	public void onConfirmStb() throws UIException {
		String carrierId = mainWindow.getDetailsPanel().getCarrierId();
		String claimMemo = mainWindow.getDetailsPanel().getClaimMemo();
		boolean executeGatePass = mainWindow.getDetailsPanel().getExecuteGatePass();

		BackupOperationLotData lotData = mainWindow.getDetailsPanel().getCurrentLotData();
		List<ScriptParameterData> scriptParameters = mainWindow.getScriptParameterTableModel().getElements();

		localService.backupOperationReceive(lotData, carrierId, scriptParameters, executeGatePass, claimMemo);
	}

	public void showError(Exception e) {
		// e.toString() puts the exception class name and its message into the dialog text.
		OptionPane.showMessageDialog(mainWindow.getLayeredPane(), "fabgui.stb.ERROR", "Error", e.toString(),
				OptionPane.OPTION_OK);
	}

}
