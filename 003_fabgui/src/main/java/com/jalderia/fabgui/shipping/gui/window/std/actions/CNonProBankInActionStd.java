/*
 * Non-production bank-in action. The bank IDs are fetched in the background through one supplied
 * Callable; when that finishes, the selected lots are taken from the other Callable and shown with
 * the bank list in a dialog. Confirming with OK turns each lot into its own task that calls the
 * data manager's performNonProBankIn for that single lot, and the tasks go to the window's
 * performLotAction. The follow-up Runnable rechecks lot information, revalidates the control
 * panel's buttons, waits three seconds, rechecks the order shown in the order info model and
 * refreshes that model.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CNonProBankPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckRequest;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class CNonProBankInActionStd extends CSimpleUIAction<List<String>, Void> {

	private final static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	protected final StdShipMainCtrlWindow m_ControlWindow;
	protected final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> m_CheckHandler;
	protected final StdShippingPanel m_ControlPanel;
	/**
	 * Both callables are invoked only when the action runs, so the lot selection and the bank list
	 * are read at that time, not at construction.
	 */
	protected final Callable<List<CShippingLotGUI>> m_CallableGetLots;
	protected final Callable<List<String>> m_CallableGetNonProBankIDs;

	public CNonProBankInActionStd(StdShipMainCtrlWindow p_ControlWindow,
			CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> p_CheckHandler,
			StdShippingPanel p_ControlPanel,
			Callable<List<CShippingLotGUI>> p_CallableGetLots, Callable<List<String>> p_CallableGetNonProBankIDs) {
		super();
		m_ControlWindow = p_ControlWindow;
		m_CheckHandler = p_CheckHandler;
		m_ControlPanel = p_ControlPanel;
		m_CallableGetLots = p_CallableGetLots;
		m_CallableGetNonProBankIDs = p_CallableGetNonProBankIDs;
	}

	@Override
	public void doBefore() {
		m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.DATA_FETCHING_BANKIDS"));
	}

	@Override
	public List<String> doInBackground() throws Exception {
		return m_CallableGetNonProBankIDs.call();
	}

	@Override
	public void done() {
		// The waiting dialog is hidden first, so both error paths and the bank-in dialog appear
		// without it.
		m_ControlWindow.getWaitingBarDialog().hide();

		List<String> l_BankList = null;
		List<CShippingLotGUI> l_LotList = null;

		// get returns the background result. An exception from the bank ID callable surfaces here,
		// and the message of its deepest cause fills the localized error text before the action
		// stops.
		try {
			// get the bank IDs fetched in the background
			l_BankList = get();
		} catch (Exception p_Ex) {
			log.error("Error while getting the BankIDs", p_Ex);
			OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString(
					"fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(LanguageManager2.getString(
							"fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()),
							OptionPane.OPTION_OK);
			return;
		}

		// get one or more selected lots!
		try {
			// The lot selection is read at this point, after the background fetch. A failure
			// aborts in the same way, before any dialog opens.
			l_LotList = m_CallableGetLots.call();
		} catch (Exception p_Ex) {
			log.error("Error while getting the LotIDs", p_Ex);
			OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString(
					"fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(LanguageManager2.getString(
							"fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()),
							OptionPane.OPTION_OK);
			return;
		}

		final CNonProBankPanelStd
		m_NonProBankAction = new CNonProBankPanelStd(m_ControlWindow, true);

		m_NonProBankAction.setLots(l_LotList);
		m_NonProBankAction.setNonProBankIDData(l_BankList);

		// OK_CANCEL and DEFAULT_CANCEL are combined with bitwise OR into one options value for the
		// dialog.
		int l_Result = OptionPane.showDialog(m_ControlWindow.getLayeredPane(), "NonProBankIn",
				m_NonProBankAction, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

		// Only a result of OPTION_OK from the dialog starts the tasks; any other result does nothing.
		if (l_Result == OptionPane.OPTION_OK) {
			final ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
			final LinkedList<CCheckRequest> l_LotCheckRequests = new LinkedList<CCheckRequest>();

			// prepare standard attributes
			final String l_BankID = m_NonProBankAction.getSelectedBankID();
			// The bank ID and claim memo are read once and captured as finals, so every lot's task
			// sends the same two values.
			final String l_ClaimMemo = m_NonProBankAction.getClaimMemo();

			// iterate over all lots and return the associated tasks
			for (final CShippingLotGUI l_Lot : l_LotList) {
				CTask l_PerformNonProBankInTask = new CTask(l_Lot.getLotID(),
						MessageFormat.format(LanguageManager2.getString(
								"fabgui.shipping.PERFORM_NONPROBANK_IN"), l_Lot.getLotID()));

				// The callable looks up the data manager when the task runs and sends a
				// one-element lot list. Three selected lots therefore give three separate
				// performNonProBankIn calls, each with that lot's ID plus the shared bank ID,
				// claim memo and the window's user and password.
				Callable<Void> l_PerformNonProBankInCallable = new Callable<Void>() {

					@Override
					public Void call() throws Exception {
						// perform non-pro bank in via UIPlugIn and synchronously
						IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().
								getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

						l_Mgr.performNonProBankIn(Arrays.asList(new String[] {l_Lot.getLotID()}), l_BankID,
								l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
						return null; // <-- no return values needed
					}
				};

				l_TasksToDo.add(new TaskCallableMapping(l_PerformNonProBankInTask, l_PerformNonProBankInCallable));

				// create CCheckRequest List (for refresh icons on tabs)
				l_LotCheckRequests.add(new CCheckRequest(l_Lot, Arrays.asList(
						new CCheckRequest.ECheckRequest[] {
						CCheckRequest.ECheckRequest.LotInformation
						}), false));
			}

			// also recheck the order currently shown in the order info model
			final CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<
					CShippingOrderData, OrderCheckData>> orderCheckHandler =
					m_ControlWindow.getOrderCheckHandler();

			final LinkedList<OrderCheckRequest> orderCheckRequests =
					new LinkedList<OrderCheckRequest>();

			// When the window has no order info model or no order is set, order stays null and the
			// order request list stays empty.
			CheckedEntry<CShippingOrderData, OrderCheckData> order =
					m_ControlWindow.getOrderInfoModel() == null ? null :
					m_ControlWindow.getOrderInfoModel().getOrder();

			if (order != null) {
				orderCheckRequests.add(new OrderCheckRequest(order, Arrays.asList(new
						OrderCheckRequest.CheckRequestType[] {
								OrderCheckRequest.CheckRequestType.All
								}), false));
			}

			// perform all tasks via progress bar
			m_ControlWindow.performLotAction(l_TasksToDo, new Runnable() {
				// Lot rechecks and button revalidation come first. The order recheck follows a
				// fixed 3000 ms pause, which blocks whichever thread runs this Runnable.
				public void run() {
					// initiate checks on selected lots
					m_CheckHandler.performChecks(l_LotCheckRequests);

					// reinitialize button states on control panel
					m_ControlPanel.validateButtonStates();

					// wait before rechecking the order
					try {
						// An interruption only ends the pause early; the order recheck and the
						// model refresh still run.
						Thread.sleep(3000);
					} catch (InterruptedException p_Ex) {
						// don't care.
					}

					if (orderCheckHandler != null) {
						orderCheckHandler.performChecks(orderCheckRequests);
					}

					// also update order information model
					if (m_ControlWindow.getOrderInfoModel() != null) {
						// The model is read again here instead of being captured earlier, which is
						// why it is null-checked a second time.
						m_ControlWindow.getOrderInfoModel().fireDataChanged();
					}
				}
			});

		}
	}

	@Override
	public void doAfter() {
		// Hides the waiting dialog again, in addition to the hide at the start of done.
		m_ControlWindow.getWaitingBarDialog().hide();
	}


}
