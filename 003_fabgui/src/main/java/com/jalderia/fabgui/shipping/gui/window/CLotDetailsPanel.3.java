package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CComboBoxEntry;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {

    private static Logger                       log                             = Logger.getLogger(CLotDetailsPanel.class);

    private final CShippingMainWindow           m_ControlWindow;
    private CShippingLotGUI                     m_CurrentLot;
    protected boolean debug;

    /**
     * toString returns the display name. Manual1ERPFeed differs from its constant name because its
     * label contains spaces.
     */
    enum ELotActions {
        StdShipment("StdShipment"), NonStdShipment("NonStdShipment"), SubconShipment("SubconShipment"), OtherActions("OtherActions"), Manual1ERPFeed(
                        "Manual 1ERP Feed");
        private final String    m_Name;

        private ELotActions(String p_Name)
        {
            m_Name = p_Name;
        }

        public String toString()
        {
            return m_Name;
        }
    }

    protected class COtherActionPanel extends CShipPanel {

        public final CheckBox                       m_CBNonStdMoveToBank;
        public final CheckBox m_CBNonStdLocateForward;
        public final TextField                      m_TFNonStdClaimMemo;
        public final CAutoCompleteComboBox<String>  m_MoveBanks;

        public COtherActionPanel() throws Exception
        {
            super(new MigLayout("", "[fill,grow]", "[]50[]"));

            //hard coded other actions

            Panel l_PNOtherACtion = new Panel(new MigLayout("", "[fill,grow]", "[][][]"));

            //LOT WILL NOT COME BACK SELECT MOVE TO BANK
            Panel l_PNLLotWillNotComeBack = new Panel(new MigLayout("", "[][]", "[][]"));
            m_MoveBanks = new CAutoCompleteComboBox<String>(true);

            // BANK_MOVE_LIST must be configured. Without it the panel cannot be built at all,
            // which surfaces a missing setting at construction instead of on first apply.
            String[] l_BankIDs = m_ControlWindow.getPropValues("BANK_MOVE_LIST");
            if (l_BankIDs == null) {
                log.error("Error while getting MOVEBANK IDs.");
                throw new Exception("Configuration error! Definition of <BANK_MOVE_LIST> not found!");
            }

            // build move banks list
            m_MoveBanks.removeAllItems();
            for( String l_BankID : l_BankIDs ){
                m_MoveBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
            }
            // Index 0 is selected up front, so Apply always has a bank. If BANK_MOVE_LIST is
            // defined but empty, this line fails because there is no item 0.
            m_MoveBanks.setSelectedIndex(0);

            // setup other CheckBoxes
            m_CBNonStdMoveToBank = new CheckBox(MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK"), ""));
            m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));

            // APPLY LAYOUT FOR NON STD SHIPMENT
            l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "span, wrap");
            l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank, "");
            l_PNLLotWillNotComeBack.add(m_MoveBanks, "align left,wrap");   // select bank

            m_TFNonStdClaimMemo = new TextField();
            final Label m_LBClaimMemo  = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
            final Button l_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());

            // Every control starts disabled. setLotData enables the move-to-bank box only for
            // allowed operations, and ticking that box then unlocks the memo and Apply.
            m_CBNonStdMoveToBank.setEnabled(false);
            m_CBNonStdLocateForward.setEnabled(false);

            m_CBNonStdMoveToBank.setSelected(false);
            m_CBNonStdLocateForward.setSelected(false);
            l_BTNNonStdApply.setEnabled(false);
            m_LBClaimMemo.setEnabled(false);
            m_TFNonStdClaimMemo.setEnabled(false);

            // Unticking the box also clears locate forward and locks the memo and Apply again, so
            // Apply can only fire while move to bank is selected.
            m_CBNonStdMoveToBank.addChangeListener(new ChangeListener(){
                @Override
                public void stateChanged(ChangeEvent p_e)
                {
                    if( m_CBNonStdMoveToBank.isSelected() )
                    {
                        m_LBClaimMemo.setEnabled(true);
                        m_TFNonStdClaimMemo.setEnabled(true);
                        l_BTNNonStdApply.setEnabled(true);

                        // A lot already on a bank needs no locate forward, so that box is only
                        // pre-ticked when the lot is off bank. The choice here only mirrors what
                        // CApplyAction decides from isLotOnBank(). The box itself is never read
                        // when the action is applied.
                        if( m_CurrentLot.isLotOnBank() )
                        {
                            m_CBNonStdLocateForward.setSelected(false);
                        }else{
                            m_CBNonStdLocateForward.setSelected(true);
                        }

                    }else{
                        m_CBNonStdLocateForward.setSelected(false);
                        m_LBClaimMemo.setEnabled(false);
                        m_TFNonStdClaimMemo.setEnabled(false);
                        l_BTNNonStdApply.setEnabled(false);
                    }
                }
            });

            l_PNOtherACtion.add(l_PNLLotWillNotComeBack, "wrap");
            l_PNOtherACtion.add(m_LBClaimMemo, "split 2");
            l_PNOtherACtion.add(m_TFNonStdClaimMemo, "growx, wrap");
            l_PNOtherACtion.add(l_BTNNonStdApply, "growx 0, alignx center");

            add(l_PNOtherACtion);
        }

        protected class CApplyAction extends UIAction {
            @Override
            protected void onAction(ActionEvent p_theData) throws UIException
            {

                log.debug(">> CApplyAction:onAction()");
                final ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();
                // Memo, lot ID and bank are copied into finals before any task is built. The
                // callables run later and must not see a lot switched in the meantime.
                final String l_ClaimMemo = m_TFNonStdClaimMemo.getText();
                final String l_LotID = m_CurrentLot.getLotID();
                final String l_sublotType = m_CurrentLot.getSubLotType();
                // The trimmed bank ID is captured now, so the queued tasks use the selection made
                // at click time even if the combo box changes later.
                final String l_BankID = m_MoveBanks.getSelectedItem().trim();
                // check if sublot type is shippable
                if( !CUtils.contains(m_ControlWindow.getPropValues("DEV_SUBLOTTYPE"), l_sublotType, true ) )
                {
                    final int[] l_Result = new int[1];
                    // The dialog runs on the event thread and blocks until the user answers. The
                    // one-element array is the only way for the anonymous Runnable to hand its
                    // result back, because captured locals must be effectively final.
                    CUtils.invokeAndWait(new Runnable() {
                        @Override
                        public void run()
                        {
                            l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.WARNING"), "Warning",
                                            CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE")),
                                            1030);
                        }
                    });

                    // The dialog is created with option code 1030, and a reply of 4 is treated as
                    // "no". Any other reply, including closing the dialog, lets the action go on.
                    // A lot with a sublot type in DEV_SUBLOTTYPE never sees the dialog.
                    if(l_Result[0]==4)  return; //leave the method if the reply is no
                }

                // test if lot is located on a bank

                if( m_CurrentLot.isLotOnBank() )
                {
                    // perform Direct BankMove
                    log.info("Perform a BankToBank Move to <"+l_BankID+"> cause the Lot is already located on a bank <"+m_CurrentLot.getBankID()+">");

                    // ----------- LOT BANK TO BANK ----------------
                    // prepare task Bank to bank move
                    final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
                    Callable<Void> l_BankToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            // The data manager is looked up inside call() rather than up front, so
                            // it is resolved when the task actually runs.
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            l_Mgr.performBankToBankMove(Arrays.asList(new String[] { l_LotID }),
                                            l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }
                    };

                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));

                }else{
                    //  perform a Locate Forward to BankID cause it isn't located on a bank
                    log.info("Perform a Locate Forward to <"+l_BankID+"> cause the Lot is not located on a bank. After that a BankIn will be forced.");

                    // ----------- MOVE TO BANK ----------------
                    // prepare task move shipment lots to bank
                    final CTask l_MoveToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
                    Callable<Void> l_MoveToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }


                    };
                    // Both tasks carry the same lot ID but have separate CTask entries, so each
                    // step is tracked and reported on its own.
                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_MoveToBankTask, l_MoveToBankCallable));

                    // ----------- LOT BANK TO BANK ----------------
                    // preaper task Bank to bank move
                    log.info("Perform a BankToBank Move from bank <"+m_CurrentLot.getBankID()+"> to <"+l_BankID+">");
                    final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
                    Callable<Void> l_BankToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            l_Mgr.performBankToBankMove(Arrays.asList(new String[] { l_LotID }),
                                        l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }
                    };
                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
                }

                // The tasks are handed over in list order. For a lot not on a bank, the locate
                // forward comes before the bank-to-bank move, which depends on the lot having
                // reached a bank first. Reordering the list would break this.
                m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.OtherActions, ""));


                log.debug("<< CApplyAction:onAction()");
            }

        }

        @Override
        public void setLotData(CShippingLotGUI p_Lot) throws Exception
        {
            // test operation ID to select the proper activated button
            String[] l_NonStdShipmentBankID = m_ControlWindow.getPropValues("OTHER_ACTIONS_ALLOWED_OPERATIONS");
            // OTHER_ACTIONS_ALLOWED_OPERATIONS is required. A missing definition is raised as an
            // error rather than silently leaving the panel disabled.
            if( l_NonStdShipmentBankID == null) {
                log.error("Error while getting PARAM_OTHER_ACTIONS_DESTINATION_BANK.");
                throw new Exception("Configuration error! Definition of <OTHER_ACTIONS_ALLOWED_OPERATIONS> not found!");
            }

            // enable the move to bank check box if the current lot operation is an allowed one
            if( CUtils.contains(l_NonStdShipmentBankID, p_Lot.getOperationID().trim(), true) )
            {
                m_CBNonStdMoveToBank.setEnabled(true);
                // The box is reset to unticked on every new lot, so a choice made for the previous
                // lot is not carried over.
                m_CBNonStdMoveToBank.setSelected(false);
            }else{
                // The selection is left as it was here. Only the enabled state changes for lots at
                // operations that are not allowed.
                m_CBNonStdMoveToBank.setEnabled(false);
            }
        }

        /**
         * This panel ignores external enable requests. Apply is driven only by the move-to-bank
         * check box.
         */
        @Override
        public void setApplyButtonEnabled(boolean p_Enable)
        {

        }

    }
}
