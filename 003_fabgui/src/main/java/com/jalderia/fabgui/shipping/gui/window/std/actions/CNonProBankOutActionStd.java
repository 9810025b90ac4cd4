/*
 * Moves a set of shipping lots out of the non-production bank through one user action. It fetches
 * the lots from the supplied callable, shows them in a confirmation panel that also collects a
 * claim memo, and on OK builds one task per lot that calls the shipping data manager. The tasks go
 * to the control window together with a follow-up Runnable. That Runnable re-runs the lot checks,
 * revalidates the panel buttons and, after a pause, rechecks the current order and notifies its
 * model. The four fields are set once in the constructor and shared by the action and the
 * anonymous classes it creates.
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
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class CNonProBankOutActionStd
    extends UIAction
{

  /** Obligatory logger object. */
  private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

  /** The control window of this action. */
  protected final StdShipMainCtrlWindow m_ControlWindow;

  /** The check handler of this action. */
  protected final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> m_CheckHandler;

  /** The control panel of this action. */
  protected final StdShippingPanel m_ControlPanel;

  /** The callable that retrieves the lots of this action. */
  protected final Callable<List<CShippingLotGUI>> m_CallableGetLots;

  /**
   * Instantiates a new CNonProBankOutActionStd.
   */
  public CNonProBankOutActionStd(final StdShipMainCtrlWindow p_ControlWindow, final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> p_CheckHandler, final StdShippingPanel p_ControlPanel,
      final Callable<List<CShippingLotGUI>> p_CallableGetLots)
  {
    m_ControlWindow = p_ControlWindow;
    m_CheckHandler = p_CheckHandler;
    m_ControlPanel = p_ControlPanel;
    m_CallableGetLots = p_CallableGetLots;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.jalderia.fabgui.webgui.plugin.UIAction#onAction(java.awt.event.ActionEvent)
   */
  protected void onAction(final ActionEvent p_theData) throws UIException
  {
    List<CShippingLotGUI> l_LotList = null;
    try
    {
      // The lots are fetched in the calling thread, and any exception from the callable ends the
      // action before the panel is shown.
      l_LotList = m_CallableGetLots.call();
    }
    catch (final Exception p_Ex)
    {
      // On failure the waiting bar is hidden and the message of the deepest cause is formatted
      // into the localized error text.
      m_ControlWindow.getWaitingBarDialog().hide();

      log.error("Error while getting the LotIDList", p_Ex);
      OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
          CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
      return;
    }

    final CNonProBankPanelStd m_NonProBankAction = new CNonProBankPanelStd(m_ControlWindow, false);
    m_NonProBankAction.setLots(l_LotList);
    final int l_Result = OptionPane.showDialog(m_ControlWindow.getLayeredPane(), "NonProBankOut", m_NonProBankAction, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
    // Only a result of OPTION_OK from the dialog continues; any other result leaves the lots untouched.
    if (l_Result == OptionPane.OPTION_OK)
    {
      final ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
      final LinkedList<CCheckRequest> l_LotCheckRequests = new LinkedList<CCheckRequest>();
      // The memo is read once and captured by every lot task, so all lots get the same memo.
      final String l_ClaimMemo = m_NonProBankAction.getClaimMemo();
      for (final CShippingLotGUI l_Lot : l_LotList)
      {
        // The task is keyed by lot ID, and its label fills the localized pattern with the lot ID.
        final CTask l_PerformNonProBankInTask = new CTask(l_Lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.PERFORM_NONPROBANK_OUT"), l_Lot.getLotID()));
        final Callable<Void> l_PerformNonProBankInCallable = new Callable<Void>()
        {

          /*
           * (non-Javadoc)
           *
           * @see java.util.concurrent.Callable#call()
           */
          public Void call() throws Exception
          {
            // The data manager is looked up inside each task's call, so every task does its own
            // service lookup when it runs.
            final IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager()
                .getLocalService("SHIPP1ERP.Service.DataManager");

            // Each call carries a single-element list, so three confirmed lots lead to three
            // separate calls with the same memo and user credentials.
            l_Mgr.performNonProBankOut(Arrays.asList(new String[] { l_Lot.getLotID() }), l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

            return null;
          }
        };
        l_TasksToDo.add(new TaskCallableMapping(l_PerformNonProBankInTask, l_PerformNonProBankInCallable));

        // Only lot information is requested for each lot, so the later check covers just the lots
        // shown in this dialog.
        l_LotCheckRequests.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation }), false));
      }

      final CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<CShippingOrderData, OrderCheckData>> orderCheckHandler = m_ControlWindow.getOrderCheckHandler();
      final LinkedList<OrderCheckRequest> orderCheckRequests = new LinkedList<>();
      // The order is captured when OK is pressed; if there is no order model or no order, no order
      // check request is built.
      final CheckedEntry<CShippingOrderData, OrderCheckData> order = (m_ControlWindow.getOrderInfoModel() == null) ? null : m_ControlWindow.getOrderInfoModel().getOrder();

      if (order != null)
      {
        orderCheckRequests.add(new OrderCheckRequest(order, Arrays.asList(new OrderCheckRequest.CheckRequestType[] { OrderCheckRequest.CheckRequestType.All }), false));
      }

      m_ControlWindow.performLotAction(l_TasksToDo, new Runnable()
      {
        public void run()
        {
          // These checks run on the requests built above, one per confirmed lot.
          m_CheckHandler.performChecks(l_LotCheckRequests);
          m_ControlPanel.validateButtonStates();
          // wait before re-checking the order
          try
          {
              // An interrupt only cuts the pause short; it is caught and not re-raised, so the
              // order steps below still run.
              Thread.sleep( 3000 );
          }
          catch ( final InterruptedException e )
          {
              // Nothing to do
          }
        // If the window has no order check handler, the order is not rechecked, but the model
        // below is still notified.
        if (orderCheckHandler != null) {
            orderCheckHandler.performChecks(orderCheckRequests);
        }
          // The order model is fetched again here, so it reflects the window's state when the
          // Runnable runs rather than when OK was pressed.
          if (m_ControlWindow.getOrderInfoModel() != null)
          {
            m_ControlWindow.getOrderInfoModel().fireDataChanged();
          }
        }
      });
    }
  }
}
