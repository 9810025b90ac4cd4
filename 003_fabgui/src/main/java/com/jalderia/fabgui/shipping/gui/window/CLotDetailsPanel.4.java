package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckConfirmation;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotDetailsPanel
    extends Panel
    implements IShippingConstants, IShippingPanel
{
    // Logger
    private static Logger   log    = Logger.getLogger(CLotDetailsPanel.class);

    // parent windows
    private final CShippingMainWindow  m_ControlWindow;

    // elements - same for all tabs, so put them here...
    private LabeledInput               m_TFSalesOrderInfo;

    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();


    // tab-specific panels
    private CScriptParameterPanel      m_StdSCPPanel;


    // current lot and lot for waferlist
    private CShippingLotGUI            m_CurrentLot;

    // local or data Manager?
    protected boolean                  debug       = false;

    /**
     * toString returns the display name, which differs from the constant name only for
     * Manual1ERPFeed.
     */
    enum ELotActions
    {
        StdShipment       ("StdShipment"),
        NonStdShipment    ("NonStdShipment"),
        SubconShipment    ("SubconShipment"),
        OtherActions      ("OtherActions"),
        Manual1ERPFeed    ("Manual 1ERP Feed");

        private final String m_Name;

        private ELotActions(String p_Name)
        {
            m_Name = p_Name;
        }

        public String toString()
        {
            return m_Name;
        }
    }

    /**
     * Std-Shipment panel with all 1ERP-specific elements
     */
    protected class CStdShipPanel
                extends CShipPanel
    {
        final TextField          m_TFMoveToBankClaimMemo;
        public final CheckBox l_CBStdLocateForward;
        final CheckBox           m_CBStdShipmentMoveToBank   = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_SHIP_BANK"));
        final Label           l_LBClaimMemo               = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
        final Button          m_BTNStdShipApply;

        public CStdShipPanel() throws Exception
        {
            // The last row grows to take the remaining height, keeping the controls at the top.
            super(new MigLayout("fill", "[][fill,grow]", "[][][][fill,grow]"));

            l_CBStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));

            // Ticking the move also ticks locate-forward and the 1ERP transmission box, and
            // enables the memo; unticking reverses all four, so those boxes follow this one
            // whenever it changes.
            m_CBStdShipmentMoveToBank.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent p_e)
                {
                    if(m_CBStdShipmentMoveToBank.isSelected())
                    {
                        l_LBClaimMemo.setEnabled(true);
                        m_TFMoveToBankClaimMemo.setEnabled(true);
                        l_CBStdLocateForward.setSelected(true);
                        m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
                    }
                    else
                    {
                        l_LBClaimMemo.setEnabled(false);
                        m_TFMoveToBankClaimMemo.setEnabled(false);
                        l_CBStdLocateForward.setSelected(false);
                        m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                    }
                }
            });
            // Locate-forward is display-only; the user changes it only through the move-to-bank
            // box.
            l_CBStdLocateForward.setEnabled(false);
            m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());

            m_TFMoveToBankClaimMemo = new TextField("");

            add(l_CBStdLocateForward, "wrap");
            add(m_CBStdShipmentMoveToBank, "wrap");
            Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
            pn.add(l_LBClaimMemo);
            pn.add(m_TFMoveToBankClaimMemo, "growx");

            add(pn, "growx, span");
            add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx");

            // Transmission is switched off and locked when the lot's bank is not a standard
            // destination bank or the lot state reads SHIPPED, compared without case.
            if (!CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), m_CurrentLot.getBankID(), true) || m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED")) {
                m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                m_StdSCPPanel.m_CB1ERPDataTransmission.setEnabled(false);
            }
            m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
            setApplyButtonEnabled(true);

        }


        @Override
        public void setLotData(CShippingLotGUI p_Lot) throws Exception
        {
            m_StdSCPPanel.setLotData(p_Lot);

            // The bank-in operation list is required; a missing value stops loading the lot with
            // an exception instead of treating it as an empty list.
            String l_RequiredPDs[] = m_ControlWindow.getPropValues("LOT_BANKIN_PROD_ALLOWED_OPERATIONS");
            if(l_RequiredPDs == null)
            {
                log.error("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
                throw new Exception("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
            }

            // A lot not yet on a bank, sitting at one of the configured bank-in operations, may be
            // moved to the ship bank; the box starts unticked and the claim memo stays disabled
            // until it is ticked.
            if (!m_CurrentLot.isLotOnBank() && CUtils.contains(l_RequiredPDs, p_Lot.getOperationID(), true)) {
                m_CBStdShipmentMoveToBank.setEnabled(true);
                m_CBStdShipmentMoveToBank.setSelected(false);
                m_TFMoveToBankClaimMemo.setEnabled(false);
                l_LBClaimMemo.setEnabled(false);
            } else {
                // A lot already on a bank (or at another operation) may only be moved when its
                // bank is listed as a sort bank; otherwise the move and the memo are both
                // disabled.
                if (CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), m_CurrentLot.getBankID(),
                        true)) {
                    m_CBStdShipmentMoveToBank.setEnabled(true);
                    m_TFMoveToBankClaimMemo.setEnabled(true);
                }
                else {
                    m_CBStdShipmentMoveToBank.setEnabled(false);
                    m_TFMoveToBankClaimMemo.setEnabled(false);
                }
                m_CBStdShipmentMoveToBank.setSelected(false);
            }
            // The memo is always cleared on a lot change, so text typed for one lot is never sent
            // with the next.
            m_TFMoveToBankClaimMemo.setText("");
        }

        @Override
        public void setApplyButtonEnabled(boolean p_Enable)
        {
            m_BTNStdShipApply.setEnabled(p_Enable);
        }

        /**
         * Action: "Apply" in Std-Shipment
         */
        protected class CApplyAction
                    extends UIAction
        {

            protected void onAction(ActionEvent p_theData) throws UIException
            {
                log.debug(">> CApplyAction:onAction()");

                try
                {
                    List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createStdShippingChecks(m_ControlWindow, m_StdSCPPanel.m_TFSalesOrderInfo.getText());
                    List<PreCheckConfirmation<CShippingLotGUI>> confirmList = new ArrayList<>();
                    for (PreCheck<CShippingLotGUI> check : checkList) {
                        // The list is reused for each check, so it is emptied first; otherwise
                        // confirmations from an earlier check would be shown again.
                        confirmList.clear();
                        check.check(confirmList, m_CurrentLot);
                        for (final PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList) {
                            // A confirmation with no lot element is shown with an empty lot
                            // prefix.
                            String lotId = confirmation.getElement() != null ? confirmation.getElement().getLotID() : "";

                            boolean allowContinue = confirmation.isAllowContinue();
                            // dialog flags: a warning that may be confirmed, or a plain error
                            int options = allowContinue ? 1030 : 8;
                            final String lable = allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR";
                            final String type = allowContinue ? "Warning" : "Error";
                            final String msg = confirmation.getMsg();
                            final int[] result = new int[1];
                            // The dialog is shown on the UI thread and this call waits for it; the
                            // one-element array carries the user's answer back out of the
                            // Runnable.
                            CUtils.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                                            LanguageManager2.getString(lable), type, lotId + ": " + msg, options);
                                }
                            });
                            // answer 4 aborts the shipment
                            if (result[0] == 4) {
                                return;
                            }
                        }
                    }
                    // Tasks are queued in the order they must run: sort post-processor message,
                    // sort update request, parameter save, bank-out, dynamic branch, gate pass,
                    // then data transfer.
                    ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<>();

                    if (m_CBStdShipmentMoveToBank.isSelected()) {

                        // Sort Post Processor task
                        String sortPPEnabled = m_ControlWindow
                                .getRuntimeParameterFromServer(configKeys.SORTPOSTPROCESSOR_EI_ENABLED);
                        // The flag is compared case-insensitively, so "TRUE" and "True" also
                        // enable the task; any other value or a missing parameter leaves it off.
                        if (sortPPEnabled != null && "true".equals(sortPPEnabled.toLowerCase())) {
                            l_TasksToDo.add(getSendSortPostProcessorEIMessageTask());
                        }
                    }

                    final String sortSubConIdsStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SUBCON_IDS);
                    // Config lists are semicolon-separated with optional spaces around each
                    // semicolon, e.g. "A1 ; B2;C3" gives A1, B2, C3. A missing parameter leaves
                    // the array null.
                    final String[] sortSubConIds = sortSubConIdsStr == null ? null
                            : sortSubConIdsStr.trim().split(" *; *");
                    final String sortSkipTurnKeyTypesStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SKIP_TURNKEY_TYPES);
                    final String[] sortSkipTurnKeyTypes = sortSkipTurnKeyTypesStr == null ? null
                            : sortSkipTurnKeyTypesStr.trim().split(" *; *");
                    final String subconIdSortValue = (m_StdSCPPanel.m_TFSubConIDSort.getText());
                    // The sort subcontractor ID is trimmed before lookup so surrounding spaces in
                    // the field don't prevent a match.
                    final String subconIdSort = subconIdSortValue == null ? null : subconIdSortValue.trim();
                    boolean isSortAtGFFab = CUtils.contains(sortSubConIds, subconIdSort, false);
                    // Turnkey types in the skip list suppress the sort update; if the skip list is
                    // missing, the type counts as not skipped only as far as CUtils.contains
                    // treats a null array.
                    boolean isSortTurnKeyType = !CUtils.contains(sortSkipTurnKeyTypes, m_StdSCPPanel.m_TFTurnKeyType.getText(), false);

                    final String btfTkSortUpdateEnabledStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_ENABLED);
                    final boolean btfTkSortUpdateEnabled;
                    btfTkSortUpdateEnabled = (btfTkSortUpdateEnabledStr != null)
                            && ("true".equals(btfTkSortUpdateEnabledStr.toLowerCase()));

                    // The sort update request is queued only when the lot is tracked in the
                    // assembly view, the feature is enabled, the sort subcontractor is in the
                    // configured list and the turnkey type is not skipped.
                    if (m_StdSCPPanel.trackedInAsmView.get() && btfTkSortUpdateEnabled && isSortAtGFFab && isSortTurnKeyType) {
                        l_TasksToDo.add(getSendBtfTkSortUpdateRequestTask());
                    }

                    // Script parameters are always saved, whether or not a bank move or a transfer
                    // follows.
                    l_TasksToDo.add(getScriptParameterSaveTask(m_StdSCPPanel));

                    if (m_CBStdShipmentMoveToBank.isSelected())
                    {
                        // Lot values are copied into final locals now, so the queued tasks use the
                        // values from the moment Apply was pressed even if the current lot changes
                        // before they run.
                        final String l_ClaimMemo = m_TFMoveToBankClaimMemo.getText();
                        final String l_LotID = m_CurrentLot.getLotID();
                        final String l_BankID = m_CurrentLot.getBankID();
                        final String l_Route = m_CurrentLot.getRoute();
                        final String l_Operation = m_CurrentLot.getOperationNr();

                        /* Non-production bank (e.g. Sort) shall be ended first,
                         * before the Dynamic Branch.
                         */
                        if (CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), l_BankID, true))
                        {
                            CTask nonProBankOutTask = new CTask(l_LotID, MessageFormat.format(LanguageManager2
                                    .getString("fabgui.shipping.PERFORM_NONPROBANK_OUT"), l_LotID));
                            Callable<Void> l_nonProBankOutCallable = new Callable<Void>()
                            {
                                @Override
                                public Void call() throws Exception
                                {
                                    // The data manager is looked up when the task runs rather than
                                    // when it is queued.
                                    IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                            .getLocalService("SHIPP1ERP.Service.DataManager");
                                    l_Mgr.performNonProBankOut(Arrays.asList(l_LotID), l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                    return null;
                                }
                            };
                            l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(nonProBankOutTask, l_nonProBankOutCallable) );
                        }

                        // The dynamic branch runs for every bank move, after the non-production
                        // bank-out when that step was queued.
                        CTask l_DynamicBranchTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.DYNAMIC_BRANCH"));
                        Callable<Void> l_DynamicBranchCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");
                                l_Mgr.performDynamicBranch(l_LotID, l_Route, l_Operation, l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_DynamicBranchTask, l_DynamicBranchCallable) );


                        // Gate pass follows the dynamic branch and uses the same claim memo and
                        // user credentials.
                        CTask l_GatePassLotTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
                        Callable<Void> l_GatePassLotCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");
                                l_Mgr.performGatePassLot(l_LotID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_GatePassLotTask, l_GatePassLotCallable) );
                    }

                    // The task label names the assembly view or 1ERP as target, depending on where
                    // the lot is tracked; the same 1ERP shipment XML property is sent in both
                    // cases.
                    final String transferMsgText;
                    if (m_StdSCPPanel.trackedInAsmView.get()) {
                        transferMsgText = "fabgui.shipping.TransferToAsmView";
                    }
                    else
                    {
                        transferMsgText = "fabgui.shipping.TransferTo1ERP";
                    }
                    // Transfer depends only on the transmission box, which the move-to-bank box
                    // drives but the user may still change while it is enabled.
                    if (m_StdSCPPanel.m_CB1ERPDataTransmission.isSelected())
                    {
                        CTask l_sendTo1ERPTask = new CTask(m_CurrentLot.getLotID(), LanguageManager2.getString(transferMsgText));
                        Callable<Void> l_sendTo1ERPTaskCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"), null, null, false);

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_sendTo1ERPTask, l_sendTo1ERPTaskCallable) );
                    }

                    // The refresh is built with the ship label note read at this moment, not when
                    // the tasks finish.
                    m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.StdShipment, m_StdSCPPanel.m_TFShipLabelNote.getText() ));
                }
                catch (Exception e)
                {
                    // Errors while building the task list are logged and not rethrown, so no task
                    // runs and the action ends normally.
                    log.error("Error occurred in Standard shipment: " + CUtils.geetDeepestCauseMessage(e));
                }

                log.debug("<< CApplyAction:onAction()");
            }
        }
    }

    /**
     * Non-Standard shipment Panel
     */
    protected class CNonStdShipPanel
                extends CShipPanel
    {
        public final CheckBox                        m_CBNonStdLocateForward;
        final RadioButton                     l_RBLotWillComeBack  = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS"));
        final RadioButton                     l_RBLotWillNotComeBack = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS"));
        public final CheckBox                        m_CBNonStdMoveToBank;
        public final TextField                       m_TFNonStdClaimMemo;
        public final CAutoCompleteComboBox<String>   m_TBAvailableNonProBanks;
        public final CAutoCompleteComboBox<String>   m_CBBankToBankMove;
        final Button                          m_BTNNonStdApply;
        public final Label                           m_LBLotWillComeBackActionText;
    }

}
