/*
 * Completes shipment for a set of lots. It fetches the lots through the supplied callable and runs
 * the standard shipping pre-checks on each lot, asking the user to confirm any findings. It then
 * builds an ordered list of per-lot server tasks and hands that list to the control window's
 * performLotAction. Runtime parameters read from the server decide whether the optional sort
 * post-processor message task and sort-update task are added. Each task pairs a CTask label with a
 * Callable that looks up the shipping data manager service and calls it, mostly with the window's
 * user and password. The Runnable passed along with the tasks redisplays the order's lots and
 * revalidates the panel buttons.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckConfirmation;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.shipping.gui.window.SortPostProcessorEI;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class LotCompleteAction extends UIAction {
	
	/**
	 * Source of the waiting bar, dialogs' layered pane, order info model, server runtime
	 * parameters, service manager and user credentials used throughout this action.
	 */
	private final StdShipMainCtrlWindow controlWindow;
	private final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> checkHandler;
	private final StdShippingPanel controlPanel;
	/**
	 * Supplies the lots to complete; it is called once at the start of each action, and its
	 * failure ends the action with an error dialog.
	 */
	private final Callable<List<CShippingLotGUI>> callableGetLots;
	private static final Logger LOG = Logger.getLogger(LotCompleteAction.class);
	/**
	 * Holds the names of the runtime parameters that switch the optional tasks on or off.
	 */
	private final ShippingConfigurationKeys configKeys=new ShippingConfigurationKeys();
	
	public LotCompleteAction(StdShipMainCtrlWindow aControlWindow,
			CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> aCheckHandler,
			StdShippingPanel aControlPanel,
			Callable<List<CShippingLotGUI>> aCallableGetLots) {
		controlWindow = aControlWindow;
		checkHandler = aCheckHandler;
		controlPanel = aControlPanel;
		callableGetLots = aCallableGetLots;
	}

	/**
	 * Works in three phases: load the lots, pre-check every lot, then queue all tasks at once. No
	 * task is queued until every lot has passed its pre-checks.
	 */
	protected void onAction(ActionEvent p_theData) throws UIException {
		List<CShippingLotGUI> lotList = null;
		try {
			lotList = callableGetLots.call();
		} catch (Exception e) { 
			// The waiting bar is hidden first so the error dialog is not left behind it; the
			// message uses the deepest cause of the failure.
			controlWindow.getWaitingBarDialog().hide();
			LOG.error("Error while getting the LotIDList", e);
			OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
					LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
					MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(e).getMessage()), 
					OptionPane.OPTION_OK);
			return;
		}
		// do a pre-check
		CheckedEntry<CShippingOrderData, OrderCheckData> order = 
			controlWindow.getOrderInfoModel() == null ? null : controlWindow.getOrderInfoModel().getOrder();
		// The order entry or its data may be absent, in which case orderNo stays null for the
		// pre-checks; the same order entry is later handed to showOrderLotsPanel.
		String orderNo = (order == null || order.getData() == null) ? null : order.getData().getOrderNumber();
		// The check list is built once and reused for every lot.
		List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createStdShippingChecks(controlWindow, orderNo);
		// The first lot whose confirmation is not accepted aborts the whole action, so lots that
		// already passed are not processed either.
		for (CShippingLotGUI lot : lotList) {
			if (!runPreCheck(checkList, lot)) {
				return;
			}
		}
		// add tasks to be performed to the list of tasks
		ArrayList<TaskCallableMapping> tasksToDo = new ArrayList<TaskCallableMapping>();
		LinkedList<CCheckRequest> lotCheckRequests = new LinkedList<CCheckRequest>();
		
		// Like the other switches below, this counts as on only when the value equals "true"
		// ignoring case; null or any other text means off.
		String enabled=controlWindow.getRuntimeParameterFromServer(configKeys.SORTPOSTPROCESSOR_EI_ENABLED);
		
		// the sort update request is only sent to ASM View for lots tracked there, when the lot complete
		// and sort update switches are on, the sort subcon id is configured and the turnkey type is not skipped
		
		String asmLotCompleteEnabledStr = controlWindow.getRuntimeParameterFromServer(configKeys.ASMVIEW_LOTCOMPLETE_ENABLED);
		// For example "TRUE" gives true, while "yes" or a missing parameter gives false.
		boolean asmLotCompleteEnabled = (asmLotCompleteEnabledStr != null) && "true".equals(asmLotCompleteEnabledStr.toLowerCase());
		
		String btfTkSortUpdateEnabledStr = controlWindow.getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_ENABLED);
		boolean btfTkSortUpdateEnabled = (btfTkSortUpdateEnabledStr != null) && "true".equals(btfTkSortUpdateEnabledStr.toLowerCase());

		String sortSubConIdsStr = controlWindow.getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SUBCON_IDS);
		// The list is split on semicolons with spaces around them dropped, so "A ; B;C" becomes A,
		// B and C; an unset parameter leaves the array null.
		String[] sortSubConIds = (sortSubConIdsStr == null) ? null : sortSubConIdsStr.trim().split(" *; *");
		
		String sortSkipTurnKeyTypesStr = controlWindow.getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SKIP_TURNKEY_TYPES);
		String[] sortSkipTurnKeyTypes = (sortSkipTurnKeyTypesStr == null) ? null : sortSkipTurnKeyTypesStr.trim().split(" *; *");
		
		// Tasks are appended per lot in a fixed order: optional sort post-processor message,
		// optional sort update, then save script parameters, dynamic branch, move to bank and ERP
		// transmission. All tasks of one lot come before those of the next lot.
		for (final CShippingLotGUI lot : lotList) {
			if (enabled != null && "true".equals(enabled.toLowerCase())) {
				tasksToDo.add(getSendSortPostProcessorEIMessageTask(lot));
			}
			
			// perform BTF_TK_SORT_UPDATE
			CUserParameterValue subconIdSortValue = lot.getScriptParameter("TurnkeySubconIDSort");
			String subconIdSort = (subconIdSortValue == null) ? null : subconIdSortValue.getValue();
			// Compares the lot's TurnkeySubconIDSort script parameter, possibly null, with the
			// configured sort subcontractor ids.
			boolean isSortAtGFFab = CUtils.contains(sortSubConIds, subconIdSort, false);
			
			CUserParameterValue turnKeyTypeValue = lot.getScriptParameter("TurnkeyType");
			String turnKeyType = (turnKeyTypeValue == null) ? null : turnKeyTypeValue.getValue();
			// if the turn key type is in the sortSkipTurnKeyTypes, then do not push sort update request to ASMView
			boolean isSortTurnKeyType = !(CUtils.contains(sortSkipTurnKeyTypes, turnKeyType, false));
			
			// All four conditions must hold; if any switch is off or the lot is not tracked in ASM
			// View, no sort update task is queued.
			if ((lot.isTrackedInAsmView() && asmLotCompleteEnabled) && btfTkSortUpdateEnabled && isSortAtGFFab && isSortTurnKeyType) {
				tasksToDo.add(createBtfTkSortUpdateRequestTask(lot));
			}
			
			tasksToDo.add(createSaveScriptParamTask(lot));
			tasksToDo.add(createDynamicBranchTask(lot));
			tasksToDo.add(createMoveToBankInTask(lot));
			tasksToDo.add(createErpTransmissionTask(lot));
			lotCheckRequests.add(new CCheckRequest(lot, Arrays.asList(CCheckRequest.ECheckRequest.All), false));
		}
		// perform the whole task
		controlWindow.performLotAction(tasksToDo, new Runnable() {
			public void run() {
				controlWindow.showOrderLotsPanel(order);
				controlPanel.validateButtonStates();
			}
		});
	}
	
	/**
	 * Builds the task that sends the sort post-processor message for one lot.
	 */
	private TaskCallableMapping getSendSortPostProcessorEIMessageTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		CTask sendSortPPMessageTask = new CTask(lotId, lotId + ": " + LanguageManager2.getString("fabgui.shipping.SEND_SORT_POST_PROCESSOR_EI_MESSAGE"), true);
		Callable<Void> sendSortPPMessageCallable = new Callable<Void>() {
			public Void call() throws Exception {
				final UIServiceInterface serviceManager = controlWindow.getUIPlugIn().getServiceManager();
				final IShippingDataManager mgr = (IShippingDataManager) serviceManager
				.getLocalService("SHIPP1ERP.Service.DataManager");
				String result = mgr.sendSortPostProcessorEIMessage(lot.getLotID());
				// A response rejected by SortPostProcessorEI.isValidResponse is turned into an
				// exception carrying the response text, so the task fails with that text.
				if (!SortPostProcessorEI.isValidResponse(result)) {
					throw new Exception(result);
				}
				return null;
			}
		};
		return new TaskCallableMapping(sendSortPPMessageTask, sendSortPPMessageCallable);
	}

	/**
	 * Builds a STRING parameter whose value is the empty string; it is used to reset named
	 * parameters when the script parameters are saved.
	 */
	private CUserParameterValue createEmptyScriptParameter(String scriptParameterName) {
		CUserParameterValue sp = new CUserParameterValue();
		sp.setDataType("STRING");
		sp.setParameterName(scriptParameterName);
		sp.setValue("");
		return sp;
	}
	
	/**
	 * The parameter array is assembled now, while the task list is built, not when the task runs;
	 * the callable only sends it. ERPSalesOrder is included only when the current order has an
	 * order number.
	 */
	private TaskCallableMapping createSaveScriptParamTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		final CTask task = new CTask(lotId, lotId + ": " + 
				LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS"));

		CheckedEntry<CShippingOrderData, OrderCheckData> order = null;
		if (controlWindow.getOrderInfoModel() != null) {
			order = controlWindow.getOrderInfoModel().getOrder();
		}

		LinkedList<CUserParameterValue> scriptParameters=new LinkedList<CUserParameterValue>();
		if(order != null && order.getData() != null && order.getData().getOrderNumber() != null){
			// The order's combined virtual line number becomes the new ERPSalesOrder value, and
			// the lot's own copy of the parameter is updated too.
			String lastShipmentString = order.getData().getCombinedVirtualLineNumber();
			CUserParameterValue param = lot.getScriptParameter("ERPSalesOrder");
			if (param != null) {
				param.setValue(lastShipmentString);
				lot.putScriptParameter("ERPSalesOrder", param);
			}
			scriptParameters.add(param);
		}
		// reset the shipFromEngineer and shipToEngineer values
		scriptParameters.add(createEmptyScriptParameter("ShipFromEngineer"));
		scriptParameters.add(createEmptyScriptParameter("ShipToEngineer"));

		// empty ShipToFirm and ShipLabelNote as well
		scriptParameters.add(createEmptyScriptParameter("ShipToFirm"));
		scriptParameters.add(createEmptyScriptParameter("ShipLabelNote"));

		// Copied to a final array so the callable can capture it.
		final CUserParameterValue[] spValues = scriptParameters.toArray(new CUserParameterValue[0]);
		Callable<Void> callable = new Callable<Void>() {
			public Void call() throws Exception {
				UIPlugInInterface plugin = controlWindow.getUIPlugIn();
				UIServiceInterface serviceManager = plugin.getServiceManager();
				final IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
				mgr.saveScriptParameters(lotId, spValues, controlWindow.getUser(), controlWindow.getUserPassword());
				return null;
			}
		};
		return new TaskCallableMapping(task, callable);
	}
	
	/**
	 * Builds the task that branches the lot using its route, operation number and bank id.
	 */
	private TaskCallableMapping createDynamicBranchTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		final CTask task = new CTask(lotId, lotId + ": " + 
				LanguageManager2.getString("fabgui.shipping.DYNAMIC_BRANCH"));
		Callable<Void> callable = new Callable<Void>() {
			public Void call() throws Exception {
				IShippingDataManager mgr = (IShippingDataManager) controlWindow.getUIPlugIn()
				.getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
				mgr.performDynamicBranch(lotId, lot.getRoute(), lot.getOperationNr(),
						lot.getBankID(), "1ERP standard shipment",
						controlWindow.getUser(), controlWindow.getUserPassword());
				return null;
			}
		};
		return new TaskCallableMapping(task, callable);
	}

	/**
	 * Builds the task labelled with the gate pass text; it calls performGatePassLot for the lot.
	 */
	private TaskCallableMapping createMoveToBankInTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		final CTask task = new CTask(lotId, lotId + ": " + 
				LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
		Callable<Void> callable = new Callable<Void>() {
			public Void call() throws Exception {
				IShippingDataManager mgr = (IShippingDataManager) controlWindow.getUIPlugIn()
				.getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
				mgr.performGatePassLot(lotId, "1ERP standard shipment",
						controlWindow.getUser(), controlWindow.getUserPassword());
				return null;
			}
		};
		return new TaskCallableMapping(task, callable);
	}

	/**
	 * Builds the ERP transmission task; the runtime switch is read again for each lot.
	 */
	private TaskCallableMapping createErpTransmissionTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		
		String asmLotCompleteEnabledStr = controlWindow.getRuntimeParameterFromServer(configKeys.ASMVIEW_LOTCOMPLETE_ENABLED);
		boolean asmLotCompleteEnabled = (asmLotCompleteEnabledStr != null) && "true".equals(asmLotCompleteEnabledStr.toLowerCase());
		// This flag only chooses the label text; the callable sends the same request either way.
		boolean sendToAsmView = lot.isTrackedInAsmView() && asmLotCompleteEnabled;
		
		final String transferMsgText;
		if (sendToAsmView) {
			transferMsgText = "fabgui.shipping.TransferToAsmView";
		} else {
			transferMsgText = "fabgui.shipping.TransferTo1ERP";
		}
		
		final CTask task = new CTask(lotId, lotId + ": " + 
				LanguageManager2.getString(transferMsgText));
		Callable<Void> callable = new Callable<Void>() {
			public Void call() throws Exception {
				IShippingDataManager mgr = (IShippingDataManager) controlWindow.getUIPlugIn()
				.getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
				// Failures are logged and rethrown unchanged, so the task still fails.
				try {
					LOG.info("sending 1ERP request " + lot + "...");
					String request = mgr.sendERPRequest(lot, null, true, false, null,
							controlWindow.getUser(), controlWindow.getUserPassword());
					LOG.info("sending 1ERP request returned: " + request);
				} catch (Exception e) {
					LOG.error("failed to send 1ERP request", e);
					throw e;
				}
				return null;
			}
		};
		return new TaskCallableMapping(task, callable);
	}
	
	/**
	 * Builds the sort update task, which lets the user decide whether a failure stops the batch.
	 */
	private TaskCallableMapping createBtfTkSortUpdateRequestTask(final CShippingLotGUI lot) {
		String lotId = lot.getLotID();
		final CTask task = new CTask(lotId, lotId + ": " + 
				LanguageManager2.getString("fabgui.shipping.SortUpdateToAsmView"));

		Callable<Void> callable = new Callable<Void>() {

			public Void call() throws Exception {
				final UIServiceInterface serviceManager = controlWindow.getUIPlugIn().getServiceManager();
				final IShippingDataManager mgr = (IShippingDataManager) 
				serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
				String result = null;
				try {
					result = mgr.sendBtfTkSortUpdateRequest(lot);
				} catch (Exception e) {
					if (result == null) {
						// The text shown to the user comes from the deepest cause of the failure.
						Throwable cause = CUtils.getDeepestCause(e);
						result = cause.toString();
					}
					// show confirmation dialog
					int options = OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO;
					String lable = "fabgui.shipping.WARNING";
					String type = "Warning";
					final String msg = LanguageManager2.getParamString("fabgui.shipping.SortUpdateToAsmViewFailed", new Object[] { lotId, result });
					// A one-element array carries the user's choice out of the Runnable.
					final int[] dlgResult = new int[1];
					// invokeAndWait blocks this task until the user has answered the dialog.
					CUtils.invokeAndWait(new Runnable() {

						public void run() {
							InternalDialog theDialog = InternalDialog.createMessageDialog(controlWindow.getLayeredPane(),
									LanguageManager2.getString("fabgui.shipping.WARNING")
									, "Warning"
									, msg
									, OptionPane.getButtonIDs(OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO));
							theDialog.setPriority(1);
							dlgResult[0] = OptionPane.getOption(theDialog.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO)));
						}
					});
					// BUTTON_NO stops the batch by rethrowing; every other answer marks the task
					// PROCESSING_WARNING and lets the remaining tasks go on.
					if (dlgResult[0] == OptionPane.BUTTON_NO) {
						// stop the actions and rethrow the current error
						throw e;					
					} else {
						task.getTaskResult().setResult(CResult.ProcessingState.PROCESSING_WARNING);
						// continue, but set the warning description
						String errorText = MessageFormat.format(
								LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION")
								, task.getTaskName(), result);
						// The description fills the ERROR_PERFORMING_ACTION text with the task
						// name and the failure text.
						task.getTaskResult().setResultDescription(errorText);
					}
				}
				return null;
			}
		};
		return new TaskCallableMapping(task, callable);
	}

	/**
	 * Returns true only if every confirmation from every check is accepted; a check that adds no
	 * confirmations passes silently. The list is cleared before each check so earlier
	 * confirmations are not shown again.
	 */
	private boolean runPreCheck(List<PreCheck<CShippingLotGUI>> checkList,
			CShippingLotGUI lot) {
		List<PreCheckConfirmation<CShippingLotGUI>> confirmList = new ArrayList<PreCheckConfirmation<CShippingLotGUI>>();
		for (PreCheck<CShippingLotGUI> check : checkList) {
			confirmList.clear();
			check.check(confirmList, lot);
			for (PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList) {
				if (!confirmPreCheck(confirmation)) {
					return false;
				}
			}
		}
		return true;
	}
	
	private boolean confirmPreCheck(final PreCheckConfirmation<CShippingLotGUI> confirmation) {
		// A confirmation without an element gets an empty lot id, so its message starts with ": ".
		final String lotId = confirmation.getElement() != null ? confirmation.getElement().getLotID() : "";
		boolean allowContinue = confirmation.isAllowContinue();
		// Confirmations that allow continuing show the OPTION_YES_NO | DEFAULT_NO warning buttons; the rest show option
		// set OPTION_CANCEL as an error.
		int options = allowContinue ? OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO : OptionPane.OPTION_CANCEL;
		String lable = allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR";
		String type = allowContinue ? "Warning" : "Error";
		int result[] = new int[1];
		// The dialog is shown through invokeAndWait, and the choice is passed back through a
		// one-element array.
		CUtils.invokeAndWait(new Runnable() {
			public void run() {
				result[0] = OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
						LanguageManager2.getString(lable), type,
						lotId + ": " + confirmation.getMsg(), options);
			}
		});
		// Only a result of BUTTON_YES lets the run continue; any other answer, the error dialog included,
		// stops it.
		return result[0] == OptionPane.BUTTON_YES;
	}
}
