/*
 * Runs the non-production Bank In action in stages: doBefore shows a waiting bar, doInBackground
 * fetches the available bank IDs, and done hides the bar and takes that result. done then fetches
 * the lots, fills a Bank In CNonProBankAction panel and shows it as an OK/Cancel dialog. On OK it
 * builds one task per lot that calls performNonProBankIn with the chosen bank and memo, plus one
 * lot-information check request per lot. It hands the tasks to performLotAction together with a
 * Runnable that reruns the checks and updates the button states.
 */
package com.jalderia.fabgui.shipping.gui.window;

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

/*******************************************************
 * The Class setups parts of the CNonProBankAction container, starts the thread
 * where the IShippingDataManager can be called and starts the method for Bank IN
 * 
 *******************************************************/
public class CNonProBankInAction extends CSimpleUIAction<List<String>, Void>
{
    /***************************************************
     * ClassVariables
     **************************************************/
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /***************************************************
     * Variables
     **************************************************/
    protected final CShippingMainWindow m_ControlWindow;
    /**
     * Supplies the lots to act on; it is called in done, not in doInBackground.
     */
    protected final Callable<List<CShippingLotGUI>> m_CallableGetLots;
    /**
     * Supplies the bank IDs for the combo; it is called in doInBackground while the waiting bar is
     * shown.
     */
    protected final Callable<List<String>> m_CallableGetNonProBankIDs;

    /***************************************************
     * CNonProBankInAction
     **************************************************/
    public CNonProBankInAction(CShippingMainWindow p_ControlWindow, Callable<List<CShippingLotGUI>> p_CallableGetLots, Callable<List<String>> p_CallableGetNonProBankIDs)
    {
        m_ControlWindow = p_ControlWindow;
        m_CallableGetLots = p_CallableGetLots;
        m_CallableGetNonProBankIDs = p_CallableGetNonProBankIDs;
    }

    /***************************************************
     * doBefore
     **************************************************/
    @Override
    public void doBefore()
    {
        m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.DATA_FETCHING_BANKIDS"));
    }

    /***************************************************
     * doInBackground
     **************************************************/
    @Override
    public List<String> doInBackground() throws Exception
    {
        // The result of this call is what done reads back through get().
        return m_CallableGetNonProBankIDs.call();
    }

    /***************************************************
     * done
     **************************************************/
    @Override
    public void done()
    {
        // The bar is hidden first so that both the error messages and the dialog below are shown
        // without it.
        m_ControlWindow.getWaitingBarDialog().hide();

        List<String> l_BankList = null;
        List<CShippingLotGUI> l_LotList = null;

        try
        {
            // A failure of the bank ID fetch surfaces here; the action then shows an error and
            // stops before the lots are fetched.
            l_BankList = get();
        }
        catch (Exception p_Ex)
        {
            log.error("Error while getting the BankIDs", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
            return;
        }

        try
        {
            // Lots are fetched only after the bank IDs succeeded, and a failure here also ends the
            // action without a dialog.
            l_LotList = m_CallableGetLots.call();
        }
        catch (Exception p_Ex)
        {
            log.error("Error while getting the LotIDs", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
            return;
        }

        // Setting the Action Data
        final CNonProBankAction m_NonProBankAction = new CNonProBankAction(m_ControlWindow, true);
        m_NonProBankAction.setLots(l_LotList);
        m_NonProBankAction.setNonProBankIDData(l_BankList);

        // Start the dialog
        int l_Result = OptionPane.showDialog(m_ControlWindow.getLayeredPane(), "NonProBankIn", m_NonProBankAction, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
        // The same button mask is used as in CMultipleScriptParameter.showDialog, and only a
        // result of OPTION_OK starts the bank-in tasks.
        if (l_Result == OptionPane.OPTION_OK)
        {
            // Prepare data
            ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<>();
            final ArrayList<CCheckRequest> l_LotCheckRequests = new ArrayList<>();

            // Bank ID and memo are read once before the loop, so every lot is booked with the same
            // values.
            final String l_BankID = m_NonProBankAction.getSelectedBankID();
            final String l_ClaimMemo = m_NonProBankAction.getClaimMemo();

            for (final CShippingLotGUI l_Lot : l_LotList)
            {
                // Each lot gets its own task, so with three lots the list holds three tasks and
                // three check requests.
                CTask l_PerformNonProBankInTask = new CTask(l_Lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.PERFORM_NONPROBANK_IN"), l_Lot.getLotID()));
                Callable<Void> l_PerformNonProBankInCallable = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // The service is looked up when the task runs, not when it is built.
                        IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

                        // A one-element list is passed, so each call books exactly one lot, the
                        // one this task belongs to.
                        l_Mgr.performNonProBankIn(Arrays.asList(new String[]
                        { l_Lot.getLotID() }), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                        return null;
                    }
                };

                l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_PerformNonProBankInTask, l_PerformNonProBankInCallable));

                // Each lot's check asks only for LotInformation, so the table can reflect the
                // lot's new state after the booking.
                l_LotCheckRequests.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[]
                { CCheckRequest.ECheckRequest.LotInformation }), false));
            }

            m_ControlWindow.performLotAction(l_TasksToDo, new Runnable()
            {
                @Override
                public void run()
                {
                    // The checks and button revalidation are handed to performLotAction as a
                    // Runnable together with the task list, so they apply to the lots just
                    // processed.
                    m_ControlWindow.performChecks(l_LotCheckRequests);
                    m_ControlWindow.validateButtonStates();
                }
            });
        }
    }

    /***************************************************
     * doAfter
     **************************************************/
    @Override
    public void doAfter()
    {
        // Hides the waiting bar again as the final step.
        m_ControlWindow.getWaitingBarDialog().hide();
    }
}
