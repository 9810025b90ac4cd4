/*
 * Runs the non-production Bank Out action as a plain UIAction, without a background fetch stage.
 * onAction gets the lots from the supplied Callable, fills a Bank Out CNonProBankAction panel,
 * which has no bank combo, and shows it as an OK/Cancel dialog. On OK it builds one task per lot
 * that calls performNonProBankOut with the shared claim memo, plus a lot-information check request
 * for each lot. It hands the tasks to performLotAction together with a Runnable that reruns those
 * checks and updates the button states.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/*******************************************************
 * The Class setups parts of the CNonProBankAction container, starts the thread
 * where the IShippingDataManager can be called and starts the method for Bank OUT 
 * 
 *******************************************************/
public class CNonProBankOutAction extends UIAction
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
     * Supplies the lots to act on; it is called once each time the action runs.
     */
    protected final Callable<List<CShippingLotGUI>> m_CallableGetLots;

    /***************************************************
     * CNonProBankOutAction
     **************************************************/
    public CNonProBankOutAction(CShippingMainWindow p_ControlWindow, Callable<List<CShippingLotGUI>> p_CallableGetLots)
    {
        m_ControlWindow = p_ControlWindow;
        m_CallableGetLots = p_CallableGetLots;
    }

    /***************************************************
     * onAction
     **************************************************/
    @Override
    protected void onAction(ActionEvent p_theData) throws UIException
    {
        List<CShippingLotGUI> l_LotList = null;
        try
        {
            // The lots are fetched directly in onAction; a failure shows an error and no dialog is
            // opened.
            l_LotList = m_CallableGetLots.call();
        }
        catch (Exception p_Ex)
        {
            m_ControlWindow.getWaitingBarDialog().hide();
            log.error("Error while getting the LotIDList", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
            return;
        }

        // Setting the Action Data
        final CNonProBankAction m_NonProBankAction = new CNonProBankAction(m_ControlWindow, false);
        m_NonProBankAction.setLots(l_LotList);

        // Start the dialog
        int l_Result = OptionPane.showDialog(m_ControlWindow.getLayeredPane(), "NonProBankOut", m_NonProBankAction, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
        // A result of OPTION_OK is the accepting choice; any other result leaves the lots unchanged.
        if (l_Result == OptionPane.OPTION_OK)
        {
            // Prepare data
            ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<>();
            final ArrayList<CCheckRequest> l_LotCheckRequests = new ArrayList<>();

            // The memo is read once, so every lot in the list gets the same memo.
            final String l_ClaimMemo = m_NonProBankAction.getClaimMemo();

            for (final CShippingLotGUI l_Lot : l_LotList)
            {
                // One task per lot means that with four lots the list holds four tasks and four
                // check requests.
                CTask l_PerformNonProBankInTask = new CTask(l_Lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.PERFORM_NONPROBANK_OUT"), l_Lot.getLotID()));
                Callable<Void> l_PerformNonProBankInCallable = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // The service is looked up when the task runs, not when it is built.
                        IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                        // A one-element list is passed, so each call books out only this task's
                        // lot, with no bank ID.
                        l_Mgr.performNonProBankOut(Arrays.asList(new String[]
                        { l_Lot.getLotID() }), l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                        return null;
                    }
                };

                l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_PerformNonProBankInTask, l_PerformNonProBankInCallable));

                // Only LotInformation is requested for each lot after the booking.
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
}
