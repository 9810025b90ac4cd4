/*
 * Lets a user edit the attributes of several lots at once and send the changes to the lot
 * information change service. dataInit wraps each lot in a group element that holds an original
 * element, a deep-cloned current element and a user change element, and fills the combo boxes from
 * master data. When rows are selected, setLotAttributesFromEntry shows each field's common value,
 * or marks the field as differing. Each field's listener writes the edited value into the user
 * change element of every selected lot. The shared bypassAttributeSetting flag mutes those
 * listeners while the code itself updates fields, and CPerformLotInformationChange checks,
 * confirms, submits and reloads the modified lots.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.common.SyncStringComparator;
import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CGroupElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CHoldEntry;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CCustomer;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CLotType;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.CUserChangeElement;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInfoChangeWIPResultTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInformationChangeTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.SchedAttributesEntry;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.erp.SchedAttributesEntry1ERP;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CDefaultAttributValues;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.IInputVerificationListener;
import com.jalderia.fabgui.scheduler_new.utility.ItemNotFoundException;
import com.jalderia.fabgui.scheduler_new.utility.ValidStateCompRegExpInputVerifier;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTextField;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTextFieldButton;
import com.jalderia.fabgui.scheduler_new.utility.gui.CValidStateComponent;
import com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion.CAutoCompleteComboBox;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupListSelectionModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupTable;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

/**
 * Panel whose table rows are group elements combining original, current and user-changed lot data.
 * It also listens for input verification results so it can enable or disable the Execute button.
 */
