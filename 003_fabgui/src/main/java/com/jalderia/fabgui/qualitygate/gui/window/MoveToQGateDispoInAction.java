/*
 * Loads the dispo bank IDs in the background while a waiting bar is shown, then in done() fetches
 * the lots and shows a bank-selection dialog over them. If the user confirms, each lot gets its
 * own bank-in task using the chosen bank and claim memo. These tasks are passed to the main window
 * together with a follow-up that re-checks lot information and refreshes the button states. The
 * waiting bar shown in doBefore is hidden in both done and doAfter.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * The background result type is the list of bank IDs; there is no intermediate progress type.
 */
public class MoveToQGateDispoInAction extends CSimpleUIAction<List<String>, Void> {

	/////////////////////////////////
	// private member variables
	/////////////////////////////////
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    private final QualityGateMainWindow qControlWindow;
	/**
	 * Called in done() rather than in the background step, so the lot list reflects what is
	 * current when the dialog opens.
	 */
	private final Callable<List<CShippingLotGUI>> qCallableGetLots;
	private final Callable<List<String>> qCallableGetDispoBankIDs;

	/////////////////////////////////
	// Constructor
	/////////////////////////////////
	/**
	 * Constructor
	 * @param pControlWindow The control window for this action
	 * @param pCallableGetLots The callable to get the lots
	 * @param pCallableGetDispoBankIDs The callable to get the dispobankid list
	 */
	public MoveToQGateDispoInAction(QualityGateMainWindow pControlWindow, Callable<List<CShippingLotGUI>> pCallableGetLots, Callable<List<String>> pCallableGetDispoBankIDs) {
        qControlWindow = pControlWindow;
        qCallableGetLots = pCallableGetLots;
        qCallableGetDispoBankIDs = pCallableGetDispoBankIDs;
	}
	/////////////////////////////////
	// from class CSimpleUIAction<List<String>,Void>
	/////////////////////////////////
	@Override
	public void doBefore() {
        // The message names bank IDs because only that callable runs in the background.
        qControlWindow.getWaitingBarDialog().display(
        		LanguageManager2.getString("fabgui.shipping.DATA_FETCHING_BANKIDS"));
	}
	// ###########################
	@Override
	public List<String> doInBackground() throws Exception {
		return qCallableGetDispoBankIDs.call();
	}
	// ###########################
	@SuppressWarnings("synthetic-access")
	@Override
	public void done() {
        // Hidden before any error dialog or selection dialog, so it never stays over them.
        qControlWindow.getWaitingBarDialog().hide();

        List<String> bankList = null;
        List<CShippingLotGUI> lotList = null;

        try {
            // Any failure of the background call ends here: it is logged, reported to the user and
            // the action stops before the lots are fetched.
            bankList = get();
        } catch (Exception ex) {
            log.error("Error while getting the BankIDs", ex);
            // The message shows the deepest cause of the exception, not the wrapper that get()
            // throws.
            OptionPane.showMessageDialog(qControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), new Object[] {CUtils.getDeepestCause(ex).getMessage()}),OptionPane.OPTION_OK);
            return;
        }

        try {
            // A failure here ends the action the same way, without opening the dialog.
            lotList = qCallableGetLots.call();
        } catch (Exception ex) {
            log.error("Error while getting the LotIDs", ex);
            OptionPane.showMessageDialog(qControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), new Object[] {CUtils.getDeepestCause(ex).getMessage()}),OptionPane.OPTION_OK);
            return;
        }

        // The mode must be true, because setDispoBankIDData throws IllegalArgumentException when
        // the bank combo box was not built.
        MoveToQGateDispoAction qDispoBankAction = new MoveToQGateDispoAction(qControlWindow, true);
        qDispoBankAction.setLots(lotList);
        qDispoBankAction.setDispoBankIDData(bankList);

        // Cancel is the default button, so confirming takes a deliberate choice of OK.
        final int result = OptionPane.showDialog(qControlWindow.getLayeredPane(), "DispoBankIn", qDispoBankAction, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
        // Only a result of OPTION_OK from the dialog starts the bank-in; any other result drops the
        // selection without further action.
        if(result == OptionPane.OPTION_OK) {
            ArrayList<QualityGateMainWindow.CTaskCallableMapping> tasksToDo = new ArrayList<QualityGateMainWindow.CTaskCallableMapping>();
            ArrayList<CCheckRequest> lotCheckRequests = new ArrayList<CCheckRequest>();

            // The bank and memo are read once, outside the loop, so every task uses the same
            // values; they are final so the anonymous callables can capture them.
            final String bankID = qDispoBankAction.getSelectedBankID();
            final String claimMemo = qDispoBankAction.getClaimMemo();

            for (final CShippingLotGUI lot : lotList) {
                // The task is keyed by lot ID, and its label is formatted with the same ID.
                CTask performDispoBankInTask = new CTask(lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.qualitygate.PERFORM_DISPOBANK_IN"),
                        new Object[] { lot.getLotID() }));
                Callable<Void> performDispoBankInCallable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The data manager is looked up when the task runs, not when the task is
                        // built.
                        IShippingDataManager lMgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                        // Each call carries a one-element list, so every lot is banked in by its
                        // own service call with the user's credentials.
                        lMgr.performNonProBankIn(Arrays.asList(new String[]{lot.getLotID()}), bankID, claimMemo, qControlWindow.getUser(), qControlWindow.getUserPassword());
                        return null;
                    }
                };
                tasksToDo.add(new QualityGateMainWindow.CTaskCallableMapping(performDispoBankInTask, performDispoBankInCallable));
                // Every lot also gets a LotInformation check request, which is collected for the
                // follow-up.
                lotCheckRequests.add(new CCheckRequest(lot, Arrays
                        .asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation }), false));
            }

            // The follow-up Runnable is handed over together with all the per-lot tasks.
            qControlWindow.performQLotAction(tasksToDo, new Runnable() {
                @Override
                public void run() {
                    // Re-checks the same lots and then recomputes which buttons are enabled.
                    qControlWindow.performChecks(lotCheckRequests);
                    qControlWindow.validateButtonStates();
                }
            });
        }
	}
	@Override
	public void doAfter() {
        // Hides the waiting bar here too, covering paths that did not go through done().
        qControlWindow.getWaitingBarDialog().hide();
	}
}
