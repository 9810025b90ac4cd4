package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {

    private static Logger log = Logger.getLogger(CLotDetailsPanel.class);
    private final CShippingMainWindow m_ControlWindow;
    private LabeledInput m_TFLotID;
    private LabeledInput m_TFSalesOrderInfo;
    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
    private CScriptParameterPanel m_subconSCPPanel;
    private CShippingLotGUI m_CurrentLot;
    protected boolean debug;

    enum ELotActions {

        StdShipment("StdShipment"),
        NonStdShipment("NonStdShipment"),
        SubconShipment("SubconShipment"),
        OtherActions("OtherActions"),
        Manual1ERPFeed("Manual 1ERP Feed");

        private final String m_Name;

        ELotActions(String p_Name) {
            m_Name = p_Name;
        }

        @Override
        public String toString() {
            return m_Name;
        }
    }

    protected class CSubconShipPanel extends CShipPanel {

        final TextField m_TFMoveToBankClaimMemo;
        final CheckBox m_CBStdShipmentMoveToBank = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_TKEY_SHIP_BANK"));
        final Label l_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
        final Button m_BTNStdShipApply;

        public CSubconShipPanel() throws Exception {
            super(new MigLayout("fill", "[][fill,grow]", "[][][fill,grow]"));

            // Selecting the bank move also selects and deselects the 1ERP data transmission box,
            // so the two stay in step. The box can still be changed on its own afterwards.
            m_CBStdShipmentMoveToBank.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent p_e) {
                    if (m_CBStdShipmentMoveToBank.isSelected()) {
                        l_LBClaimMemo.setEnabled(true);
                        // The listener refers to m_TFMoveToBankClaimMemo, which is assigned
                        // further down. This works because the listener only fires after the
                        // constructor has run.
                        m_TFMoveToBankClaimMemo.setEnabled(true);
                        // If checkbox 'Move to TKeyShipBank' is clicked, we will
                        // select '1ERP Data transmission' too.
                        m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
                    } else {
                        l_LBClaimMemo.setEnabled(false);
                        m_TFMoveToBankClaimMemo.setEnabled(false);
                        m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                    }
                }
            });
            // This reads m_CurrentLot, so a lot must already be set when this panel is built. At
            // the listed init operations the bank move cannot be selected.
            if (CUtils.contains(m_ControlWindow.getPropValues("TKEY_SHIPMENT_INIT_PDS"), m_CurrentLot.getOperationID(), true)) {
                m_CBStdShipmentMoveToBank.setEnabled(false);
            }
            m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());
            m_TFMoveToBankClaimMemo = new TextField("");

            add(m_CBStdShipmentMoveToBank, "wrap");

            Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
            pn.add(l_LBClaimMemo);
            pn.add(m_TFMoveToBankClaimMemo, "growx");

            add(pn, "growx, span");
            add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx");

            // '1ERP Data transmission' is enabled and not selected.
            m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
            m_subconSCPPanel.m_CB1ERPDataTransmission.setEnabled(true);
            m_subconSCPPanel.m_TFShipToFirm.setEnabled(false);
            setApplyButtonEnabled(true);
        }

        @Override
        public void setLotData(CShippingLotGUI lot) throws Exception {
            // subcon script param panel only
            m_subconSCPPanel.ymsTriggerCheckBox.setSelected(false);
            m_subconSCPPanel.ymsTriggerCheckBox.setEnabled(false);
            m_subconSCPPanel.nonProBankInCheckBox.setSelected(false);
            m_subconSCPPanel.nonProBankInCheckBox.setEnabled(false);
            m_subconSCPPanel.setLotData(lot);
            // The claim memo is cleared on every lot change, so a memo is never carried over to
            // the next lot.
            m_TFMoveToBankClaimMemo.setText("");
        }

        @Override
        public void setApplyButtonEnabled(boolean p_Enable) {
            m_BTNStdShipApply.setEnabled(p_Enable);
        }

        protected class CApplyAction extends UIAction {

            private boolean checkSubconHasNonStdAddress(String subconType, String subconId) {
                if (m_subconSCPPanel.containsShipToFirm(subconId)) {
                    return true;
                }

                OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                        LanguageManager2.getString("fabgui.shipping.ERROR"),
                        "Error", subconType + " and ShipToFirm does not match !",
                        1);
                return false;
            }

            /**
             * With no ERP entry for the ID, the raw ID becomes the ship-to firm and the 1ERP code
             * field keeps its current text. With an entry, both come from that entry.
             */
            private void updateScpFields(final String subconId) {
                CERPEntry entry = m_subconSCPPanel.getCERPEntry(subconId);
                if (entry == null) {
                    m_subconSCPPanel.m_SubconShipToFirm = subconId;
                } else {
                    m_subconSCPPanel.m_SubconShipToFirm = entry.getShipTolocation();
                    m_subconSCPPanel.m_TFShip1ERPCode.setText(entry.getShipTolocationID());
                }
            }

            @Override
            protected void onAction(ActionEvent p_theData) throws UIException {
                log.debug(">> CApplyAction:onAction()");

                try {
                    // A one-element holder so handlePreChecksAndCheckForAbort can supply a wafer
                    // type. The 1ERP callable reads defaultWaferType[0] only when it runs, after
                    // the prechecks have finished.
                    final String[] defaultWaferType = new String[1];
                    defaultWaferType[0] = null;

                    List<PreCheck<CShippingLotGUI>> checks = PreCheckFactory.createSubconShippingChecks(m_ControlWindow, m_subconSCPPanel.m_TFSalesOrderInfo.getText());
                    // A true result stops the apply before any task is queued or any field is
                    // changed.
                    if (handlePreChecksAndCheckForAbort(checks, defaultWaferType)) {
                        return;
                    }

                    ArrayList<CShippingMainWindow.CTaskCallableMapping> tasksToDo = new ArrayList<>();

                    // Update data from Script Parameter
                    String ownFabSubConId = m_ControlWindow.getPropValue("SUBCON_BUMB_ID_GF");
                    final String shipSubconId;

                    // Both IDs are trimmed here, so IDs made only of blanks count as empty.
                    if (m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length() == 0
                            && m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length() == 0) {
                        OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                LanguageManager2.getString("fabgui.shipping.ERROR"),
                                "Error", "Subcon Bump ID and Subcon Sort ID are empty !",
                                1);
                        return;
                    }

                    // These equals checks compare the untrimmed text with the configured own-fab
                    // ID. An ID with surrounding blanks therefore does not match it.
                    if (m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
                            && m_subconSCPPanel.m_TFSubConIDSort.getText().equals(ownFabSubConId)) {
                        OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                LanguageManager2.getString("fabgui.shipping.ERROR"),
                                "Error", "Subcon Bump ID and Subcon Sort ID should not be both '"
                                + ownFabSubConId + "' !", 1);
                        return;
                    }

                    // Picks the subcon to ship to. A non-empty Bump ID other than the own-fab ID
                    // wins. If Bump is the own-fab ID, Sort must be non-empty. Otherwise a
                    // non-empty Sort is used. If no branch matches, shipSubconId stays unassigned
                    // and no ship-to fields are updated.
                    if (!m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
                            && m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length() > 0) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDBump.getText().trim();
                        updateScpFields(shipSubconId);
                    } else if (m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDSort.getText().trim();
                        if (shipSubconId.length() <= 0) {
                            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                    LanguageManager2.getString("fabgui.shipping.ERROR"),
                                    "Error", "Subcon Sort ID is empty !",
                                    1);
                            return;
                        }

                        updateScpFields(shipSubconId);
                    } else if (m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length() > 0) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDSort.getText().trim();
                        updateScpFields(shipSubconId);
                    }

                    // The script parameter save is queued first, so it comes before gate pass,
                    // non-pro bank-in, the 1ERP transfer and the YMS trigger in tasksToDo.
                    tasksToDo.add(getScriptParameterSaveTask(m_subconSCPPanel));

                    final IShippingDataManager service = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

                    if (m_CBStdShipmentMoveToBank.isSelected()) {
                        // The memo and lot ID are read now, on click. The callable later uses
                        // these values even if the panel changes before the task runs.
                        final String claimMemo = m_TFMoveToBankClaimMemo.getText();
                        final String lotId = m_CurrentLot.getLotID();
                        CTask gatePassLotTask = new CTask(lotId, LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
                        Callable<Void> gatePassLotCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                service.performGatePassLot(lotId, claimMemo,
                                        m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(gatePassLotTask, gatePassLotCallable));
                    }

                    if (m_subconSCPPanel.nonProBankInCheckBox.isSelected()) {
                        final String lotId = m_CurrentLot.getLotID();
                        // This reads the same claim memo field as the gate pass task, so both
                        // actions get the same memo text.
                        final String claimMemo = m_TFMoveToBankClaimMemo.getText();
                        CTask nonProBankInTask = new CTask(lotId, LanguageManager2.getString("fabgui.shipping.NONPROBANKIN"));
                        Callable<Void> nonProBankInCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // The non-pro bank is looked up from configuration only when the
                                // task runs, not when Apply is clicked.
                                ConfigurationValues configurationValues = service.getConfigurationValues();
                                String nonProBank = configurationValues.getMandatoryString(configKeys.INTERNAL_SUBCON_SHIPMENT_NONPROBANK);
                                service.performNonProBankIn(Collections.singletonList(lotId), nonProBank, claimMemo,
                                        m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(nonProBankInTask, nonProBankInCallable));
                    }

                    if (m_subconSCPPanel.m_CB1ERPDataTransmission.isSelected()) {
                        CTask sendTo1ERPTask = new CTask(m_CurrentLot.getLotID(), LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
                        Callable<Void> sendTo1ERPTaskCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                sendData(m_ControlWindow.getPropValue("1ERP_XML_SUBCONSHIPMNT"), null,
                                        defaultWaferType[0], true);
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(sendTo1ERPTask, sendTo1ERPTaskCallable));
                    }

                    if (m_subconSCPPanel.ymsTriggerCheckBox.isSelected()) {
                        // Trigger YMS from Subcon Shipping
                        tasksToDo.add(createYmsTriggerTaskCallableMapping());
                    }

                    m_ControlWindow.performLotAction(tasksToDo,
                            new CRefreshRunnable(ELotActions.SubconShipment, m_subconSCPPanel.m_TFShipLabelNote.getText()));

                } catch (Exception e) {
                    log.error("Error occurred in subcontractor shipment: "
                            + CUtils.geetDeepestCauseMessage(e));
                }
                log.debug("<< CApplyAction:onAction()");
            }
        }
    }

    private CShippingMainWindow.CTaskCallableMapping getSendSortPostProcessorEIMessageTask() {
        // The lot ID is read from the field when the task is built and again when the call runs.
        // Both must show the same lot.
        CTask sendSortPPMessageTask = new CTask(m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SEND_SORT_POST_PROCESSOR_EI_MESSAGE"), true);
        Callable<Void> sendSortPPMessageCallable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                UIServiceInterface serviceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
                IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
                String result = mgr.sendSortPostProcessorEIMessage(m_TFLotID.getValue());
                // Any response that SortPostProcessorEI does not accept fails the task, with the
                // raw response text as the message.
                if (SortPostProcessorEI.isValidResponse(result)) {
                    return null;
                } else {
                    throw new Exception(result);
                }
            }
        };
        return new CShippingMainWindow.CTaskCallableMapping(sendSortPPMessageTask, sendSortPPMessageCallable);
    }

    private CShippingMainWindow.CTaskCallableMapping getSendBtfTkSortUpdateRequestTask() {
        // Task that sends the sort update request of the current lot to BTF
        CTask task = new CTask(m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SortUpdateToAsmView"), true);
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                UIServiceInterface serviceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
                IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");

                String result = null;
                try {
                    result = mgr.sendBtfTkSortUpdateRequest(m_CurrentLot);
                } catch (Exception e) {
                    final String lotId = m_CurrentLot.getLotID();

                    // The assignment above is what threw, so result is still null here. The
                    // message always comes from the deepest cause of the exception.
                    if (result == null) {
                        result = CUtils.getDeepestCause(e).toString();
                    }

                    // Let the user abort or go on with a warning
                    final int options = 1030;
                    final String lable = "fabgui.shipping.WARNING";
                    final String type = "Warning";
                    final String msg = LanguageManager2.getParamString("fabgui.shipping.SortUpdateToAsmViewFailed", new Object[]{lotId, result});
                    // A one-element array lets the anonymous Runnable hand the chosen option back,
                    // since a captured local must be effectively final.
                    final int[] dlgResult = new int[1];

                    // The dialog must be built on the UI thread, but this callable runs as a lot
                    // task. invokeAndWait blocks the task until the user answers, so dlgResult[0]
                    // is set before it is read below.
                    CUtils.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            InternalDialog theDialog = InternalDialog.createMessageDialog(m_ControlWindow.getLayeredPane(),
                                    LanguageManager2.getString(lable), type, msg, OptionPane.getButtonIDs(options));
                            theDialog.setPriority(1);
                            dlgResult[0] = OptionPane.getOption(theDialog.showAndWait(OptionPane.getButtonID(options)));
                        }
                    });

                    // Only the option value 4 rethrows the original exception and fails the task.
                    // Any other answer lets the task end normally with the warning state and text
                    // set below, so later tasks still run.
                    if (dlgResult[0] == 4) {
                        throw e;
                    }

                    task.getTaskResult().setResult(CResult.ProcessingState.PROCESSING_WARNING);
                    String errorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION"), task.getTaskName(), result);
                    task.getTaskResult().setResultDescription(errorText);
                }
                return null;
            }
        };
        return new CShippingMainWindow.CTaskCallableMapping(task, callable);
    }

    /**
     * The passed parameter object is changed in place before being added, so callers must not
     * reuse it for another value.
     */
    private void addScriptParameter(List<CUserParameterValue> spList, CUserParameterValue sp, String text) {
        sp.setValue(text);
        spList.add(sp);
    }

    /**
     * A null text adds nothing. An empty string is still added as a value.
     */
    private void addScriptParameterIfNotNull(List<CUserParameterValue> spList, CUserParameterValue sp, String text) {
        if (text != null) {
            addScriptParameter(spList, sp, text);
        }
    }
}