public class CLotInformationChangePanel
        extends ABasicAttributePanel<CGroupElement<CLotInformationChangeData, CUserChangeElement>, List<CLotData>>
        implements IInputVerificationListener {

    //<editor-fold defaultstate="collapsed" desc="class variables">
    private static final Logger LOG = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /**
     * Buttons of the lower panel. They are created in createLowerPanel, so they stay null until
     * that method has run.
     */
    protected Button m_BTNExecute;
    protected Button m_BTNRefresh;
    protected Button m_BTNRemove;
    protected Button m_BTNReset;
    protected Button m_BTNGoBack;

    /**
     * Input fields of the upper panel. Each wraps a CValidStateComponent that pairs the editable
     * component with a TextField. checkValidation switches to the TextField when the selected lots
     * hold different values for that field.
     */
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbProducts;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbPriority;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbCustomerCode;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbSublotType;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbTarget;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> cbTKeyType;
    /**
     * Auto-complete combo of ERP item entries. updateERPItemInputField clears and refills it
     * whenever product, route, sublot type, customer, target or turnkey type change.
     */
    private CComponentInput<CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField>> cbItemId;
    private CComponentInput<CValidStateComponent<CTextField, TextField>> liManufactoringOrderNumber;
    private CComponentInput<CValidStateComponent<CTextField, TextField>> liOwnerInput;
    private CComponentInput<CValidStateComponent<CTextField, TextField>> liLotCommentInput;
    private CComponentInput<CValidStateComponent<ComboBox, TextField>> liRouteInput;
    /**
     * Spinner holding an Integer quantity. dataInit disables it once rows exist, so in practice it
     * only displays values.
     */
    private CComponentInput<CValidStateComponent<Spinner, TextField>> liProductQTY;
    /**
     * Start date display. createUpperPanel disables it, and none of the enable helpers touch it
     * again.
     */
    private CComponentInput<CValidStateComponent<DateField, TextField>> spStartDate;
    private CComponentInput<CValidStateComponent<DateField, TextField>> spFinishDate;
    /**
     * Operation input made of a text field plus a button. Enter in the text field looks up the
     * typed operation, while the button opens the operation chooser.
     */
    private CComponentInput<CValidStateComponent<CTextFieldButton, TextField>> tbOperation;
    
    /**
     * Read directly throughout the class, so getTableModel must have created it before any
     * listener or action runs.
     */
    private CLotInformationChangeTableModel tableModel;

    /**
     * While true, every field listener returns at once. This keeps programmatic setSelectedItem,
     * setValue and setText calls from being recorded as user changes on the selected lots. It is
     * set around dataInit filling, setLotAttributesFromEntry, updateERPItemInputField and the item
     * combo reset.
     */
    private boolean bypassAttributeSetting = false;

    /**
     * Last verification outcome per text component. An entry is FALSE after
     * inputVerificationFailed and TRUE after inputVerificationPassed. A component that was never
     * verified has no entry, and the listeners treat that as passing.
     */
    private final Map<JComponent, Boolean> verificationMap = new ConcurrentHashMap<>();
    /**
     * True only when no entry of verificationMap is FALSE. validateButtonStates copies it into the
     * Execute button's enabled state.
     */
    private boolean inputVerified = true;

    /**
     * Gates the route combo listener. It starts false, so route events are ignored until the first
     * product selection has refilled the route list. createProductItemListener drops it to false
     * during the refill so that selecting the default route does not count as a user route change.
     */
    private boolean activateRouteListener;
    
    //</editor-fold>

    public CLotInformationChangePanel() {
        // Builds the panel without a control window, using the localized title key as the window
        // title.
        this(null,LanguageManager2.getString("fabgui.CLotInformationChangePanel.Label.0001"));
    }

    public CLotInformationChangePanel(ASchedulerApplicationWindow controlWindow, String windowTitle) {
        super(controlWindow, windowTitle);
    }

    /**
     * Builds the button row: Refresh, Execute, Reset and Remove in a centred CButtonPanel, plus
     * the go-back button aligned right. It uses tableModel, so the table model must already exist.
     */
    @SuppressWarnings("serial")
    @Override
    protected Panel createLowerPanel() {
        List<Button> btnList = new LinkedList<>();
        MigLayout layout = new MigLayout("fill", "", "[pref]");
        Panel panel = new Panel();
        panel.setStyle(new StyleID("GUI", "ButtonPanel"));
        panel.setLayout(layout);

        m_BTNGoBack = new Button();
        // The button object must exist before resetGoBackButton sets its default text and action.
        resetGoBackButton();

        // Each button gets a language key and an action object. The actions are the inner UIAction
        // classes defined near the end of this class.
        m_BTNRefresh = new Button("fabgui.SCHED.Button.0002", -1, new CRefreshLotList());
        m_BTNExecute = new Button("fabgui.SCHED.Button.0003", -1, new CPerformLotInformationChange());
        m_BTNExecute.setName("LICDetailPanel:BTN:Execute");
        m_BTNRemove = new Button("fabgui.SCHED.Button.0004", -1, new CRemoveSelectedLots());
        m_BTNReset = new Button("fabgui.SCHED.Button.0005", -1, new CResetSelectedLots());

        // Keeps Remove enabled only while the table holds more than one group. For example, with
        // two groups, removing one fires this listener, the count drops to 1 and Remove turns off,
        // so the last lot can never be removed.
        tableModel.addTableModelListener(
                new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent evt) {
                        if ((tableModel.getGroupCount() <= 1)) {
                            m_BTNRemove.setEnabled(false);
                        } else {
                            m_BTNRemove.setEnabled(true);
                        }
                    }
                }
        );

        btnList.add(m_BTNRefresh);
        btnList.add(m_BTNExecute);
        btnList.add(m_BTNReset);
        btnList.add(m_BTNRemove);

        // The pos constraint places the button panel at half of the available width and height,
        // centring it independently of the go-back button.
        panel.add(new CButtonPanel(btnList.toArray(new AbstractButton[btnList.size()])), "pos 0.5al 0.5al");
        panel.add(m_BTNGoBack, "right");

        return panel;
    }

    /**
     * Restores the default go-back behaviour: a fixed label and an action that only returns to the
     * control window's main panel. It undoes a previous setGoBackButton call.
     */
    public void resetGoBackButton() {
        m_BTNGoBack.setText("Lot Selection", -1);
        m_BTNGoBack.setActionListener
                (
                        new UIAction() {
                            protected void onAction(ActionEvent evt) throws UIException {
                                controlWindow.showMainPanel();
                            }
                        }
                );
    }

    /**
     * Replaces the go-back action with one that first runs the caller's action and then shows the
     * main panel.
     */
    public void setGoBackButton(String text, final UIAction action) {
        m_BTNGoBack.setText(text, -1);
        // The compound action reports isThreadExecuted as false. It passes itself to
        // action.execute, so the caller's action runs as part of this one.
        final UIAction compoundUIAction = new UIAction() {
                    @Override
                    public boolean isThreadExecuted() {
                        return false;
                    }

                    @Override
                    protected void onAction(ActionEvent evt) throws UIException {
                        // If the caller's action throws UIException, showMainPanel on the next
                        // line is skipped and the panel stays visible.
                        action.execute(this);
                        controlWindow.showMainPanel();
        }
    };
        m_BTNGoBack.setActionListener( compoundUIAction );
    }

    /**
     * Table sorting is off for this panel, so view order follows the model order of the group
     * elements.
     */
    @Override
    protected boolean isSortingEnabled() {
        return false;
    }

    /**
     * Creates every input field, lays them out in two rows plus a status row, and then applies the
     * user's rights. The create calls must come before handleRightManagement, because that method
     * enables and disables these same fields.
     */
    @Override
    protected Panel createUpperPanel() {

        // Change tracking lets the table mark edited cells. AUTO_RESIZE_OFF keeps the column
        // widths instead of squeezing them to the viewport.
        table.setChangeTracking(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Label statusLabel = new Label("");

        // The parent dialog is handed to the regular-expression input verifiers of the owner,
        // comment and order number fields.
        UIDialog dlgFrame = controlWindow.getUIParentFrame();
        createCustomerCodeInputField();

        createManufactoringOrderNumberInputField(dlgFrame);

        createPriorityInputField();

        createProductInputField();

        createLotCommentInputField(dlgFrame);

        createProductQTYInputField();

        createItemIdInputField();
        createTargetInputField();

        createTKeyTypeInputField();

        createOperationInputField();

        createSublotTypeInputField();

        createOwnerInputField(dlgFrame);

        createStartDateInputField();
        createFinishDateInputField();
        
        createRouteInputField();

        final Panel upperPanel = new Panel();

        // Column constraints set shrink priorities and share size group a1, so the columns in that
        // group keep equal widths. Components flow left to right, the newline constraint starts
        // the second row and the status row, and 20lp spaces the input rows from the status row.
        final MigLayout layoutMgr = new MigLayout("fill",
                   "[shrinkprio 50, fill, grow][shrinkprio 50, fill, grow][sizegroup a1, fill, grow][sizegroup a1, fill, grow][shrinkprio 120, fill, grow][sizegroup a1, fill, grow][fill, grow]",
                   "[sizegroup a1]"+
                   "[sizegroup a1, fill]20lp"+
                   "[fill]");
        upperPanel.setLayout(layoutMgr);
        upperPanel.setShaper(new RectangleShaper(15, 3), 7);
        // Product and operation get a minimum width. The operation field spans two columns because
        // it carries a text field and a button.
        upperPanel.add(cbProducts,"wmin 200p");
        upperPanel.add(tbOperation,"wmin 200p, spanx 2");
        upperPanel.add(cbCustomerCode);
        upperPanel.add(cbSublotType);
        upperPanel.add(cbTarget);
        upperPanel.add(cbTKeyType);
        upperPanel.add(cbItemId);
        // The newline constraint starts the second input row with the order number field.
        upperPanel.add(liManufactoringOrderNumber,"newline");	
        upperPanel.add(cbPriority);
        upperPanel.add(spStartDate);
        upperPanel.add(spFinishDate);
        upperPanel.add(liLotCommentInput);
        upperPanel.add(liProductQTY);
        upperPanel.add(liOwnerInput);
        upperPanel.add(liRouteInput);
        upperPanel.add(statusLabel,"newline, spanx 4");

        // Rights are applied only after all fields are placed. The start date is then disabled
        // unconditionally, so no right can make it editable.
        handleRightManagement();
        spStartDate.setEnabled(false);
        return upperPanel;
    }

    /**
     * Records a planned finish date edit on every selected lot. A lot whose original finish date
     * equals the new value has its change cleared rather than set, so picking the original date
     * again undoes the edit.
     */
    private void createFinishDateInputField() {
        spFinishDate = createValidFinishDateField();
        spFinishDate.getComponent().getValidComponent().
        addChangeListener(
                new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e){
                        // Programmatic setValue calls from setLotAttributesFromEntry end here
                        // without touching any lot.
                        if (bypassAttributeSetting) {
                        return;
                    }
                    try {
                        // The layered pane stays locked while rows are updated. The finally block
                        // unlocks it even if a row throws.
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            Date newValue = (Date) spFinishDate.getComponent().getValidComponent().getValue();
                            Date orgValue = tableModel.getAt(modelRow).getOriginalElement().getPlannedFinishDate();
                            // The comparison is made on the original element, not the current one.
                            // After a refresh without replacing the original, a value equal to the
                            // original still clears the change.
                            if (orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearPlannedFinishTime();
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setPlannedFinishDate(newValue);
                            }
                            // Resetting the process state drops the result of an earlier
                            // execution, so the row becomes eligible for Execute again (see the
                            // state filter in CPerformLotInformationChange).
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                    } finally {
                        controlWindow.getLayeredPane().unlock();
                    }
                    }
                }
        );

        }

    /**
     * Mirrors the finish date listener for the planned start date. It compares against the
     * original start date and clears the change when the two are equal.
     */
    private void createStartDateInputField() {
        spStartDate = createValidStartDateField();
        spStartDate.getComponent().getValidComponent().
        addChangeListener(
            new ChangeListener() {
                @Override
                    public void stateChanged(ChangeEvent evt) {
                    if (bypassAttributeSetting) {
                        return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            Date newValue = (Date) spStartDate.getComponent().getValidComponent().getValue();
                            Date orgValue = tableModel.getAt(modelRow).getOriginalElement().getPlannedStartDate();
                            if (orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearPlannedStartTime();
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setPlannedStartDate(newValue);
                            }
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                    } finally {
                        controlWindow.getLayeredPane().unlock();
                    }
                    }
                }
        );
        }

    /**
     * Attaches a regular-expression verifier to the owner field. The pattern comes from a server
     * runtime parameter. The verifier's action handler then writes an accepted owner into every
     * selected lot.
     */
    private void createOwnerInputField(UIDialog dlgFrame) {
        liOwnerInput = createValidOwnerInput();
        CTextField validComponent = liOwnerInput.getComponent().getValidComponent();
        validComponent.
        setInputVerifier(new ValidStateCompRegExpInputVerifier(this,dlgFrame, liOwnerInput,controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_LOTOWNER))
            {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The superclass handler runs before the map lookup, so any verification
                    // result it reports to this panel is already stored when verificationMap is
                    // read.
                    super.actionPerformed(evt);
                    Boolean verified = verificationMap.get(validComponent);

                    // A FALSE entry blocks the update. A missing entry (never verified) is treated
                    // like TRUE.
                    if (bypassAttributeSetting || Boolean.FALSE.equals(verified)) {
                        return;
                    }
                    // The owner is trimmed, so for example " abc " is stored as "abc". The comment
                    // and order number fields keep their text untrimmed.
                    String newValue = validComponent.getText().trim();
                    // If the control window rejects the user name, nothing is written and the test
                    // state on the later lines is not set either.
                    if (!controlWindow.checkValidSiViewUser(newValue)) {
                        return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            String orgValue = tableModel.getAt(modelRow).getOriginalElement().getLotOwner();
                            if (orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearLotOwner();
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setLotOwner(newValue);
                            }
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                    } finally {
                        controlWindow.getLayeredPane().unlock();
                        // The test state is set in finally, so it is reported even when a row
                        // update throws.
                        GuiState.setState(ISchedulerConstants.ETestStates.LOT_DATA_CHANGED_DONE);
                    }
                }
            });
        }

    /**
     * Records a sublot type edit. Because the target and ERP item depend on the sublot type, both
     * are then cleared on each selected lot and the ERP item list is rebuilt from the current
     * field values.
     */
    private void createSublotTypeInputField() {
        cbSublotType = createValidSublotInput();
        cbSublotType.getComponent().getValidComponent().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        if (bypassAttributeSetting) {
                        return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            Object newValue = cbSublotType.getComponent().getValidComponent().getSelectedItem();
                            String orgValue = tableModel.getAt(modelRow).getOriginalElement().getSubLotType();
                            // A null selection clears the change, as does a selection equal to the
                            // original. For example, with original "A" and selection "B" the lot
                            // gets "B"; reselecting "A" clears it.
                            if (newValue != null && !orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setSubLotType(newValue.toString());
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearSubLotType();
                            }
                            // These clears go to the user change element itself, not through
                            // userChange() as the sublot value does.
                            tableModel.getAt(modelRow).getUserChangedElement().clearTarget();
                            tableModel.getAt(modelRow).getUserChangedElement().clearERPItem();
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                        // The rebuild passes takeOverSingleItem false, so even a single matching
                        // ERP item is not written to the lot here. The target, turnkey type and
                        // customer listeners pass true.
                        updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                                                liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                                                cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                                                cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                                                cbTarget.getComponent().getValidComponent().getSelectedItem(),
                                                cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                                                true, false);
                        } finally {
                        controlWindow.getLayeredPane().unlock();
                    }
                    }
                }
        );
        }

    /**
     * A target selection does not store the target itself. It clears target, turnkey type and ERP
     * item on every selected lot, then uses the selected target only as a filter for the ERP item
     * list.
     */
    private void createTargetInputField() {
        cbTarget = createValidTargetInput();
        cbTarget.getComponent().getValidComponent().
        addActionListener(
                new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                        if (bypassAttributeSetting) {
                            return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        // Listeners are muted while the clears run. The flag is dropped before
                        // updateERPItemInputField, which sets and resets it by itself.
                        bypassAttributeSetting = true;
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().clearTarget();
                            tableModel.getAt(modelRow).getUserChangedElement().clearTurnKeyType();
                            tableModel.getAt(modelRow).getUserChangedElement().clearERPItem();
                        }
                        bypassAttributeSetting = false;
                        // takeOverSingleItem is true. With one selected row and exactly one
                        // matching ERP item, that item's ERP item, target and turnkey type are
                        // written to the row.
                        updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                                                liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                                                cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                                                cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                                                cbTarget.getComponent().getValidComponent().getSelectedItem(),
                                                cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                                                true, true);
                    } finally {
                        controlWindow.getLayeredPane().unlock();
                    }
                    }
                }
        );
        }

    /**
     * Records a turnkey type edit, then clears target and ERP item and rebuilds the ERP item list.
     * It follows the same rules as the sublot listener but takes over a single matching item.
     */
    private void createTKeyTypeInputField() {
        cbTKeyType = createValidTKeyTypeInput();
        cbTKeyType.getComponent().getValidComponent().
            addActionListener(
                new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                        if (bypassAttributeSetting) {
                            return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            Object newValue = cbTKeyType.getComponent().getValidComponent().getSelectedItem();
                            String orgValue = tableModel.getAt(modelRow).getOriginalElement().getTurnKeyType();
                            // A null selection, or one equal to the original turnkey type, clears
                            // the change. Any other value is stored as its string form.
                            if (newValue != null && !orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setTurnKeyType(newValue.toString());
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearTurnKeyType();
                            }
                            tableModel.getAt(modelRow).getUserChangedElement().clearTarget();
                            tableModel.getAt(modelRow).getUserChangedElement().clearERPItem();
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                            updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                                    liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                                    cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                                    cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                                    cbTarget.getComponent().getValidComponent().getSelectedItem(),
                                    cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                                    true, true);
                    } finally {
                        controlWindow.getLayeredPane().unlock();
                    }
        }});
        }

    /**
     * Wires both parts of the operation input. The button always opens the operation chooser for
     * each lot, and Enter in the text field looks up the typed operation ID on each lot's route.
     */
    private void createOperationInputField() {
        tbOperation = createValidOperationIDCodeInput();
        tbOperation.getComponent().getValidComponent().getButton().
        setActionListener(
                new UIAction() {
                    @Override
                    protected void onAction(ActionEvent evt) throws UIException {
                        // The focus listener state is remembered before the chooser runs. The
                        // adapter is reinstalled afterwards if it was enabled, even when the call
                        // throws.
                        boolean stateBefore = tbOperation.getComponent().isFocusListenerEnabled();
                        try {
                            // With no product and no operation ID, setProductOperationInformation
                            // goes straight to the chooser branch for each eligible lot.
                            setProductOperationInformation(null, null, false);
                        } finally {
                            if (stateBefore) {
                                tbOperation.getComponent().installFocusAdapter();
                            }
                        }
                    }
                }
        );
        // Enter in the text field passes the typed ID as the operation to look up. A blank ID
        // behaves like the button and opens the chooser.
        tbOperation.getComponent().getValidComponent().getTextField().
        addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                    if (bypassAttributeSetting) {
                        return;
                    }
                    String enteredOperationID = tbOperation.getComponent().getValidComponent().getTextField().getText();
                        setProductOperationInformation(null, enteredOperationID, false);
                }
        }
        );
        }

    /**
     * Creates the ERP item combo and applies a selection to the selected lots. A selected combo
     * entry supplies its DTO's ERP item, and a plain String is used as typed.
     */
    private void createItemIdInputField() {
        // Only a parameter that parses as true enables custom input. For example, "TRUE" enables
        // it, while "yes" or a missing parameter do not, because Boolean.parseBoolean returns true
        // only for "true", ignoring case.
        String value = controlWindow.getRuntimeParameterFromServer(configKeys.ENABLE_CUSTOM_MATNR_INPUT);
        if (value != null && Boolean.parseBoolean(value)) {
            cbItemId = createValidIDVInput(true);
        } else {
            cbItemId = createValidIDVInput(false);
        }

        cbItemId.getComponent().getValidComponent().
            addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ex) {
                        if (bypassAttributeSetting) {
                            return;
                        }
            try {
                CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> itemComponent = cbItemId.getComponent().getValidComponent();
                // The selection is read once before the loop, so every row receives the same item
                // even if listeners change the combo during the loop.
                Object selItem = itemComponent.getSelectedItem();
                controlWindow.getLayeredPane().lock();
                Integer[] selectedRowArray = getSelectedRows();
                for (int modelRow : selectedRowArray) {
                    Object newValue = selItem;
                    Object newValueTgt = cbTarget.getComponent().getValidComponent().getSelectedItem();
                    // A null selection leaves ERP item and target untouched, but the process state
                    // is still reset and the row redrawn.
                    if (newValue != null) {
                        // A blank entry clears both the target and the ERP item, so selecting the
                        // empty entry removes the assignment.
                        if ("".equals(newValue.toString().trim())) {
                            tableModel.getAt(modelRow).getUserChangedElement().clearTarget();
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().clearERPItem();
                        } else {
                            // The target currently shown in the target combo is stored along with
                            // the item. If that combo has no selection, the target is cleared.
                            if (newValueTgt != null) {
                                tableModel.getAt(modelRow).getUserChangedElement().setTarget(newValueTgt.toString());
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().clearTarget();
                            }
                            Object itemAtts = selItem;
                            String itemId = null;
                            // Entries from updateERPItemInputField are CComboBoxEntry objects.
                            // Text typed into a combo that allows custom input arrives as a
                            // String. Any other type yields no ID, and the ERP item stays
                            // unchanged.
                            if (itemAtts instanceof CComboBoxEntry) {
                                itemId = ((CComboBoxEntry<SchedAttributesEntry>) itemAtts).getReference().getDto().getERPItem();
                            } else if ( itemAtts instanceof String) {
                                itemId = (String)itemAtts;
                            }
                            if (itemId != null) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setErpItem(itemId);
                            }
                        }
                    }
                    tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                    tableModel.fireTableRowsUpdated(modelRow, modelRow);
                }
            } finally {
                controlWindow.getLayeredPane().unlock();
            }
              }
                }
        );

        }

    /**
     * Records a quantity edit on each selected lot, clearing the change when the spinner value
     * equals the original quantity.
     */
    private void createProductQTYInputField() {
        liProductQTY = createValidWaferQTYInput();
        liProductQTY.getComponent().getValidComponent().
            addChangeListener(
                new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                    if (bypassAttributeSetting) {
                        return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            // The spinner value is cast to Integer and compared with equals. For
                            // example, with original 25 and a new value of 25 the change is
                            // cleared, and 24 is stored.
                            Integer newValue = (Integer) liProductQTY.getComponent().getValidComponent().getValue();
                            Integer orgValue = tableModel.getAt(modelRow).getOriginalElement().getProductQTY();
                            if (orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearProductQTY();
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setProductQTY(newValue);
                            }
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                    } finally {
                        controlWindow.getLayeredPane().unlock();
             }
        }});
        }

    /**
     * Attaches a regular-expression verifier to the lot comment field and writes accepted comments
     * into every selected lot. It follows the owner field's flow, but the text is not trimmed and
     * no user check is made.
     */
    private void createLotCommentInputField(UIDialog dlgFrame) {
        liLotCommentInput = createValidCommentInput();
        CTextField validComponent = liLotCommentInput.getComponent().getValidComponent();
        validComponent.
        setInputVerifier(new ValidStateCompRegExpInputVerifier(this,dlgFrame, liLotCommentInput,controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_LOTCOMMENT))
            {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                Boolean verified = verificationMap.get(validComponent);

                if (bypassAttributeSetting || Boolean.FALSE.equals(verified)) {
                    return;
                }
                try {
                    controlWindow.getLayeredPane().lock();
                    Integer[] selectedRowArray = getSelectedRows();
                    for (int modelRow : selectedRowArray) {
                        // The text is read as typed. A trailing space therefore makes the comment
                        // differ from the original and stores a change.
                        String newValue = validComponent.getText();
                        String orgValue = tableModel.getAt(modelRow).getOriginalElement().getLotComment();
                        if (orgValue.equals(newValue)) {
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().clearLotComment();
                        } else {
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().setLotComment(newValue);
                        }
                        tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                        tableModel.fireTableRowsUpdated(modelRow, modelRow);
                    }
                } finally {
                    controlWindow.getLayeredPane().unlock();
               }

                    }});
        }

    /**
     * Route selections only act while activateRouteListener is true. The refill in
     * createProductItemListener therefore does not count as a route change.
     */
    private void createRouteInputField() {
        liRouteInput = createValidRouteInput();
        liRouteInput.getComponent().getValidComponent().
        addActionListener(
            new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent actionPerformed) {
                if (activateRouteListener) {
                    createRouteActionListener();	
                }
                }}
        );
        }

        /**
         * Handles a route chosen by the user. It first rebuilds the ERP item list for the newly
         * selected route, then moves each selected lot to that route through
         * setRouteOperationInformation, and finally reports the test state.
         */
        protected void createRouteActionListener() {
        if (bypassAttributeSetting) {
            return;
        }
        updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                cbTarget.getComponent().getValidComponent().getSelectedItem(),
                cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                true, true);
        // setRouteOperationInformation clears target and ERP item on each handled lot and empties
        // the item combo selection. It runs after the list rebuild on purpose, so the list already
        // matches the new route.
        setRouteOperationInformation();
        GuiState.setState(ISchedulerConstants.ETestStates.LOT_DATA_CHANGED_DONE);
        }

    /**
     * Registers two item listeners on the product combo. One refills the route list for the chosen
     * product, and the other applies the product to the selected lots.
     */
    private void createProductInputField() {
        cbProducts = createValidProductIDInput();
        // The listener from createProductItemListener handles the route list and the route
        // renderer.
        cbProducts.getComponent().getValidComponent().addItemListener(createProductItemListener());
        cbProducts.getComponent().getValidComponent().
            addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent event) {
                // Only SELECTED events count. A product switch also fires a DESELECTED event for
                // the old product, which is ignored here.
                if (event.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }
                if (bypassAttributeSetting) {
                    return;
                }
                try {
                    // A null selection makes getProdSpecId throw. The catch at the end turns that
                    // into the generic error dialog without changing any lot.
                    CProduct currentSelectedProduct = (CProduct) cbProducts.getComponent().getValidComponent().getSelectedItem();
                    String route = null;
                    // Every selected lot must share the current route of the first one. For
                    // example, routes R1, R1 pass, while R1, R2 show the error and leave all lots
                    // unchanged.
                    Integer[] selectedRowArray = getSelectedRows();
                    for (int modelSelectedIdx : selectedRowArray) {
                        if (route == null) {
                            route = tableModel.getAt(modelSelectedIdx).getCurrentElement().getRouteId();
                        } else {
                            String anotherRoute = tableModel.getAt(modelSelectedIdx).getCurrentElement().getRouteId();
                            if (!route.equals(anotherRoute)) {
                                controlWindow.getWaitingBarDialog().hide();
                                LOG.error("Product change from lots of differnet routes is not allowed!");
                                String msgString = "fabgui.SCHED.Error.0005";
                                OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error",msgString,OptionPane.OPTION_OK);
                                return;
                            }
                        }
                    }

                    // The ERP list is rebuilt for the new product before the product is applied.
                    // setProductOperationInformation then clears target and ERP item on each
                    // handled lot.
                    updateERPItemInputField(currentSelectedProduct.getProdSpecId(),
                                        liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                                        cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                                        cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                                        cbTarget.getComponent().getValidComponent().getSelectedItem(),
                                        cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                                        true, true);
                    // isProductChange true routes the product through userChange(). Operation
                    // values go through the element itself unless a chooser was confirmed.
                    setProductOperationInformation(currentSelectedProduct.getProdSpecId(), null, true);
                    GuiState.setState(ISchedulerConstants.ETestStates.LOT_DATA_CHANGED_DONE);
                } catch (Exception ex) {
                    controlWindow.getWaitingBarDialog().hide();
                    LOG.error("Error while changing the product of the selected lots.", ex);
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","Error while changing the product of the selected lots.",OptionPane.OPTION_OK);
                }
            }
                }
        );
        }

    /**
     * Records a priority class edit, clearing the change when the selected class equals the
     * original one.
     */
    private void createPriorityInputField() {
        cbPriority = createValidPriorityInput();
        cbPriority.getComponent().getValidComponent().
        addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent p_e) {
                    if (bypassAttributeSetting) {
                        return;
                    }
                    try {
                        controlWindow.getLayeredPane().lock();
                        Integer[] selectedRowArray = getSelectedRows();
                        for (int modelRow : selectedRowArray) {
                            CPriorityClass newValue = (CPriorityClass) cbPriority.getComponent().getValidComponent().getSelectedItem();
                            CPriorityClass orgValue = tableModel.getAt(modelRow).getOriginalElement().getPriorityClass();
                            // CPriorityClass is compared with its own equals. A null selection
                            // differs from any non-null original and is stored as a change.
                            if (orgValue.equals(newValue)) {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().clearPriorityClass();
                            } else {
                                tableModel.getAt(modelRow).getUserChangedElement().userChange().setPriorityClass(newValue);
                            }
                            tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                            tableModel.fireTableRowsUpdated(modelRow, modelRow);
                        }
                    } finally {
                        controlWindow.getLayeredPane().unlock();
               }
        }});
        }

    /**
     * Attaches a regular-expression verifier to the manufacturing order number field and writes
     * accepted values into every selected lot. It follows the comment field's flow without
     * trimming.
     */
    private void createManufactoringOrderNumberInputField(UIDialog dlgFrame) {
        liManufactoringOrderNumber = createValidMFGInput();
        CTextField validComponent = liManufactoringOrderNumber.getComponent().getValidComponent();
        validComponent.
        setInputVerifier(new ValidStateCompRegExpInputVerifier(this,dlgFrame, liManufactoringOrderNumber,controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_MFG))
            {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                Boolean verified = verificationMap.get(validComponent);

                if (bypassAttributeSetting || Boolean.FALSE.equals(verified)) {
                    return;
                }
                try {
                    controlWindow.getLayeredPane().lock();
                    Integer[] selectedRowArray = getSelectedRows();
                    for (int modelRow : selectedRowArray) {

                        String newValue = validComponent.getText();
                        String orgValue = tableModel.getAt(modelRow).getOriginalElement().getManufacturingOrderNumber();
                        if (orgValue.equals(newValue)) {
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().clearManufacturingOrderNumber();
                        } else {
                            tableModel.getAt(modelRow).getUserChangedElement().userChange().setManufacturingOrderNumber(newValue);
                        }
                        tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                        tableModel.fireTableRowsUpdated(modelRow, modelRow);
                    }
                } finally {
                    controlWindow.getLayeredPane().unlock();
            }
                    }}
            );
        }

    /**
     * Records a customer code edit. Because target and ERP item depend on the customer, both are
     * cleared on each selected lot and the ERP item list is rebuilt with single-item takeover.
     */
    private void createCustomerCodeInputField() {
        cbCustomerCode = createValidCustomerCodeInput();
        cbCustomerCode.getComponent().getValidComponent().
        addActionListener(
                new ActionListener() {
            @Override
                    public void actionPerformed(ActionEvent p_e) {
                        if (bypassAttributeSetting) {
                        return;
                    }
                    // The selection text is used rather than the selected item, so the value
                    // compared and stored is the displayed code.
                    String customerCode = cbCustomerCode.getComponent().getValidComponent().getSelectionText();
                    // A null or blank customer code is rejected with an error message, and the
                    // combo falls back to its first entry when it has any.
                    if (customerCode == null || customerCode.trim().length() == 0) {
                        OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error", "Error", "fabgui.SCHED.Error.0004", OptionPane.OPTION_OK);
                        if (cbCustomerCode.getComponent().getValidComponent().getItemCount() > 0) {
                            cbCustomerCode.getComponent().getValidComponent().setSelectedIndex(0);
                        }
                    } else {
                        try {
                            controlWindow.getLayeredPane().lock();
                            Integer[] selectedRowArray = getSelectedRows();
                            for (int modelRow : selectedRowArray) {
                                String orgValue = tableModel.getAt(modelRow).getOriginalElement().getCustomerCode();
                                if (orgValue.equals(customerCode)) {
                                    tableModel.getAt(modelRow).getUserChangedElement().userChange().clearCustomerCode();
                                } else {
                                    tableModel.getAt(modelRow).getUserChangedElement().userChange().setCustomerCode(customerCode);
                                }
                                tableModel.getAt(modelRow).getUserChangedElement().resetProcessState();
                                // Resetting happens before the target and ERP clears. Every path
                                // through this loop drops the row's earlier execution result.
                                tableModel.getAt(modelRow).getUserChangedElement().clearTarget();
                                tableModel.getAt(modelRow).getUserChangedElement().clearERPItem();
                                tableModel.fireTableRowsUpdated(modelRow, modelRow);
                            }
                            // Single-item takeover is on. With one selected row and exactly one
                            // matching item, the new customer immediately gets an ERP item, target
                            // and turnkey type.
                            updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                                    liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                                    cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                                    cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                                    cbTarget.getComponent().getValidComponent().getSelectedItem(),
                                    cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                                    true, true);
                        } finally {
                            controlWindow.getLayeredPane().unlock();
            }
        }
        }
        });
    }

    /**
     * Fields governed by the manufacturing order right: customer, order number, owner, comment and
     * sublot type.
     */
    private void enableMfgInputFields(boolean flag) {
        cbCustomerCode.setEnabled(flag);
        liManufactoringOrderNumber.setEnabled(flag);
        liOwnerInput.setEnabled(flag);
        liLotCommentInput.setEnabled(flag);
        cbSublotType.setEnabled(flag);
    }

    /**
     * Product, operation and route fields. handleProductOperationRights may disable them again
     * when the lots differ.
     */
    private void enableProductOperationFields(boolean flag) {
        cbProducts.setEnabled(flag);
        tbOperation.setEnabled(flag);
        liRouteInput.setEnabled(flag);
    }

    /**
     * Fields governed by the schedule right. This includes the product and operation fields plus
     * priority and finish date, so taking the schedule right away also locks product, operation
     * and route.
     */
    private void enableScheduleInputFields(boolean flag) {
        enableProductOperationFields(flag);
        cbPriority.setEnabled(flag);
        spFinishDate.setEnabled(flag);
    }

    /**
     * Fields governed by the script parameter right: ERP item and target. The turnkey type combo
     * is not part of this group.
     */
    private void enableScriptParamInputFields(boolean flag)
{
        cbItemId.setEnabled(flag);
        cbTarget.setEnabled(flag);
}

    /**
     * Enables or disables the field groups per right, in a fixed order. The product, operation and
     * route fields are re-checked last, so a lot mix that differs can still disable them after the
     * schedule right enabled them.
     */
    private void handleRightManagement() {
        try {
            boolean mfgRight = controlWindow.hasRight("SCHEDNew.Right.MFGOrderChange");
            if (mfgRight) {
                LOG.info("User has the right to change the manufacturing order attributes.");

            } else {
                LOG.warn("User has not the right to change the manufacturing order attributes.");
            }
            // For example, a user with the schedule right but without the order right gets
            // priority and finish date enabled, while customer, owner, comment, order number and
            // sublot type stay disabled.
            enableMfgInputFields(mfgRight);
            boolean schedRight = controlWindow.hasRight("SCHEDNew.Right.ScheduleChange");
            if (schedRight) {
                LOG.info("User has the right to change the scheduling attributes.");
            } else {
                LOG.warn("User has not the right to change the scheduling attributes.");
            }
            enableScheduleInputFields(schedRight);
            boolean scriptParamRight = controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange");
            if (scriptParamRight) {
                LOG.info("User has the right to change the script parameters.");
            } else {
                LOG.warn("User has not the right to change the script parameters.");
            }
            enableScriptParamInputFields(scriptParamRight);
        } catch (UIException ex) {
            controlWindow.getWaitingBarDialog().hide();
            LOG.error("Error while setting up the right management.", ex);
            OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error while Rights Management","Error","Error while setting up the rights management.",OptionPane.OPTION_OK);
        }
        // Runs even after a rights error, because it sits outside the try block.
        handleProductOperationRights();
    }

    /**
     * When the lots in the whole table differ in operation, product or route, the product,
     * operation and route fields follow the multiple-lot right. When all lots match, those fields
     * keep the state set by the schedule right.
     */
    private void handleProductOperationRights() {
        // false compares the whole table rather than just the selection. Refresh calls this method
        // again after each lot reload.
        if (!checkSameOperationValuesOnAllLots(false)) {
            try {
                boolean multipleLotChange = controlWindow.hasRight("SCHEDNew.Right.MultipleLotChange");
                if (multipleLotChange) {
                    LOG.info("User has the right to change multiple lots of different products/routes/operations.");
                } else {
                    LOG.warn("User has not the right to change multiple lots of different products/routes/operations.");
                }
                // Without the right, mixed lots cannot be moved together. With it, the fields are
                // enabled even if the schedule right had disabled them.
                enableProductOperationFields(multipleLotChange);
            } catch (UIException ex) {
                controlWindow.getWaitingBarDialog().hide();
                LOG.error("Error while setting up the right management.", ex);
                OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error while Rights Management","Error","Error while setting up the rights management.",OptionPane.OPTION_OK);
            }
        }
    }

    /**
     * Returns true when every lot has the same original operation ID, operation number, product
     * and route in its current element. Each lot is compared with the first one, so an empty or
     * single-lot list returns true.
     */
    private boolean checkSameOperationValuesOnAllLots(boolean onlySelectedLots) {
        CLotInformationChangeData lastLot = null;
        List<CGroupElement<CLotInformationChangeData,CUserChangeElement>> lotList;
        // The selected-lot variant builds its list from getSelectedRows, which yields one model
        // row per group element.
        if (onlySelectedLots) {
            lotList = new LinkedList<>();
            Integer[] selectedRowArray = getSelectedRows();
            for (int i : selectedRowArray) {
                lotList.add(tableModel.getAt(i));
            }
        } else {
            lotList = tableModel.getElements();
        }
        for (CGroupElement<CLotInformationChangeData, CUserChangeElement> currentlot : lotList) {
            if (lastLot == null) {
                lastLot = currentlot.getCurrentElement();
                continue;
            }
            // For example, lots (OP10, 100, P1, R1) and (OP10, 200, P1, R1) differ in operation
            // number, so false is returned.
            if (!(currentlot.getCurrentElement().getOriginalOperationId().equals(lastLot.getOriginalOperationId())
                    && currentlot.getCurrentElement().getCurrentOperationNumber().equals(lastLot.getCurrentOperationNumber())
                    && currentlot.getCurrentElement().getProductId().equals(lastLot.getProductId())
                    && currentlot.getCurrentElement().getRouteId().equals(lastLot.getRouteId()))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Applies a product change and/or operation change to each selected WIP, scrapped or shipped
     * lot. A given operation ID is looked up on the target route. A product without an operation
     * ID looks up the lot's original operation on the product's main route. With neither, the
     * operation chooser opens. Lots of other types are left untouched. Cancelling a chooser ends
     * the whole method, and rows handled before the cancel keep their changes.
     */
    protected void setProductOperationInformation(String product, String operationID, boolean isProductChange) {
        boolean isOperationChange = !isProductChange;
        // Caches decisions by starting point (product, route, operation ID, operation number).
        // Lots that start at the same point reuse the first lot's result, so the chooser opens at
        // most once per distinct starting point.
        Map<ProductRouteBundle,ProductRouteBundle> userMadeChoices = new HashMap<>();
        
        try {
            controlWindow.getLayeredPane().lock();
            String routeStateToSet = "";
            boolean itemDataCleared = false;
            Integer[] selectedRowArray = getSelectedRows();
            for (int modelRow : selectedRowArray) {
                CLotInformationChangeData mergedData = tableModel.getMergedData(modelRow);
                CLotInformationChangeData currentElement = tableModel.getAt(modelRow).getCurrentElement();
                CUserChangeElement data = tableModel.getAt(modelRow).getUserChangedElement();
                // The lot type is taken from the merged data, so lot types other than WIP,
                // Scrapped and Shipped, BankIn among them, are skipped.
                if (mergedData.getLotType() == CLotData.ELotType.WIP ||
                    mergedData.getLotType() == CLotData.ELotType.Scrapped ||
                    mergedData.getLotType() == CLotData.ELotType.Shipped) {
                    // The key is built from the merged data, so an earlier unsaved product or
                    // route change on the same lot counts as its starting point.
                    ProductRouteBundle currentProductRouteBundel = new ProductRouteBundle(mergedData.getProductId(), mergedData.getRouteId(), mergedData.getOriginalOperationId(), mergedData.getCurrentOperationNumber());

                    String productToSet;
                    String routeToSet;
                    
                    String operationIDToSet;
                    String operationNoToSet;
                    
                    if (userMadeChoices.containsKey(currentProductRouteBundel)) {
                        ProductRouteBundle userMadeChoice =  userMadeChoices.get(currentProductRouteBundel);
                        operationIDToSet = userMadeChoice.getOperationID();
                        operationNoToSet = userMadeChoice.getOperationNo();
                        productToSet = userMadeChoice.getProductID();
                        routeToSet = userMadeChoice.getRouteID();
                    } else {
                        // Defaults to the lot's present product, route and route state. These are
                        // only overridden when a product is given.
                        productToSet = mergedData.getProductId();
                        routeToSet = mergedData.getRouteId();
                        routeStateToSet = mergedData.getRouteState();
                        
                        // A non-empty product replaces the route with the product's first main
                        // route and its route state. A product missing from the product combo
                        // skips the lot without caching anything.
                        if (product != null && product.length() != 0) {
                            productToSet = product;
                            try {
                                CProduct cProduct = (CProduct) CUtils.findElementOnComboBox(cbProducts.getComponent().getValidComponent(), product);
                                routeToSet = getMainPD(cProduct);
                                routeStateToSet = getRouteState(cProduct);
                            } catch (ItemNotFoundException ex) {
                                LOG.error("Product is not found inside SiView.");
                                continue;
                            }
                        }
                        
                        // This branch runs when either a product or an operation ID is given.
                        // Without an operation ID, the lot's original operation is looked up on
                        // the target route.
                        if ((product != null && product.length() != 0) || (operationID != null && operationID.length() != 0)) {
                            if (operationID != null && operationID.length() != 0) {
                                operationIDToSet = operationID;
                            } else {
                                operationIDToSet = mergedData.getOriginalOperationId();
                            }
                            // An empty filter is passed as the last argument. The result decides
                            // whether the operation can be resolved without asking.
                            CFlowOperation[] operation = CUtils.getOperationList(controlWindow, routeToSet, operationIDToSet, "");

                            // Exactly one match is applied directly. Zero or several matches count
                            // as unresolved.
                            if (operation != null && operation.length == 1) {
                                operationIDToSet = operation[0].getOperationID();
                                operationNoToSet = operation[0].getOperationNumber();
                            } else {
                                // An unresolved operation is only asked about when a single lot is
                                // selected. With several lots, each unresolved lot gets an error
                                // message and is skipped, while the others continue.
                                if (getSelectedRows().length > 1) {
                                    controlWindow.getWaitingBarDialog().hide();
                                    LOG.error("Operation Change to an unknown operation of the destination route is not allowed!");
                                    String l_MsgString = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0006"),
                                            new Object[]{mergedData.getLotId(), currentElement.getOriginalOperationId(), routeToSet, productToSet});
                                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error", "Error", l_MsgString, OptionPane.OPTION_OK);
                                    continue;
                                } else {
                                    // Operation not unique on the target route: let the user pick one
                                    COperationChooser operationChooser = createOperationChooserPanel(mergedData.getLotId(), productToSet, routeToSet);
                                    // The chooser preselects the lot's original operation. The
                                    // additional text names the operation ID that could not be
                                    // resolved.
                                    operationChooser.setSelectedOperation(mergedData.getOriginalOperationId());
                                    String additionalText = CSchedulerStrings.getParamString(LanguageManager2.getString("fabgui.SCHED.Message.0020"),operationIDToSet);
                                    operationChooser.setAdditionalText(additionalText);
                                    // The pane is unlocked while the modal chooser is shown so it
                                    // can be operated, and relocked before any lot is touched
                                    // again.
                                    controlWindow.getLayeredPane().unlock();
                                    int result = OptionPane.getOption(operationChooser.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
                                    controlWindow.getLayeredPane().lock();
                                    // Any result other than OK ends the whole method, and the
                                    // outer finally still unlocks the pane.
                                    if (result != OptionPane.OPTION_OK) {
                                        return;
                                    } else {
                                        // From here on, isOperationChange stays true for the
                                        // remaining lots of this call, so their operation values
                                        // also go through userChange().
                                        isOperationChange = true;
                                        CFlowOperation flowOperation = operationChooser.getSelectedOperation();
                                        operationIDToSet = flowOperation.getOperationID();
                                        operationNoToSet = flowOperation.getOperationNumber();
                                    }
                                }
                            }
                        } else {
                            // With neither product nor operation ID, the chooser opens on the
                            // lot's present route. The route then comes from the route combo's
                            // current selection.
                            COperationChooser operationChooser = createOperationChooserPanel(mergedData.getLotId(), productToSet, routeToSet);
                            operationChooser.setSelectedOperation(mergedData.getOriginalOperationId());
                            controlWindow.getLayeredPane().unlock();
                            int result = OptionPane.getOption(operationChooser.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
                            controlWindow.getLayeredPane().lock();
                            if (result != OptionPane.OPTION_OK) {
                                return;
                            }
                            isOperationChange = true;
                            CFlowOperation flowOperation = operationChooser.getSelectedOperation();
                            operationIDToSet = flowOperation.getOperationID();
                            operationNoToSet = flowOperation.getOperationNumber();
                            // If the route combo has no selection, toString throws and the whole
                            // method aborts; the pane is unlocked in finally.
                            routeToSet = liRouteInput.getComponent().getValidComponent().getSelectedItem().toString();
                        }
                        // This key is built from the same fields as the earlier one, so later lots
                        // with the same starting point hit the cache.
                        ProductRouteBundle oldProductRouteBundel = new ProductRouteBundle(mergedData.getProductId(), mergedData.getRouteId(), mergedData.getOriginalOperationId(), mergedData.getCurrentOperationNumber());
                        ProductRouteBundle newProductRouteBundel = new ProductRouteBundle(productToSet, routeToSet, operationIDToSet, operationNoToSet);
                        userMadeChoices.put(oldProductRouteBundel, newProductRouteBundel);
                    }
                    // Earlier product, route and operation values on the element are cleared
                    // before the new ones are written. Re-applying therefore never leaves stale
                    // values behind.
                    data.resetProcessState();
                    data.clearCurrentOperationID();
                    data.clearCurrentOperationNumber();
                    data.clearProductID();
                    data.clearRouteId();

                    IUserChange userChangedData = data.userChange();
                    // Operation values go through userChange() when the operation was chosen or is
                    // an operation change. Product values go through it when this is a product
                    // change. Otherwise they are written on the element itself.
                    IUserChange operChangeData = isOperationChange?userChangedData:data;
                    IUserChange productChangeData = isProductChange?userChangedData:data;
                    // A product change writes operation, product, route and route state. A
                    // route-only change writes the same values except the route state. For the
                    // same product and route, only an operation ID or number that differs is
                    // written.
                    if (!(currentElement.getProductId().equals(productToSet))) {
                        operChangeData.setCurrentOperationId(operationIDToSet);
                        operChangeData.setCurrentOperationNumber(operationNoToSet);
                        productChangeData.setProductId(productToSet);
                        data.setRouteId(routeToSet);
                        data.setRouteState(routeStateToSet);
                    } else {
                        // Same product but another route, for example when the product's main
                        // route differs from the lot's present route.
                        if (!(currentElement.getRouteId().equals(routeToSet))) {
                            operChangeData.setCurrentOperationId(operationIDToSet);
                            operChangeData.setCurrentOperationNumber(operationNoToSet);
                            productChangeData.setProductId(productToSet);
                            data.setRouteId(routeToSet);
                        } else {
                            // For example, with the current operation OP10/100 and OP10/200
                            // chosen, only the number is written.
                            if (!(currentElement.getOriginalOperationId().equals(operationIDToSet))) {
                                operChangeData.setCurrentOperationId(operationIDToSet);
                            }
                            if (!(currentElement.getCurrentOperationNumber().equals(operationNoToSet))) {
                                operChangeData.setCurrentOperationNumber(operationNoToSet);
                            }
                            // The chosen ID becomes the operationID parameter for the lots that
                            // follow. An uncached later lot on the same product and route then
                            // looks up this ID instead of opening the chooser again.
                            operationID = operationIDToSet;
                        }
                    }
                    // The text field shows the last applied operation ID. A blank or null ID
                    // leaves the previous text in place.
                    if ((operationIDToSet != null) && (operationIDToSet.trim().length() > 0)) {
                        tbOperation.getComponent().getValidComponent().getTextField().setText(operationIDToSet);
                    }

                    // Target and ERP item depend on product and route, so they are dropped from
                    // every handled lot.
                    data.clearTarget();
                    data.clearERPItem();
                    itemDataCleared = true;

                }
            }
            // The item combo selection is emptied with listeners muted, so the null selection is
            // not written back to any lot.
            if (itemDataCleared) {
                bypassAttributeSetting = true;
                try {
                    cbItemId.getComponent().getValidComponent().setSelectedItem(null);
                } finally {
                    bypassAttributeSetting = false;
                }
            }
        } finally {
            controlWindow.getLayeredPane().unlock();
        }
    }

    /**
     * Moves each selected WIP, scrapped or shipped lot to the route selected in the route combo.
     * It keeps the lot's original operation when that operation appears exactly once on the new
     * route; otherwise it asks, or, with several lots selected, skips the lot with an error.
     * Decisions are cached by starting point, as in setProductOperationInformation.
     */
    protected void setRouteOperationInformation() {
        Map<ProductRouteBundle,ProductRouteBundle> userMadeChoices = new HashMap<>();
        
        try {
            controlWindow.getLayeredPane().lock();
            boolean itemDataCleared = false;
            Integer[] selectedRowArray = getSelectedRows();
            for (int modelRow : selectedRowArray) {
                CLotInformationChangeData mergedData = tableModel.getMergedData(modelRow);
                CLotInformationChangeData currentElement = tableModel.getAt(modelRow).getCurrentElement();
                CUserChangeElement data = tableModel.getAt(modelRow).getUserChangedElement();
                if (mergedData.getLotType() == CLotData.ELotType.WIP ||
                    mergedData.getLotType() == CLotData.ELotType.Scrapped ||
                    mergedData.getLotType() == CLotData.ELotType.Shipped) {
                    ProductRouteBundle currentProductRouteBundel = new ProductRouteBundle(mergedData.getProductId(), mergedData.getRouteId(), mergedData.getOriginalOperationId(), mergedData.getCurrentOperationNumber());

                    String productToSet;
                    String routeToSet;
                    
                    String operationIDToSet;
                    String operationNoToSet;
                    
                    // A cached decision from an earlier lot with the same product, route and
                    // operation is reused without another lookup.
                    if (userMadeChoices.containsKey(currentProductRouteBundel)) {
                        ProductRouteBundle userMadeChoice =  userMadeChoices.get(currentProductRouteBundel);
                        operationIDToSet = userMadeChoice.getOperationID();
                        operationNoToSet = userMadeChoice.getOperationNo();
                        productToSet = userMadeChoice.getProductID();
                        routeToSet = userMadeChoice.getRouteID();
                    } else {
                        // Product and route come from the combo selections, not from the lot. A
                        // missing selection makes toString throw and aborts the method.
                        productToSet = cbProducts.getComponent().getValidComponent().getSelectedItem().toString();
                        routeToSet = liRouteInput.getComponent().getValidComponent().getSelectedItem().toString();
                        // The lot's original operation ID is the one searched on the new route.
                        // For example, OP10 found once on R2 is applied with R2's operation
                        // number.
                        operationIDToSet = mergedData.getOriginalOperationId();
                                
                        CFlowOperation[] operation = CUtils.getOperationList(controlWindow, routeToSet, operationIDToSet, "");
                        if (operation != null && operation.length == 1) {
                            operationIDToSet = operation[0].getOperationID();
                            operationNoToSet = operation[0].getOperationNumber();
                        } else {
                            // With several lots selected, an operation that is missing or
                            // ambiguous on the new route is reported and the lot skipped. With one
                            // lot, the chooser opens.
                            if (getSelectedRows().length > 1) {
                                controlWindow.getWaitingBarDialog().hide();
                                LOG.error("Operation Change to an unknown operation of the destination route is not allowed!");
                                String msgString = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0006"),
                                    mergedData.getLotId(), currentElement.getOriginalOperationId(), routeToSet, productToSet);
                                OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error", "Error", msgString, OptionPane.OPTION_OK);
                                continue;
                            } else {
                                COperationChooser operationChooser = createOperationChooserPanel(mergedData.getLotId(), productToSet, routeToSet);
                                operationChooser.setSelectedOperation(mergedData.getOriginalOperationId());
                                String additionalText = CSchedulerStrings.getParamString(LanguageManager2.getString("fabgui.SCHED.Message.0020"),operationIDToSet);
                                operationChooser.setAdditionalText(additionalText);
                                controlWindow.getLayeredPane().unlock();
                                int result = OptionPane.getOption(operationChooser.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
                                controlWindow.getLayeredPane().lock();
                                // Cancel ends the whole method. Lots handled earlier keep the
                                // route written to them.
                                if (result != OptionPane.OPTION_OK) {
                                    return;
                                }
                                CFlowOperation flowOperation = operationChooser.getSelectedOperation();
                                operationIDToSet = flowOperation.getOperationID();
                                operationNoToSet = flowOperation.getOperationNumber();
                            }
                        }
                        ProductRouteBundle oldProductRouteBundel = new ProductRouteBundle(mergedData.getProductId(), mergedData.getRouteId(), mergedData.getOriginalOperationId(), mergedData.getCurrentOperationNumber());
                        ProductRouteBundle newProductRouteBundel = new ProductRouteBundle(productToSet, routeToSet, operationIDToSet, operationNoToSet);
                        userMadeChoices.put(oldProductRouteBundel, newProductRouteBundel);
                    }
                    // The same clears as in setProductOperationInformation run before anything is
                    // written.
                    data.resetProcessState();
                    data.clearCurrentOperationID();
                    data.clearCurrentOperationNumber();
                    data.clearProductID();
                    data.clearRouteId();

                    // Every write here goes to the element itself, never through userChange().
                    IUserChange operChangeData = data;
                    // Only a route that differs from the current element's route writes operation
                    // and route. Choosing the lot's present route leaves just the preceding clears
                    // in effect.
                    if (!(currentElement.getRouteId().equals(routeToSet))) {
                        operChangeData.setCurrentOperationId(operationIDToSet);
                        operChangeData.setCurrentOperationNumber(operationNoToSet);
                        operChangeData.setRouteId(routeToSet);
                    }
                    if ((operationIDToSet != null) && (operationIDToSet.trim().length() > 0)) {
                        tbOperation.getComponent().getValidComponent().getTextField().setText(operationIDToSet);
                    }
                    data.clearTarget();
                    data.clearERPItem();
                    itemDataCleared = true;

                }
            }
            // Clears the item combo selection with listeners muted, as
            // setProductOperationInformation does.
            if (itemDataCleared) {
                bypassAttributeSetting = true;
                try {
                    cbItemId.getComponent().getValidComponent().setSelectedItem(null);
                } finally {
                    bypassAttributeSetting = false;
                }
            }
        } finally {
            controlWindow.getLayeredPane().unlock();
        }
    }

    /**
     * Builds the listener that refills the route combo for the selected product. It lists the
     * product's route versions, marks the main route in the renderer and selects it.
     */
    protected ItemListener createProductItemListener() {
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // DESELECTED events for the previous product are ignored. SELECTED events, and any
                // other state change, proceed.
                if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                 // An index of -1 means nothing is selected, so the route list is left as it is.
                 if (cbProducts.getComponent().getValidComponent().getSelectedIndex()>-1)
                 {
                     CProduct productView = (CProduct)cbProducts.getComponent().getValidComponent().getSelectedItem();
                    // The route listener is muted while the list is refilled and the main route
                    // selected. Otherwise the selection would run createRouteActionListener as if
                    // the user had chosen the route.
                    activateRouteListener = false; 
                    CUtils.fillComboBox(liRouteInput.getComponent().getValidComponent(), 
                            getRouteVersions(productView.toString()),
                            null);
                    // A fresh renderer gets the main route as its default on every product change.
                    LotInformationChangeRouteListRenderer routeListRenderer = new LotInformationChangeRouteListRenderer();
                    routeListRenderer.setDefaultRoute(getMainPD(productView));
                    liRouteInput.getComponent().getValidComponent().setRenderer(routeListRenderer);
                    liRouteInput.getComponent().getValidComponent().setSelectedItem(getMainPD(productView));
                    // This is not set in a finally block. If the refill throws, route selections
                    // stay ignored until a later product selection completes.
                    activateRouteListener = true;
                }
            }
        };
    }
    
    /**
     * Returns the main route ID of the element the product's main route collection yields first.
     * It returns the text N/A, and logs an error, when the collection is null or empty.
     */
    public String getMainPD(CProduct productView) {
        if (productView.getMainPD() != null && productView.getMainPD().size() > 0) {
            return productView.getMainPD().iterator().next().getMainPDID();
        } else {
            LOG.error("No MainPD definition found, for product <" + productView.getProdSpecId() + ">");
            return "N/A";
        }
    }

    /**
     * Returns the route state of the same first main route element that getMainPD reads, or N/A
     * when there is none.
     */
    public String getRouteState(CProduct productView) {
        if (productView.getMainPD() != null && productView.getMainPD().size() > 0) {
            return productView.getMainPD().iterator().next().getRouteState();
        } else {
            LOG.error("No MainPD definition found, for product <" + productView.getProdSpecId() + ">");
            return "N/A";
        }
    }

    /**
     * Builds the operation chooser for a route. The dialog title names the product, and the
     * chooser is preset with the operation ID currently shown in the operation text field.
     */
    public COperationChooser createOperationChooserPanel(String lotID, String productID, String mainPD) {
        COperationChooser operationChooser = new COperationChooser(controlWindow.getLayeredPane(),
                CSchedulerStrings.getParamString("fabgui.SCHED.Label.0004", productID));
        // getOperationList returns an array. It is copied into a LinkedList because setData takes
        // a list.
        LinkedList<CFlowOperation> flowOperationList = new LinkedList<>(Arrays.asList(getOperationList(mainPD)));
        // The text field content at this moment is what the user typed or what an earlier change
        // wrote there.
        String l_EnteredOperationID = tbOperation.getComponent().getValidComponent().getTextField().getText();
        operationChooser.setData(l_EnteredOperationID, mainPD, lotID, flowOperationList);
        return operationChooser;
    }

    /**
     * Loads the lots into the table and fills every combo from master data. Then it applies rights
     * and selects the first row. Each lot becomes a group element of original, deep-cloned current
     * and user change element.
     */
    @Override
    public void dataInit(final ELotCategory lotCat, final List<CLotData> entries, final CycleTime cycleTime) {
        // Stored for refreshLotData, which adds it to the lot search when it is not null.
        mLotCategory = lotCat;
        getTableModel().clear();
        // Panel switching stays locked until the finally below runs.
        controlWindow.lockSwitchPanel(true);
        for (CLotData entrie : entries) {
            // Original and current start from the same lot data, but current is a deep clone, so
            // later refreshes can replace it independently.
            CLotInformationChangeData originalElement = new CLotInformationChangeData(entrie);
            CLotInformationChangeData currentElement = originalElement.deepClone();
            CUserChangeElement userChangeElement = new CUserChangeElement(originalElement);
            userChangeElement.setLotType(originalElement.getLotType());
            // NOSTATE makes a lot eligible for Execute as soon as it is modified.
            userChangeElement.getProcessState().setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
            CGroupElement<CLotInformationChangeData, CUserChangeElement> newGroupElement = new CGroupElement<>(originalElement, currentElement, userChangeElement);
            getTableModel().add(newGroupElement);
        }
        try {
            // Filling the combos selects items. With the flag set, those selections are not
            // recorded on any lot.
            bypassAttributeSetting = true;

            CMasterData masterData = controlWindow.getMasterData();
            List<String> customerCodes = new ArrayList<>();

            CCustomer[] customerCodeObjects = masterData.getCustomerCodes();
            CDefaultAttributValues customerAttributeValues = new CDefaultAttributValues();

            // The customer combo is filled with customer IDs only, through a
            // CDefaultAttributValues holder.
            for (CCustomer customerCodeObject : customerCodeObjects){
                customerCodes.add(customerCodeObject.getCustomerID());
            }
            customerAttributeValues.setValues(customerCodes.toArray(new String[0]));

            CUtils.fillComboBox(cbCustomerCode.getComponent().getValidComponent(), customerAttributeValues);
            CUtils.fillComboBox(cbPriority.getComponent().getValidComponent(), masterData.getPriorityClasses(), null);
            // Products of the Production category are offered, restricted to the COMPLETE state.
            CProduct[] prodlist = getAvailableProducts(ELotCategory.Production, false);
            CUtils.fillComboBox(cbProducts.getComponent().getValidComponent(), filterForCompleteProducts( prodlist), null);

            CLotType[] lotTypes = masterData.getLotTypes();
            // Sublot types are taken from the lot type with ID Production only. The loop stops at
            // the first match, and when there is none the sublot combo is left unfilled.
            for (CLotType lotType : lotTypes) {
                if (lotType.getLotTypeID().equals("Production")) {
                    CUtils.fillComboBox(cbSublotType.getComponent().getValidComponent(), lotType.getSubLotTypes(), null);
                    break;
                }
            }

            CUtils.fillComboBox(cbTarget.getComponent().getValidComponent(), masterData.getTargetTypes(), null);
            CUtils.fillComboBox(cbTKeyType.getComponent().getValidComponent(), masterData.getTurnkeyTypes(), null);

            ((JTextField) liManufactoringOrderNumber.getComponent().getValidComponent()).setText("");
            ((JTextField )liOwnerInput.getComponent().getValidComponent()).setText(controlWindow.getUser());
        } catch (Exception ex) {
            // Any failure while filling is logged only. The table stays filled and the remaining
            // steps still run.
            LOG.error("Exception while setting default init values!", ex);
        } finally {
            bypassAttributeSetting = false;
            controlWindow.lockSwitchPanel(false);
        }
        // Rights are applied again here, now with the lots loaded, so the product, operation and
        // route check sees the new table.
        handleRightManagement();
        // With an empty entry list nothing is disabled or selected.
        if (table.getRowCount() > 0) {
            liProductQTY.setEnabled(false);
            // Only the first entry's lot type is checked. For a BankIn first entry, the schedule
            // fields, including product, operation and route, are disabled.
            if (entries.get(0).getLotType() == CLotData.ELotType.BankIn) {
                enableScheduleInputFields(false);
            }
            // Selecting the first view row leaves the input fields to show that lot's values.
            table.addRowSelectionInterval(0, 0);
        }
    }

    @Override
    public void setToDefaults() {
    }

    @Override
    public void updateStatusLabel() {
    }

    @Override
    protected void validateButtonStates() {
        m_BTNExecute.setEnabled(inputVerified);
    }

    /**
     * Binds one input field for checkValidation. It provides the value compared across lots, the
     * valid-state component to switch, and the setter that shows a lot's value.
     */
    public interface setIrgendwas
    {
        Object getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot);
        CValidStateComponent<?,?> getValidationStateComponent();
        void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException;
    }

    //<editor-fold defaultstate="collapsed" desc="check">
    /**
     * Checks for the selected objects of the class
     * CGroupElement<CLotInformationChangeData,CUserChangeElement> if the given
     * field has always the same value. If this is not the case it shows the
     * invalid component of the CValidStateComponent, otherwise the value of
     * the first selected lot is set on the component.
     *
     * @param controlElement the binding of the field to its component
     * @param firstSelectedLot the lot whose value is shown
     * @param selectedLots the list of lots
     */
    public static void checkValidation(setIrgendwas controlElement,
                                       CGroupElement<CLotInformationChangeData, CUserChangeElement> firstSelectedLot,
                                       List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> selectedLots) {
        // Each lot is compared with the first lot, because lastLot is only set once. For example,
        // the values A, A, B differ at the third lot.
        CGroupElement<CLotInformationChangeData, CUserChangeElement> lastLot = null;
        boolean differentValues = false;
        for (CGroupElement<CLotInformationChangeData, CUserChangeElement> lot : selectedLots) {
            if (lastLot == null) {
                lastLot = lot;
                continue;
            }
            Object lotValue = controlElement.getValueToCompare(lot);
            Object lastCheckedLotValue = controlElement.getValueToCompare(lastLot);
            // Exactly one null counts as a difference, while two nulls count as equal. For
            // example, null, null is equal and null, A differs.
            if (lotValue != null && lastCheckedLotValue == null
                || lotValue == null && lastCheckedLotValue != null) {
                differentValues = true;
                break;
            }
            if (lotValue != null && lastCheckedLotValue != null && !lotValue.equals(lastCheckedLotValue)) {
                differentValues = true;
                break;
            }
        }
        try {
            // On a difference, the alternative component is shown and no value is set on the
            // editor. Otherwise the editor is shown with the first selected lot's value.
            if (differentValues) {
                controlElement.getValidationStateComponent().installFocusAdapter();
                controlElement.getValidationStateComponent().showInvalidComponent();
            } else {
                controlElement.getValidationStateComponent().removeFocusAdapter();
                controlElement.getValidationStateComponent().showValidComponent();
                controlElement.setValueOnComponent(firstSelectedLot);
            }
        }catch (ItemNotFoundException ex) {
            LOG.error("Error while find a element inside a AutoCompletionCombobox.", ex);
    }
    }

    /**
     * Selects the given CGroupElement<CLotInformationChangeData,
     * CUserChangeElement> in all the input fields.
     *
     * @param firstSelectedLot the lot to select (usually the first one of the
     * table)
     * @param selectedLots the list of the selected lots
     */
    @Override
    protected void setLotAttributesFromEntry(CGroupElement<CLotInformationChangeData, CUserChangeElement> firstSelectedLot,
                                             List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> selectedLots) {
        // Shows the selected lots' values in all input fields with listeners muted, one
        // checkValidation binding per field. Values are read from the merged element, so unsaved
        // user changes are shown, not just the current data.
        bypassAttributeSetting = true;

        try {
            // Product is compared by product ID and selected through a combo lookup. A product
            // missing from the combo raises ItemNotFoundException, which checkValidation logs.
            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbProducts.getComponent();
                }
                public Object getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getProductId();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    cbProducts.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbProducts.getComponent().getValidComponent(),
                            (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getProductId()));
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return liRouteInput.getComponent();
                }
                public Object getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getRouteId();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    liRouteInput.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(liRouteInput.getComponent().getValidComponent(),
                            (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getRouteId()));
                }
            }, firstSelectedLot, selectedLots);
            
            // The operation is compared as an ID and number pair. Lots with the same ID but
            // different numbers therefore count as different, although only the ID is displayed.
            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return tbOperation.getComponent();
                }
                public OperationCompareValue getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return new OperationCompareValue((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getOriginalOperationId(),
                            (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getCurrentOperationNumber());
                }
                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    tbOperation.getComponent().getValidComponent().getTextField().
                        setText((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getOriginalOperationId());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbCustomerCode.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getCustomerCode();
                }

                // Customer, priority, sublot type, target and turnkey type fall back to selecting
                // the raw value when the combo has no matching entry.
                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    try {
                        cbCustomerCode.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbCustomerCode.getComponent().getValidComponent(),
                                (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getCustomerCode()));
                    } catch (ItemNotFoundException ex) {
                        cbCustomerCode.getComponent().getValidComponent().setSelectedItem((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getCustomerCode());
                    }
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbPriority.getComponent();
                }
                public CPriorityClass getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPriorityClass();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    try {
                        cbPriority.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbPriority.getComponent().getValidComponent(),
                                (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPriorityClass().toString()));
                    } catch (ItemNotFoundException ex) {
                        cbPriority.getComponent().getValidComponent().setSelectedItem((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPriorityClass());
                    }
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbSublotType.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getSubLotType();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    try {
                        cbSublotType.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbSublotType.getComponent().getValidComponent(),
                                (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getSubLotType()));
                    } catch (ItemNotFoundException ex) {
                        cbSublotType.getComponent().getValidComponent().setSelectedItem((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getSubLotType());
                    }
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return liOwnerInput.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    // A null owner is compared as the empty string, so null and "" count as the
                    // same owner. The comment and quantity bindings do the same.
                    if ((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotOwner() == null) {
                        return "";
                    }
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotOwner();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    liOwnerInput.getComponent().getValidComponent().setText((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotOwner());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return liLotCommentInput.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    if ((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotComment() == null) {
                        return "";
                    }
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotComment();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    liLotCommentInput.getComponent().getValidComponent().setText((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getLotComment());
                }
            }, firstSelectedLot, selectedLots);

            // The ERP item is shown through setERPItemOnCombobox, which adds a placeholder entry
            // when the item is not in the list.
            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbItemId.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getErpItem();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    setERPItemOnCombobox(cbItemId.getComponent().getValidComponent(),
                            (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getErpItem());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbTarget.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTarget();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    try {
                        cbTarget.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbTarget.getComponent().getValidComponent(),
                                (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTarget()));
                    } catch (ItemNotFoundException ex) {
                        cbTarget.getComponent().getValidComponent().setSelectedItem((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTarget());
                    }
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return cbTKeyType.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTurnKeyType();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    try {
                        cbTKeyType.getComponent().getValidComponent().setSelectedItem(CUtils.findElementOnComboBox(cbTKeyType.getComponent().getValidComponent(),
                                (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTurnKeyType()));
                    } catch (ItemNotFoundException ex) {
                        cbTKeyType.getComponent().getValidComponent().setSelectedItem((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getTurnKeyType());
                    }
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return liManufactoringOrderNumber.getComponent();
                }
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getManufacturingOrderNumber();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    liManufactoringOrderNumber.getComponent().getValidComponent().setText((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getManufacturingOrderNumber());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return spStartDate.getComponent();
                }
                // Dates are compared by their millisecond value.
                public Long getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPlannedStartDate().getTime();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    spStartDate.getComponent().getValidComponent().setValue((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPlannedStartDate());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {
                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return spFinishDate.getComponent();
                }
                public Long getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPlannedFinishDate().getTime();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    spFinishDate.getComponent().getValidComponent().setValue((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getPlannedFinishDate());
                }
            }, firstSelectedLot, selectedLots);

            checkValidation(new setIrgendwas() {

                public CValidStateComponent<?,?> getValidationStateComponent() {
                    return liProductQTY.getComponent();
                }
                // Quantities are compared as strings, so 25 and 25 match.
                public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) {
                    if ((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getProductQTY() == null) {
                        return "";
                    }
                    return (lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getProductQTY().toString();
                }

                public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> lot) throws ItemNotFoundException {
                    liProductQTY.getComponent().getValidComponent().setValue((lot.getUserChangedElement().getMergedElement(lot.getCurrentElement())).getProductQTY());
                }
            }, firstSelectedLot, selectedLots);

            // The ERP item list is rebuilt last, from the values just shown, without clearing the
            // selection or taking over a single item.
            updateERPItemInputField(cbProducts.getComponent().getValidComponent().getSelectedItem(),
                    liRouteInput.getComponent().getValidComponent().getSelectedItem(),
                    cbSublotType.getComponent().getValidComponent().getSelectedItem(),
                    cbCustomerCode.getComponent().getValidComponent().getSelectedItem(),
                    cbTarget.getComponent().getValidComponent().getSelectedItem(),
                    cbTKeyType.getComponent().getValidComponent().getSelectedItem(),
                    false, false);
        } finally {
            // The flag is dropped in finally, so a failure in any binding cannot leave the
            // listeners muted.
            bypassAttributeSetting = false;
        }
    }
    //</editor-fold>

    /**
     * Returns a new CGroupTable which is able to group the lots.
     *
     * @return a empty CGroupTable.
     */
    @Override
    public Table getTablePrototype() {
        return new CGroupTable(2);
    }

    /**
     * Returns the current TableModel for the lots.
     *
     * @return the current TableModel.
     */
    @Override
    public ATableModel<CGroupElement<CLotInformationChangeData, CUserChangeElement>> getTableModel() {
        // The field has no initializer, so a model created here during the superclass constructor
        // is not overwritten when this class's fields are initialized.
        if (tableModel == null) {
            tableModel = new CLotInformationChangeTableModel();
        }
        return tableModel;
    }

    /**
     * Returns a new CGroupListSelectionModel which is capable to synchronise the
     * selections and allows also the reverse selection of all grouped lots.
     *
     * @return the CGroupListSelectionModel
     */
    @Override
    public ListSelectionModel getListSelectionModel() {
        return new CGroupListSelectionModel(2);
    }

    /**
     * Keeps only products in state COMPLETE, preserving their order. An empty input yields an
     * empty array.
     */
    private CProduct[] filterForCompleteProducts(CProduct[] prodlist) {
        List<CProduct> cleanList = new ArrayList<>();
        for (CProduct prod : prodlist) {
            if (prod.getState().equals(CProduct.ProductState.COMPLETE)) {
                cleanList.add(prod);
            }
        }
        return cleanList.toArray(new CProduct[0]);
    }

    /**
     * Shows the chooser for a product and route without a lot ID and without locking the layered
     * pane. It returns the chosen operation, or null when the dialog ends with anything but OK.
     */
    public CFlowOperation showOperationsOfProduct(String product, String route) {
        COperationChooser operationChooser = createOperationChooserPanel("", product, route);
        int result = OptionPane.getOption(operationChooser.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
        if (result == OptionPane.OPTION_OK) {
            CFlowOperation flowOperation = operationChooser.getSelectedOperation();
            return flowOperation;
        }
        return null;
    }

    //<editor-fold defaultstate="collapsed" desc="actions">
    @SuppressWarnings("serial")
    public class CRemoveSelectedLots extends UIAction {

        /**
         * Removes the selected groups from the table.
         */
        protected void onAction(ActionEvent data) throws UIException {

            // The indices from the table are passed straight to the model.
            int[] selectedRows = table.getSelectedRows();
            // Collecting into a set removes a group once even when several of its rows are
            // selected. Removing only after collection keeps indices from shifting during the
            // lookups.
            Set<CGroupElement<CLotInformationChangeData, CUserChangeElement>> selectedLots = new HashSet<>();
            for (int i = 0; i < selectedRows.length; i++) {
                selectedLots.add(tableModel.getAt(selectedRows[i]));
            }
            for (CGroupElement<CLotInformationChangeData, CUserChangeElement> elementToRemove : selectedLots) {
                tableModel.remove(elementToRemove);
            }
        }
    }

    @SuppressWarnings("serial")
    public class CResetSelectedLots extends UIAction {

        /**
         * Discards the user changes of the selected lots and restores the selection.
         */
        protected void onAction(ActionEvent data) throws UIException {

            Integer[] selectedRows = getSelectedRows();

            for (Integer rowCount : selectedRows) {
                tableModel.getAt(rowCount).getUserChangedElement().resetModifiedStates();
                // A full data change makes the table drop its selection, which the second loop
                // restores.
                tableModel.fireTableDataChanged();
            }
            for (Integer rowCount : selectedRows) {
                // Model rows are mapped back to view rows. Negative results, meaning rows not
                // currently in the view, are skipped.
                int rowToSelect = getViewRow(rowCount);
                if (rowToSelect >= 0) {
                    table.getSelectionModel().addSelectionInterval(rowToSelect, rowToSelect);
                }
            }
        }
    }

    @SuppressWarnings("serial")
    public class CRefreshLotList extends UIAction {

        /**
         * Reloads every lot from the service while keeping the original elements and user edits. A
         * progress bar counts the groups.
         */
        protected void onAction(ActionEvent p_theData) throws UIException {
                try {
                // The bar runs from 0 to the group count. The last setValue after the loop reaches
                // the end.
                controlWindow.getWaitingBarDialog().enableDeterminateMode(0, tableModel.getGroupCount());
                controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0021");
                int i=0;
                for (CGroupElement<CLotInformationChangeData, CUserChangeElement> element : tableModel.getElements()) {
                            controlWindow.getWaitingBarDialog().setValue(i++);
                            try {
                                // false keeps the original element and the user changes. Only the
                                // current element is replaced.
                                refreshLotData(element, false);
                            } catch (Exception ex) {
                                controlWindow.getWaitingBarDialog().hide();
                                OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","fabgui.SCHED.Error.0007",OptionPane.OPTION_OK);
                                LOG.error("Error while refreshing the lot data for lot <" + element.getCurrentElement().getLotId() + ">", ex);
                            }
                            // Runs after each lot, so the product, operation and route fields
                            // follow the refreshed values even when a later lot fails.
                            handleProductOperationRights();
                    }
                controlWindow.getWaitingBarDialog().setValue(i++);
                // The short pause keeps the full bar visible before it is hidden. An interrupt
                // ends the pause early and is ignored.
                Thread.sleep(500);
                } catch (InterruptedException ex) {
                } finally {
                    controlWindow.getWaitingBarDialog().enableIndeterminateMode();
                    controlWindow.getWaitingBarDialog().hide();
                }
        }
    }

    @SuppressWarnings("serial")
    public class CPerformLotInformationChange extends UIAction {

        /**
         * Submits the modified lots. It pre-checks them, shows warnings the user can confirm lot
         * by lot, validates the operation change as a whole, asks for a claim memo, and calls the
         * service for each lot with a progress dialog. Each lot is reloaded afterwards. Every
         * early return still unlocks the pane and sets the done test state.
         */
        protected void onAction(ActionEvent data) throws UIException {

            // The pane stays locked for the whole submission. The finally at the end unlocks it.
            controlWindow.getLayeredPane().lock();
            try {
                ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> userChangedElements = tableModel.getElements();
                InternalDialog dialog = null;

                List<CGroupElement<CLotInformationChangeData,CUserChangeElement>> lotsToProcess = new LinkedList<>();
                for (CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot : userChangedElements) {
                    // Only modified lots whose last result is failed, warning or no state are
                    // sent. Lots that already succeeded, or that are in another state, are left
                    // out until they are changed again.
                    if (((currentLot.getUserChangedElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_FAILED)
                            || (currentLot.getUserChangedElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_WARNING)
                            || (currentLot.getUserChangedElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_NOSTATE))
                            && (currentLot.getUserChangedElement().isModified())) {
                        lotsToProcess.add(currentLot);
                    }
                }

                // With nothing eligible, an error message is shown and nothing is sent.
                if (lotsToProcess.isEmpty()) {
                    controlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","fabgui.SCHED.Error.0008",OptionPane.OPTION_OK);
                    return;
                }
                
                controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0014");
                
                OperationListValidator operationListCheck = new OperationListValidator(service);
                
                HashMap<String,CResult<List<CListEntry>>> erfs = new HashMap<>();
                HashMap<String,CResult<List<CListEntry>>> futureHolds = new HashMap<>();
                HashMap<String,CResult<List<CListEntry>>> opListChecks = new HashMap<>();
                int idx = 0;
                // First pass: collects warnings per lot without calling the change service.
                for (CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot : lotsToProcess) {
                    idx++;
                    CUserChangeElement changeElement = currentLot.getUserChangedElement();
                    String lotId = changeElement.getLotId();
                    controlWindow.getWaitingBarDialog().setValue(idx);
                    controlWindow.getWaitingBarDialog().enableDeterminateMode(0, lotsToProcess.size());
                    controlWindow.getWaitingBarDialog().setText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Progress.0015"),idx,lotsToProcess.size(),lotId));
                    
                    // An operation change without a route or product change aborts the whole
                    // submission, not just this lot.
                    if ( (changeElement.isCurrentOperationNumberChanged() || changeElement.isCurrentOperationIDChanged())
                                                                                     && (!changeElement.isRouteIdChanged() && !changeElement.isProductIDChanged()) ) {
                        controlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","fabgui.SCHED.Error.0009",OptionPane.OPTION_OK);
                        return;
                    }
                    // Lots with entries in their ERF list get a result; lots with future holds get
                    // one only when the route changes.
                    if (!changeElement.getErfList().isEmpty()) {
                        erfs.put(lotId,changeElement.getERFResult(true));
                    }
                    
                    boolean routeChange = changeElement.isRouteIdChanged();
                    List<CHoldEntry> futureHoldList = changeElement.getFutureHoldList();
                    
                    if (routeChange && futureHoldList != null && !futureHoldList.isEmpty()) {
                        futureHolds.put(lotId, changeElement.getFutureHoldResult(futureHoldList));
                    }
                    
                    // Operation list checks run only for product changes that also move route or
                    // operation. Only results with warnings are kept.
                    if (needsOperationListValidation(currentLot)) {
                        OperationListValidator.CheckResult opListCheckResult = operationListCheck.check(currentLot.getOriginalElement(),changeElement);
                        if (opListCheckResult.hasWarnings()) {
                            opListChecks.put(lotId,opListCheckResult.getResult());
                        }
                    }                    
                }
                controlWindow.getWaitingBarDialog().hide();
                // The warning dialog is only shown when at least one of the three maps has
                // entries. Cancel or close aborts the submission.
                if (!erfs.isEmpty() || !futureHolds.isEmpty() || !opListChecks.isEmpty()) {
                    CLotInfoChangeWarningPanel warningPanel = new CLotInfoChangeWarningPanel(erfs,futureHolds,opListChecks);
                    warningPanel.setPreferredSize(new Dimension(720,400));
                    int result = OptionPane.showDialog(controlWindow.getLayeredPane(),"fabgui.SCHED.Message.0022",
                                                        warningPanel, 4105);
                    if (result == OptionPane.OPTION_CANCEL || result == OptionPane.OPTION_CLOSE) {
                        return;
                    }
                    // Only lots explicitly marked false are dropped. A lot missing from the map
                    // stays in, for example a lot that had no warning.
                    Map<String,Boolean> confirmationMap = warningPanel.getTableModel().getConfirmationMap();
                    for (Iterator<CGroupElement<CLotInformationChangeData, CUserChangeElement>> iter = lotsToProcess.iterator();iter.hasNext();) {
                        CGroupElement<CLotInformationChangeData, CUserChangeElement> elem = iter.next();
                        CUserChangeElement changeElement = elem.getUserChangedElement();
                        String lotId = changeElement.getLotId();
                        if (Boolean.FALSE.equals(confirmationMap.get(lotId))) {
                            iter.remove();
                        }
                    }
                }
                // If the user rejected every lot, an error message is shown and nothing is sent.
                if (lotsToProcess.isEmpty()) {
                    controlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","fabgui.SCHED.Error.0044",OptionPane.OPTION_OK);
                    return;
                }

                try {
                    // A failed validation lets the user continue or abort. An exception during
                    // validation only shows an error, and the submission goes on.
                    BulkOperationChangeValidator bulkOperationChangeValidator = new BulkOperationChangeValidator();
                    bulkOperationChangeValidator.addLots(lotsToProcess);

                    if (!bulkOperationChangeValidator.isValid()) {
                        controlWindow.getWaitingBarDialog().hide();
                        int dialogResult = OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"fabgui.SCHED.Label.0022","Warning",bulkOperationChangeValidator.getMessage(),4105);
                        if (dialogResult == OptionPane.OPTION_CANCEL || dialogResult == OptionPane.OPTION_CLOSE) {
                           return;
                        }
                    }
                } catch (Exception e) {
                    controlWindow.getWaitingBarDialog().hide();
                    String message = LanguageManager2.getParamString("fabgui.SCHED.Error.0048", new Object[]{e.toString()});
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error", message, OptionPane.OPTION_OK);
                }

                // A null memo ends the submission before any lot is sent. The same memo is
                // attached to every lot.
                final String claimMemoForAllLots = controlWindow.getClaimMemo();
                if( claimMemoForAllLots == null )
                    return;
                // The progress range is the number of lots to send. The result table shows each
                // lot's process state with the model's icon legend.
                final CProgressBarDialog progressDialog = new CProgressBarDialog(LanguageManager2.getString("fabgui.SCHED.Message.0024"), 0, lotsToProcess.size());
                progressDialog.setTableModel(new CLotInfoChangeWIPResultTableModel());
                progressDialog.setLegendValues(tableModel.getIconLegend());
                progressDialog.enableLegendPanel(true);

                dialog = new InternalDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Message.0025", progressDialog, null);
                dialog.show("", null);

                int idx2 = 0;
                List<CLotInfoChangeResultBase<?>> results = new LinkedList<>();
                // Second pass: sends the lots one by one. Cancel is checked before each lot, so
                // lots already sent keep their results.
                for (CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot : lotsToProcess) {
                    CUserChangeElement userChgElem = currentLot.getUserChangedElement();
                    CLotInfoChangeResult changeResult = null;
                    try {
                        progressDialog.setCurrentValue(idx2++);
                        if (progressDialog.isCancelPressed()) {
                            break;
                        }

                        // The merged element combines current data with the user changes and is
                        // what the service receives as the new state.
                        final CLotInformationChangeData mergedLotData = userChgElem.getMergedElement(currentLot.getCurrentElement());
                        CLotInformationChangeData currentLotData = currentLot.getCurrentElement();
                        HashSet<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> lotInformationChangeMode = new HashSet<>();

                        // A change mode is added only when the user holds the matching right and
                        // the helper reports that this kind of change needs a transaction.
                        if (controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange") && ChangePreparationHelper.prepareScriptParameterChangeTransaction(currentLot.getCurrentElement(), mergedLotData)) {
                            LOG.info("ScriptParameter Change activated for lot <" + mergedLotData.getLotId() + ">");
                            lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TXScriptParameterChange);
                            userChgElem.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                        }
                        if (controlWindow.hasRight("SCHEDNew.Right.MFGOrderChange") && ChangePreparationHelper.prepareMfgTransaction(currentLot.getCurrentElement(), mergedLotData)) {
                            LOG.info("MFG Change activated for lot <" + mergedLotData.getLotId() + ">");
                            lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotMfgOrderChangeReq);
                            userChgElem.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                        }

                        if (controlWindow.hasRight("SCHEDNew.Right.ScheduleChange") && ChangePreparationHelper.prepareSchedlTransaction(currentLot.getCurrentElement(), mergedLotData)) {

                            LOG.info("Schedule Change activated for lot <" + mergedLotData.getLotId() + ">");
                            lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotSchdlChangeReq);
                        }

                        // Sets every check type of the lot anew from the chosen modes, replacing
                        // states set just above, and adds the lot to the progress table.
                        setProcessingStates(userChgElem, lotInformationChangeMode);
                        ((CLotInfoChangeWIPResultTableModel) progressDialog.getTableModel()).add(userChgElem.getProcessState());
                        
                        // A change of product, sublot type, turnkey type or customer needs a new
                        // ERP item unless the sublot type is SCRAP. Without one, the lot fails its
                        // pre-check and is neither sent nor reloaded.
                        if ((userChgElem.isProductIDChanged() || userChgElem.isSubLotTypeChanged() || userChgElem.isTurnKeyTypeChanged() || userChgElem.isCustomerCodeChanged())
                             && !userChgElem.getSubLotType().equalsIgnoreCase("SCRAP") && !userChgElem.isERPItemChanged()) {
                            controlWindow.getWaitingBarDialog().hide();
                            progressDialog.addTextLine(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0038"), currentLot.getCurrentElement().getLotId()), true);
                            userChgElem.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_FAILED, "No ERPItem set!");
                            continue;
                            
                        }
                        // For SCRAP the merged ERP item is sent as the empty string, whatever was
                        // selected.
                        if (userChgElem.getSubLotType().equalsIgnoreCase("SCRAP")) {
                            mergedLotData.setErpItem("");
                        }
                        // Marks priority-only changes, removes any test priority class and stamps
                        // the claim memo before sending.
                        mergedLotData.setPriorityChangeOnly(userChgElem.isOnlyPriorityChanged());
                        mergedLotData.setTestPriorityClass(null);
                        mergedLotData.setClaimMemo(claimMemoForAllLots);
                        
                        LOG.info("Perform lot information change for lot <" + mergedLotData.getLotId() + ">...");
                        progressDialog.addTextLine("Perform lot information change for lot <" + mergedLotData.getLotId() + ">...", false);
                        
                        // The change map tells the service which fields the user changed. Both
                        // current and merged data are sent so the service can compare them.
                        Map<IUserChange.Field, Boolean> changeMap = userChgElem.getChangeMap();
                        mergedLotData.setChangeLocation(CLotData.EChangeLocation.LotInfoChangeScreen);
                        // The call passes the user's credentials from the control window.
                        changeResult = service.performLotInformationChange(changeMap, currentLotData, mergedLotData, lotInformationChangeMode, controlWindow.getUser(), controlWindow.getUserPassword());
                        
                    } catch (UIException exception) {
                        String statusText = CSchedulerStrings.getParamString("fabgui.SCHED.Error.0010", userChgElem.getLotId(), CUtils.getDeepestCause(exception).getLocalizedMessage());
                        progressDialog.addTextLine(statusText, true);
                        LOG.error("Error while changing lot information.", exception);
                    } finally {
                        // Results are only recorded when the service returned one. A UIException
                        // leaves the lot's state unchanged apart from the message line.
                        if (changeResult != null) {
                            results.add(changeResult);
                            userChgElem.getProcessState().updateProcessingStates(changeResult);
                            if (userChgElem.getProcessState().getResult() != CResult.ProcessingState.PROCESSING_SUCCESS) {
                                progressDialog.addTextLine(userChgElem.getProcessState().getResultData(), true);
                            } else {
                                progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0026"), false);
                            }
                            progressDialog.getTableModel().fireTableDataChanged();
                        }
                    }
                    // After a success, the reloaded data becomes the original as well and the
                    // modified flags are reset, so the lot is no longer eligible. Otherwise only
                    // the current element is refreshed and the user edits stay.
                    try {
                        if (changeResult != null && changeResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
                            refreshLotData(currentLot, true);
                        } else {
                            refreshLotData(currentLot, false);
                        }
                    } catch (Exception ex) {
                        controlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(controlWindow.getLayeredPane(),"Error","Error","fabgui.SCHED.Error.0007",OptionPane.OPTION_OK);
                        progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Error.0007"), true);
                        LOG.error("Error while refreshing the lot data for lot <" + currentLot.getUserChangedElement().getLotId() + ">", ex);
                    }
                    
                }

                // Moves the bar to its final value and pauses briefly before the dialog switches
                // to close mode.
                progressDialog.setCurrentValue(idx2++);
                progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0027"), false);
                try {
                    Thread.sleep(500);

                } catch (InterruptedException ex) {
                }

                // The release hold dialog opens only when the progress dialog is closed, and it
                // receives every collected service result.
                progressDialog.setClosedCallBack(new Runnable() {
                    public void run() {
                        LOG.info("Show release hold dialog...");
                        ReleaseHoldDialog releaseHoldDialog = new ReleaseHoldDialog(controlWindow);
                        releaseHoldDialog.show(results);
                    }
                });
                progressDialog.changeToCloseBehaviour(dialog);

            } finally {
                // Runs on every path, including the early returns, so the pane is always unlocked
                // and the done test state is always set.
                controlWindow.getLayeredPane().unlock();
                GuiState.setState( ISchedulerConstants.ETestStates.LOT_INFORMATIONCHANGE_DONE);		
            }
        }

        /**
         * Decides whether a lot needs the operation list check.
         */
        private boolean needsOperationListValidation(CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot) {
            CUserChangeElement changeElement = currentLot.getUserChangedElement();
            // Only product changes qualify. A route or operation change without a product change
            // returns false.
            if (changeElement.isProductIDChanged()) {
                CLotInformationChangeData originalElement = currentLot.getOriginalElement();
                SyncStringComparator comp = new SyncStringComparator();
                // The comparator decides equality for possibly differing strings. Any one of
                // route, operation ID or operation number differing from the original makes the
                // check necessary.
                boolean routeChanged = comp.notEquals(originalElement.getRouteId(),changeElement.getRouteId());
                boolean operationIdChanged = comp.notEquals(originalElement.getOperationId(),changeElement.getOperationId());
                boolean operationNoChanged = comp.notEquals(originalElement.getOperationNo(),changeElement.getOperationNo());
                return (routeChanged || operationIdChanged || operationNoChanged);
            } else {
                return false;
            }
        }
    }

    /**
     * Reloads the lot data from the service and stores it as current element.
     *
     * @param currentLot the lot to reload
     * @param replaceOriginalElement whether the reloaded data also becomes the original element
     * @throws Exception if the lot data cannot be fetched
     */
    private void refreshLotData(CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot, boolean replaceOriginalElement) throws Exception {
        // The service is looked up by name on each call.
        ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");
        LOG.info("Get user infos...");
        CSearchCriteria criteria = new CSearchCriteria();
        // The lot is found by its ID and lot type, and by the panel's lot category when one was
        // set in dataInit.
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, currentLot.getUserChangedElement().getLotId());
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, currentLot.getUserChangedElement().getLotType());
        if( mLotCategory != null )
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, mLotCategory);
        CFetchCriteria fetchCriteria = new CFetchCriteria();
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

        // Only the first returned lot is used. An empty result throws, and callers catch it as
        // Exception and show an error.
        CLotData newLotData = service.getLotList(criteria, fetchCriteria, null, controlWindow.getUser(), controlWindow.getUserPassword())[0];
        CLotInformationChangeData newData = new CLotInformationChangeData(newLotData);
        // The previous result state is copied over, so the row keeps its status icon after the
        // reload.
        newData.getProcessState().setResult(currentLot.getUserChangedElement().getProcessState().getResult());
        currentLot.setCurrentElement(newData);
        // When the original is replaced, the modified flags are reset because the server data now
        // matches the submitted change.
        if (replaceOriginalElement) {
            currentLot.setOriginalElement(newData);
            currentLot.getUserChangedElement().resetModifiedStates();
        }
        // Only the rows of this group are redrawn.
        tableModel.fireTableDataUpdated(currentLot);
    }

    /**
     * Sets every check type to not done or not available based on lot type and chosen change
     * modes. The ALL mode marks every applicable check as not done.
     */
    private void setProcessingStates(CLotInformationChangeData currentLot, HashSet<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> lotInformationChangeMode) {
        // Pre-check and post-check are always marked not done, for every lot type.
        currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_NOTDONE, "");
        currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PostCheck, CResult.ProcessingState.PROCESSING_NOTDONE, "");
        // For example, a WIP lot with only the schedule mode gets ScheduleChange not done, while
        // MFGOrderChange, ERPItemChange, TargetChange and TurnkeyChange are marked not available.
        if ((currentLot.getLotType() == CLotData.ELotType.WIP) || (currentLot.getLotType() == CLotData.ELotType.Scrapped) || (currentLot.getLotType() == CLotData.ELotType.Shipped)) {
            if (lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
                    || lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotSchdlChangeReq)) {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
            } else {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
            }
            if (lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
                    || lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotMfgOrderChangeReq)) {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.MFGOrderChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
            } else {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.MFGOrderChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
            }
            if (lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
            || lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TXScriptParameterChange)) {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ERPItemChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TargetChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TurnkeyChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
    }else
            {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ERPItemChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TargetChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TurnkeyChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
    }
        } else {
            // BankIn lots always get MFGOrderChange not done and ScheduleChange not available. The
            // script parameter mode governs ERP item and target only, and turnkey is left unset.
            // Other lot types get only the pre-check and post-check states.
            if (currentLot.getLotType() == CLotData.ELotType.BankIn) {
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.MFGOrderChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
                currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                if (lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
    || lotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TXScriptParameterChange))
                {
                    currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ERPItemChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
                    currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TargetChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
                }
                else
                {
                    currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ERPItemChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
                    currentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TargetChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
    }
            }
        }
    }

    // Maps the selected view rows to model rows, one per group element, in ascending order
    protected Integer[] getSelectedRows() {
        // The map is keyed by group element, so the first view row of a group decides the model
        // row stored for it.
        HashMap<CGroupElement<CLotInformationChangeData, CUserChangeElement>,Integer> filteredRows = new HashMap<>();
        for (int rowIdx : table.getSelectedRows()) {
            int realModelRow = getModelRow(rowIdx);
            // For example, view rows mapping to model rows 5 and 6 of one group, plus row 2, give
            // [2, 5].
            if (!filteredRows.containsKey(tableModel.getAt(realModelRow))) {
                filteredRows.put(tableModel.getAt(realModelRow), realModelRow);
            }
        }
        List<Integer> returnList = new ArrayList<>(filteredRows.values());
        // The rows are sorted so callers loop over lots in model order.
        Collections.sort(returnList);
        return returnList.toArray(new Integer[0]);
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ERP item methods">
    protected SchedAttributesEntry createERPItemEntry(SchedAttributesDto dto) {
        // Factory for ERP item entries that subclasses can override. This class wraps the DTO in
        // SchedAttributesEntry1ERP.
        return new SchedAttributesEntry1ERP(dto);
    }

    /**
     * Rebuilds the ERP item combo from the matching items for the given field values. With exactly
     * one selected row it may then take over a single match or clear the selection. With several
     * rows selected, only the list changes.
     */
    protected void updateERPItemInputField(Object prodspecID, Object route, Object sublotType, Object customerID, Object target, Object turnkeyType,
                                            boolean unselectItems, boolean takeOverSingleItem) {
        CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> cbItemIds = cbItemId.getComponent().getValidComponent();
        // Listeners are muted while the combo is emptied and refilled, so the changing selection
        // is not written to any lot.
        bypassAttributeSetting = true;
        cbItemIds.removeAllItems();

        prodspecID = prodspecID != null ? prodspecID.toString() : null;
        
        // Null arguments are passed on as null. Everything else is passed as its toString value.
        List<SchedAttributesDto> itemList = findMatchingErpItems(
                prodspecID != null ? prodspecID.toString() : null,
                route != null ? route.toString() : null,
                sublotType != null ? sublotType.toString() : null,
                customerID != null ? customerID.toString() : null,
                target != null ? target.toString() : null,
                turnkeyType != null ? turnkeyType.toString() : null);

        // Every listed entry is marked valid, unlike the placeholder added by
        // setERPItemOnCombobox.
        ArrayList<CComboBoxEntry<SchedAttributesEntry>> comboBoxEntries = new ArrayList<>(itemList.size());
        for (SchedAttributesDto item : itemList) {
            CComboBoxEntry<SchedAttributesEntry> comboboxEntry = new CComboBoxEntry<>();
            comboboxEntry.setReference(createERPItemEntry(item));
            comboboxEntry.setValid(true);
            comboBoxEntries.add(comboboxEntry);
        }
        CUtils.fillComboBox(cbItemIds, comboBoxEntries.toArray(new CComboBoxEntry[0]), null);

        // For example, one row with one match and takeover set gets that match's ERP item, target
        // and turnkey type. Without takeover the selection is only cleared when unselectItems is
        // set. Several matches with unselectItems also clear the selection.
        if (getSelectedRows().length == 1) {
            if (itemList.size() == 1) {
                if (takeOverSingleItem) {
                    Integer[] selectedRowArray = getSelectedRows();
                    for (int modelRow : selectedRowArray) {
                        // The ERP item goes through userChange(), while target and turnkey type
                        // are written on the element itself.
                        tableModel.getAt(modelRow).getUserChangedElement().userChange().setErpItem(itemList.get(0).getERPItem());
                        tableModel.getAt(modelRow).getUserChangedElement().setTarget(itemList.get(0).getTarget());
                        tableModel.getAt(modelRow).getUserChangedElement().setTurnKeyType(itemList.get(0).getTurnkeyType());
                    }
                } else if (unselectItems) {
                    cbItemId.getComponent().getValidComponent().setSelectedItem(null);
                }
            } else if (itemList.size() > 1 && unselectItems) {
                cbItemId.getComponent().getValidComponent().setSelectedItem(null);
            }
        }
        // The flag is reset at the end, after every path through the selection logic.
        bypassAttributeSetting = false;
    }

    /**
     * sets the erpitem in the combobox if there is no item inside the
     * combobox it adds this items
     *
     * @param comboBox
     * @param itemId
     */
    protected CComboBoxEntry<SchedAttributesEntry> setERPItemOnCombobox(CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> comboBox, String itemId) {
        // Selects the given ERP item in the combo. An ID that is not in the list is added as an
        // invalid placeholder entry and then selected.
        comboBox.removeInvalidIDVEntries();
        CComboBoxEntry<SchedAttributesEntry> itemToSelect;
        try {
            // The lookup matches the item ID against the combo's entries.
            itemToSelect = (CComboBoxEntry<SchedAttributesEntry>) CUtils.findElementOnComboBox(comboBox, itemId);
        } catch (ItemNotFoundException ex) {
            // The placeholder holds only the ERP item ID. Marking it invalid lets the next call
            // remove it again.
            SchedAttributesDto dummyEntry = new SchedAttributesDto();
            dummyEntry.setERPItem(itemId);
            itemToSelect = new CComboBoxEntry<>();
            itemToSelect.setReference(createERPItemEntry(dummyEntry));
            itemToSelect.setValid(false);
            comboBox.addItem(itemToSelect);
        }
        // The found or added entry is selected, and it is also the return value.
        if (itemToSelect != null) {
            comboBox.setSelectedItem(itemToSelect);
        }
        return itemToSelect;
    }


    //</editor-fold>

    public static class OperationCompareValue
    {
        /**
         * Value compared by checkValidation for the operation field, holding an operation ID and
         * number. Two values are equal when both fields match, with null equal only to null.
         */
        protected String m_OperationNumber;
        protected String m_OperationID;

        public OperationCompareValue( String operationID,String operationNumber)
        {
            this.m_OperationID = operationID;
            this.m_OperationNumber = operationNumber;
        }

        @Override
        public int hashCode()
        {
            // Combines both fields with the multiplier 67 and treats null as 0, consistent with
            // equals.
            int hash = 7;
            hash = 67 * hash + (this.m_OperationID != null ? this.m_OperationID.hashCode() : 0);
            hash = 67 * hash + (this.m_OperationNumber != null ? this.m_OperationNumber.hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals( Object obj )
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            // A differing ID returns false at once. Otherwise the result depends on the operation
            // number alone.
            final OperationCompareValue other = (OperationCompareValue) obj;
            if ((this.m_OperationID == null)
                    ? (other.m_OperationID != null)
                    : !this.m_OperationID.equals( other.m_OperationID ))
        {
            return false;
            }
            if ((this.m_OperationNumber == null)
                ? (other.m_OperationNumber == null)
                : this.m_OperationNumber.equals( other.m_OperationNumber ))
            {
                return true;
            } else
            {
                return false;
            }
        }
    }

    /**
     * Starting point or chosen target of an operation change: an operation plus product and route.
     * It serves as both key and value in the cache maps, so its equality covers all four fields.
     */
    public static class ProductRouteBundle extends OperationDefinition
    {
        /**
         * The empty defaults are replaced by the constructor arguments, which may be null.
         */
        protected String m_ProductID = "";
        protected String m_RouteID = "";

        public ProductRouteBundle(
            String productID,
            String routeID,
            String operationID,
            String operationNo )
        {
            super( operationID,operationNo );
            this.m_ProductID = productID;
            this.m_RouteID = routeID;
        }

        public String getProductID()
        {
            return this.m_ProductID;
        }

        /**
         * Changes a field that takes part in hashCode. Calling it on a bundle already used as a
         * map key would make the entry unreachable by lookup.
         */
        public void setOldProductID( String oldProductID )
        {
            this.m_ProductID = oldProductID;
        }

        public String getRouteID()
        {
            return this.m_RouteID;
        }

        public void setOldRouteID( String oldRouteID )
        {
            this.m_RouteID = oldRouteID;
        }

        @Override
        public int hashCode()
        {
            // Extends the operation hash with product and route using prime 31, with null mapping
            // to 0.
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + ((m_ProductID == null) ? 0 : m_ProductID.hashCode());
            result = prime * result + ((m_RouteID == null) ? 0 : m_RouteID.hashCode());
            return result;
        }

        @Override
        public boolean equals( Object obj )
        {
            if (this == obj)
                return true;
            // The superclass check also compares classes, so a bundle never equals a plain
            // OperationDefinition.
            if ( ! super.equals( obj ))
                return false;
            if (getClass() != obj.getClass())
                return false;
            ProductRouteBundle other = (ProductRouteBundle)obj;
            if (m_ProductID == null)
            {
                if (other.m_ProductID != null)
                    return false;
            }
            else if ( ! m_ProductID.equals( other.m_ProductID ))
                return false;
            if (m_RouteID == null)
            {
                if (other.m_RouteID != null)
                    return false;
            }
            else if ( ! m_RouteID.equals( other.m_RouteID ))
                return false;
            return true;
        }

    }

    /**
     * Operation ID and number with null-aware value equality, the base of ProductRouteBundle.
     */
    public static class OperationDefinition
    {
        /**
         * The empty defaults are overwritten by the constructor, so instances may hold null.
         */
        protected String m_OperationID = "";
        protected String m_OperationNo = "";

        public OperationDefinition(String operationID, String operationNo) {
            m_OperationID = operationID;
            m_OperationNo = operationNo;
        }

        public String getOperationID() {
            return m_OperationID;
        }
        
        public void setOperationID(String operationID) {
            m_OperationID = operationID;
        }
        
        public String getOperationNo() {
            return m_OperationNo;
        }
        
        public void setOperationNo(String operationNo) {
            m_OperationNo = operationNo;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode()
        {
            // Standard prime-31 hash over both fields, with null mapping to 0.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((m_OperationID == null) ? 0 : m_OperationID.hashCode());
            result = prime * result + ((m_OperationNo == null) ? 0 : m_OperationNo.hashCode());
            return result;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals( Object obj )
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Comparing exact classes keeps subclasses from being equal to a base instance.
            if (getClass() != obj.getClass())
                return false;
            OperationDefinition other = (OperationDefinition)obj;
            if (m_OperationID == null)
            {
                if (other.m_OperationID != null)
                    return false;
            }
            else if ( ! m_OperationID.equals( other.m_OperationID ))
                return false;
            if (m_OperationNo == null)
            {
                if (other.m_OperationNo != null)
                    return false;
            }
            else if ( ! m_OperationNo.equals( other.m_OperationNo ))
                return false;
            return true;
        }
    }

    /**
     * Called by the input verifiers when a component's text fails verification.
     */
    @Override
    public void inputVerificationFailed(JComponent c) {
        // The failure is stored per component, so a later pass of another component cannot hide
        // it.
        verificationMap.put(c, Boolean.FALSE);
        // The button state is only updated when the overall state flips from verified to not
        // verified.
        if (inputVerified) {
            inputVerified = false;
            validateButtonStates();
        }
    }

    /**
     * Called by the input verifiers when a component's text passes verification.
     */
    @Override
    public void inputVerificationPassed(JComponent c) {
        verificationMap.put(c, Boolean.TRUE);

        // Recovery needs every stored entry to be TRUE. For example, with owner and comment both
        // failed, a passing comment keeps Execute disabled until the owner passes too.
        if (!inputVerified) {
            boolean anotherFailureFound = false;
            for (Boolean b : verificationMap.values()) {
                if (b.equals(Boolean.FALSE)) {
                    anotherFailureFound = true;
                    break;
                }
            }
            if (!anotherFailureFound) {
                inputVerified = true;
                validateButtonStates();
            }
        }
    }
}
