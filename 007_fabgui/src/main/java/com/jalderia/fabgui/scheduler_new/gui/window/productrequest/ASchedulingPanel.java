package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.gui.action.CScheduleLotAction;
import com.jalderia.fabgui.scheduler_new.gui.table.productrequest.CSummaryTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.text.CUppercaseDocumentFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Base class of basic panels to schedule lots. Provides general Gui stuff and
 * basic functionality used in all classes.
 */
public abstract class ASchedulingPanel extends ABasicAttributePanel<CLotReleaseInfo,
        StartsPlanEntry> implements ISchedulerConstants
{
    /** DPML formatter */
    protected static final NumberFormat DPML_FORMAT = new DecimalFormat("0.0");
    /** log4j category for logging */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /** Spinner Lot Quantity Component. */
    protected JSpinner m_SPLotQty;
    /** Input for Lot Releate Info. */
    protected CComponentInput<Panel> m_LILotID;
    /** CheckBox for automatic LotID Creation. */
    protected CheckBox m_CBAutomaticLotID;
    /** Input Field for Lot ID. */
    protected TextField m_LotID;
    /** Button to execute the Action. */
    protected Button m_BTNExecute;
    /** MainController. */
    protected ILotStartWindow m_LotStartControlWindow;
    /** Summary Table Model. */
    protected CSummaryTableModel m_TableModel;
    /** Window title which is used to get the correct parametrisation for classes, GUIs & data lists. */
    private String windowTitle;

    /**
     * Creates a new instance of ASchedulingPanel.
     * 
     * @param p_controlWindow Controller
     * @param p_WindowTitle window title which is used to get the correct parametrisation for classes, GUIs & data lists
     */
    public ASchedulingPanel(ILotStartWindow p_controlWindow, String p_WindowTitle)
    {
        // The controller is cast to the application window type, so every ILotStartWindow passed
        // here must also be an ASchedulerApplicationWindow or construction fails with a
        // ClassCastException.
        super((ASchedulerApplicationWindow) p_controlWindow, p_WindowTitle);
        this.windowTitle = p_WindowTitle;
        this.m_LotStartControlWindow = p_controlWindow;
    }

    /**
     * Configures the GUI.<p>
     * Inherited method declared in class {@link com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel}.
     *
     * @param p_WindowTitle window title which is used to get the correct parametrisation for classes, GUIs & data lists
     */
    @Override
    protected void guiInit(String p_WindowTitle)
    {
        // The title is stored again before super.guiInit because the superclass may call
        // getTableModel during init, which needs windowTitle to build the CSummaryTableModel.
        this.windowTitle = p_WindowTitle;
        // m_BTNExecute is created in createLowerPanel, so the disable below relies on
        // super.guiInit having already built the lower panel; otherwise it would throw a
        // NullPointerException.
        super.guiInit(p_WindowTitle);

        // here we set the default enabled state for the execute button,
        // it will be enabled if the Prod. Request table is not empty
        this.m_BTNExecute.setEnabled(false);
    }

    /**
     * Selects the Default Priority Class in the given ComboBox.
     * 
     * @param p_PriorityComboBox Reference to the ComboBox which should hold the Priority Classes.
     */
    protected void setDefaultPriorityClass(ComboBox p_PriorityComboBox)
    {
        // If no priority class code matches the default value (case-insensitive), the combo box
        // selection is left unchanged. With duplicate matches the last one wins, because the loop
        // does not break.
        String l_StandardPrio = this.controlWindow.getParameter("PRIORITYCLASS").getDefaultValue();
        CPriorityClass[] l_PriorityClasses = this.controlWindow.getMasterData().getPriorityClasses();

        for (int i = 0; i < l_PriorityClasses.length; i++)
        {
            if (l_PriorityClasses[i].getCodeId().equalsIgnoreCase(l_StandardPrio))
            {
                p_PriorityComboBox.setSelectedItem(l_PriorityClasses[i]);
            }
        }
    }

    /**
     * Creates Lower Panel Button.
     * @return  Lower Panel Button.
     * Inherited method declared in class {@link com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel}.
     */
    @Override
    protected Panel createLowerPanel()
    {
        LinkedList<Button> l_List = new LinkedList<Button>();
        MigLayout l_Layout = new MigLayout("fill", "", "[pref]");
        Panel l_Panel = new Panel();
        l_Panel.setStyle(new StyleID("GUI", "ButtonPanel"));
        l_Panel.setLayout(l_Layout);

        Button l_BTNStartsPlan = new Button("Startsplan", -1);
        l_BTNStartsPlan.setActionListener(new UIAction()
        {

            protected void onAction(ActionEvent p_theData) throws UIException
            {
                ASchedulingPanel.this.controlWindow.showMainPanel();
            }
        });

        // The execute button is stored in a field so that add, remove and clear can enable or
        // disable it from the current row count.
        this.m_BTNExecute = new Button("fabgui.SCHED.Button.0003", -1);
        this.m_BTNExecute.setActionListener(new CScheduleLots());

        // This button is built with its action but is never added to the panel or the button list,
        // so it is not shown.
        new Button("fabgui.SCHED.Button.0008", -1, new CClearScheduledLots());

        Button l_BTNRemoveProdRequest = new Button("fabgui.SCHED.Button.0004", -1);
        l_BTNRemoveProdRequest.setActionListener(new UIAction()
        {
            protected void onAction(ActionEvent p_theData) throws UIException
            {
                // The selected view rows are mapped to model rows before removal, so sorting or
                // filtering the table does not remove the wrong entries.
                ASchedulingPanel.this.m_TableModel.remove(ASchedulingPanel.this.getModelRow(ASchedulingPanel.this.table.getSelectedRows()));
                ASchedulingPanel.this.updateStatusLabel();
                // The execute button is enabled only while rows remain, so the same rule holds
                // after every removal.
                if (ASchedulingPanel.this.table.getRowCount() > 0)
                {
                    ASchedulingPanel.this.m_BTNExecute.setEnabled(true);
                }
                else
                {
                    ASchedulingPanel.this.m_BTNExecute.setEnabled(false);
                }
            }
        });

        l_List.add(this.m_BTNExecute);
        l_List.add(l_BTNRemoveProdRequest);
        // The order of the list gives the button order: execute first, then remove.
        l_Panel.add(new CButtonPanel(l_List.toArray(new AbstractButton[0])), "pos 0.5al 0.5al");
        l_Panel.add(l_BTNStartsPlan, "right");
        return l_Panel;
    }

    /**
     * Checks if all selected Items are eligable to schedule.
     *
     * @return  true if selected Items may be scheduled, false otherwise
     */
    protected boolean areAllSelectedItemsScheduleAble()
    {
        boolean l_Result = true;

        // View selection is converted to model indices. With an empty selection the result stays
        // true.
        int[] l_SelectedRows = this.getModelRow(this.table.getSelectedRows());
        for (int i = 0; i < l_SelectedRows.length; i++)
        {
            // filter already scheduled entries
            if (this.m_TableModel.getAt(l_SelectedRows[i]).getProcessState().getResult() != CResult.ProcessingState.PROCESSING_NOTDONE
                    && this.m_TableModel.getAt(l_SelectedRows[i]).getProcessState().getResult() != CResult.ProcessingState.PROCESSING_FAILED)
            {
                l_Result = false;
            }
        }
        return l_Result;
    }

    /**
     * Returns Sum of all wafer quantities of the lots in the table.
     * 
     * @return Sum of all wafer quantities of the lots in the table
     */
    protected int getWaferQuantitySum()
    {
        int l_LotQty = 0;
        // This returns 0 before the model exists, so it can be called before the table is built.
        if (this.m_TableModel != null)
        {
            List<CLotReleaseInfo> l_Elements = this.m_TableModel.getElements();
            for (CLotReleaseInfo l_Info : l_Elements)
            {
                // The intValue sum can overflow int for very large quantities.
                l_LotQty += l_Info.getProductQuantity().intValue();
            }
        }
        return l_LotQty;
    }

    /**
     * Returns the Table Model to a Table.
     *
     * @return  Table Model.
     *
     * Inherited method declared in class {@link com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel}.
     */
    @Override
    public CSummaryTableModel getTableModel()
    {
        // The model is created lazily and cached, so every caller shares one instance tied to
        // windowTitle.
        if (this.m_TableModel == null)
        {
            this.m_TableModel = new CSummaryTableModel(windowTitle);
        }
        return this.m_TableModel;
    }

    /**
     * Creates the 'Add' Button.
     *
     * @return  Add Button.
     */
    protected Button createAddButton()
    {
        return new Button("fabgui.SCHED.Button.0009", -1, new CAddLotsToSTB());
    }

    /**
     * Creates the 'Change' Button.
     *
     * @return  Change Button.
     */
    protected Button createChangeButton()
    {
        return new Button("fabgui.SCHED.Button.0010", -1, new CChangeLotAttributes());
    }

    /**
     * Removes all LRIs with Status "Success" or "Warning" from Table.
     */
    protected void removeScheduledLots()
    {
        // Entries are removed while the element list is iterated. This depends on getElements
        // returning a list that model removal does not change under the loop.
        List<CLotReleaseInfo> l_Elements = this.m_TableModel.getElements();
        for (CLotReleaseInfo l_Info : l_Elements)
        {
            // Only success and warning entries are cleared; failed and not-done rows stay so they
            // can be retried.
            if (l_Info.getProcessState().getResult() == CResult.ProcessingState.PROCESSING_SUCCESS
                    || l_Info.getProcessState().getResult() == CResult.ProcessingState.PROCESSING_WARNING)
            {
                this.m_TableModel.remove(l_Info);
            }
        }
        // here we enable the execute button only if the prod request table hasn't become empty
        if (this.table.getRowCount() > 0)
        {
            this.m_BTNExecute.setEnabled(true);
        }
        else
        {
            this.m_BTNExecute.setEnabled(false);
        }
    }

    /**
     * This abstract method must be implemented by different schedulers. It is responsible for freeing all resources of a panel.
     */
    public abstract void cleanUp();

    /**
     * Returns the desired Wafer Quantity.
     * 
     * @return desired Wafer Quantity.
     */
    protected abstract int getSpinnerWaferQuantity();

    /**
     * Returns the value of the filled field (MaskID in MaskLot-Panel, CarrierID in Carrier-Panel and LRI-ID in HotLot panel).
     * 
     * @return Object with the values of the filled Field.
     */
    protected abstract Object getItemId();

    /**
     * Validates the AddAction to the Scheduling Table.
     * 
     * @return true if the Validation succeeded, false otherwise
     */
    protected abstract boolean validateAddAction();

    /**
     * Validates the ChangeAction to the Scheduling Table.
     * 
     * @return true if the Validation succeeded, false otherwise
     */
    protected abstract boolean validateChangeAction();

    /**
     * Handles the post add action in the concrete classes.
     */
    protected abstract void handlePostAddAction();

    /**
     * Handles the post change action in the concrete classes.
     */
    protected abstract void handlePostChangeAction();

    /**
     * Creates and returns a CLotReleaseInfo with all attributes set like in the specific LOT-Panel.
     * 
     * @param p_LotReleaseInfo the LRI used for information copy
     * @return A fully set lot release info.
     */
    public abstract CLotReleaseInfo createLotReleaseInfo(CLotReleaseInfo p_LotReleaseInfo);

    /**
     * This class clears all scheduled lots from the list of lots to be scheduled.
     */
    protected class CClearScheduledLots extends UIAction
    {
        /**
         * Clears all scheduled lots from the list of lots to be scheduled.<p>
         * Inherited method from super class {@link com.jalderia.fabgui.webgui.plugin.UIAction}.
         *
         * @param p_theData UI event that triggered this action
         *
         * @exception  UIException if the action fails
         */
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            removeScheduledLots();
        }
    }

    /**
     * This class adds the entered entities to the scheduling list.
     */
    protected class CAddLotsToSTB extends UIAction
    {
        /**
         * Adds the entered entities to the scheduling list.<p>
         * Inherited method from super class {@link com.jalderia.fabgui.webgui.plugin.UIAction}.
         *
         * @param p_theData UI event that triggered this action
         *
         * @exception  UIException if the action fails
         */
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            // LOTQUANTITY must parse as an int, or NumberFormatException propagates. A value of 0
            // makes the modulo below throw ArithmeticException.
            int l_DefaultLotQuantity = Integer.parseInt(ASchedulingPanel.this.controlWindow.getParameter("LOTQUANTITY").getDefaultValue());
            int l_WaferQuantity = getSpinnerWaferQuantity();
            // BUTTON_YES means "proceed". The warning dialog can replace it with the user's
            // answer, and a failed validation sets it to BUTTON_NO. Adding goes ahead only if it is
            // still BUTTON_YES.
            int l_Result = OptionPane.BUTTON_YES;

            // Example: with a lot quantity of 25, 60 wafers gives a remainder of 10, so the user
            // is asked whether to continue.
            if ((l_WaferQuantity) % l_DefaultLotQuantity != 0)
            {
                String l_WarningString = LanguageManager2.getString("fabgui.SCHED.Error.0026");

                l_WarningString += " " + l_DefaultLotQuantity + ".";
                l_WarningString += '\n';
                l_WarningString += LanguageManager2.getString("fabgui.SCHED.Question.0001");
                ASchedulingPanel.this.controlWindow.lockSwitchPanel(false);
                l_Result = OptionPane.showMessageDialog(ASchedulingPanel.this.controlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.GUI.Warning.0001"), "Warning", l_WarningString, OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                //Again we need to register the keyListener because after execution the
                // keyListener was removed from the panel
                registerKeyListener();
            }
            Object itemId = getItemId();
            // A null or blank item id aborts with an error before validation or adding, and the
            // post-add hook is not called.
            if ( itemId == null || itemId.toString().trim().equals("") )
            {
                ASchedulingPanel.this.controlWindow.lockSwitchPanel(false);
                String errorMsgId = "fabgui.SCHED.Error.0039";
                l_Result = OptionPane.showMessageDialog(ASchedulingPanel.this.controlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.SCHED.Error.0011"), "Error",
                        LanguageManager2.getString(errorMsgId), OptionPane.OPTION_OK);
                return;
            }

            // isVisible guards against adding when the panel was hidden while the dialog was open.
            if (isVisible() && l_Result == OptionPane.BUTTON_YES && !validateAddAction())
            {
                l_Result = OptionPane.BUTTON_NO;
            }
            //Last validation was succesfull, add all entered entities to the scheduling list
            if (isVisible() && l_Result == OptionPane.BUTTON_YES)
            {
                // Scheduled rows are cleared first, so the table never mixes finished lots with
                // newly added ones.
                removeScheduledLots();
                // CUtils.calculateLots splits the wafer total into lots of the default lot
                // quantity, all built from one fresh lot release info.
                m_TableModel.add(CUtils.calculateLots(l_WaferQuantity,
                        Integer.parseInt(controlWindow.getParameter("LOTQUANTITY").getDefaultValue()),
                        createLotReleaseInfo(null)));
            }
            handlePostAddAction();
            if (table.getRowCount() > 0)
            {
                m_BTNExecute.setEnabled(true);
            }
            else
            {
                m_BTNExecute.setEnabled(false);
            }

        }
    }

    /**
     * This class changes the lot attribute of the selected lots in the scheduling list.
     */
    protected class CChangeLotAttributes extends UIAction
    {
        /**
         * Changes the lot attribute of the selected lots in the scheduling list.<p>
         * Inherited method from super class {@link com.jalderia.fabgui.webgui.plugin.UIAction}.
         *
         * @param p_theData UI event that triggered this action
         *
         * @exception  UIException if the action fails
         */
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            // The same LOTQUANTITY parse and zero-divisor conditions as the add action apply here.
            int l_DefaultLotQuantity = Integer.parseInt(ASchedulingPanel.this.controlWindow.getParameter("LOTQUANTITY").getDefaultValue());
            int l_Result = OptionPane.BUTTON_YES;

            if ((getSpinnerWaferQuantity()) % l_DefaultLotQuantity != 0)
            {
                String l_WarningString = LanguageManager2.getString("fabgui.SCHED.Error.0026");

                l_WarningString += " " + l_DefaultLotQuantity + ".";
                l_WarningString += '\n';
                l_WarningString += LanguageManager2.getString("fabgui.SCHED.Question.0001");
                ASchedulingPanel.this.controlWindow.lockSwitchPanel(false);
                l_Result = OptionPane.showMessageDialog(ASchedulingPanel.this.controlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.GUI.Warning.0001"), "Warning", l_WarningString, OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                //Again we need to register the keyListener because after execution the
                // keyListener was removed from the panel
                registerKeyListener();
            }

            if (isVisible() && l_Result == OptionPane.BUTTON_YES && !validateChangeAction())
            {
                l_Result = OptionPane.BUTTON_NO;
            }
            //no validation or blocking error occurred, set all entered entities in the scheduling list
            if (isVisible() && l_Result == OptionPane.BUTTON_YES)
            {
                int[] l_Idx = getModelRow(table.getSelectedRows());
                // Indices are sorted so the entries are replaced in model order. Each row is
                // rebuilt from its existing entry, so attributes that are not edited carry over.
                Arrays.sort(l_Idx);
                for (int i = 0; i < l_Idx.length; i++)
                {
                    m_TableModel.replaceAt(l_Idx[i], createLotReleaseInfo(m_TableModel.getAt(l_Idx[i])));
                }
            }
            // The post-change hook runs even when validation failed or the user declined.
            handlePostChangeAction();
        }
    }

    /**
     * This class hands the not yet scheduled Lots of the table model to the
     * lot scheduling action.<br>
     * 
     */
    public class CScheduleLots extends UIAction
    {
        /**
         * Public Constructor.
         */
        public CScheduleLots()
        {
        }

        /**
         * Invoked on the action performed: schedules the lots.<p>
         * Inherited method from super class {@link com.jalderia.fabgui.webgui.plugin.UIAction}.
         *
         * @param p_theData UI event that triggered this action
         *
         * @exception  UIException if the action fails
         */
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            try
            {
                boolean l_scheduleLots = true;
                // This assumes the summary panel is a ProductionLotSchedulingPanel; any other type
                // throws ClassCastException, which the catch below only prints.
                if (m_LotStartControlWindow.getSummaryPanel() != null && ((ProductionLotSchedulingPanel) m_LotStartControlWindow.getSummaryPanel()).getStartsPlanEntry() != null)
                {
                    // A DEV route combined with a PROD sublot type needs the user's confirmation.
                    // A dialog result of BUTTON_NO cancels scheduling. Null status or type values throw.
                    if (((ProductionLotSchedulingPanel) m_LotStartControlWindow.getSummaryPanel()).getStartsPlanEntry().getRouteStatus().toUpperCase().equals("DEV") && ((ProductionLotSchedulingPanel) m_LotStartControlWindow.getSummaryPanel()).getStartsPlanEntry().getSubLotType().toUpperCase().equals("PROD"))
                    {
                        int l_DialogResult = OptionPane.BUTTON_NO;
                        l_DialogResult = OptionPane.showMessageDialog(controlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.GUI.Warning.0001"), "Warning", LanguageManager2.getString("fabgui.SCHED.Warning.0002") + "\n" + LanguageManager2.getString("fabgui.SCHED.Question.0001"), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                        if (l_DialogResult == OptionPane.BUTTON_NO)
                        {
                            l_scheduleLots = false;
                        }
                    }
                }

                if (l_scheduleLots)
                {
                    CScheduleLotAction l_ScheduleLotAction = new CScheduleLotAction();

                    //prepare the runnable that will be executed after the lot release action
                    Runnable l_LotRunnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // After the release action finishes, the table is refreshed so the
                            // updated process states are shown.
                            m_TableModel.fireTableDataChanged();
                        }
                    };

                    LinkedList<CLotReleaseInfo> l_LotsToSchedule = new LinkedList<CLotReleaseInfo>();
                    List<CLotReleaseInfo> l_Elements = m_TableModel.getElements();
                    for (CLotReleaseInfo l_Info : l_Elements)
                    {
                        // take only entries not yet processed or those which failed
                        if (l_Info.getProcessState().getResult() == CResult.ProcessingState.PROCESSING_NOTDONE
                                || l_Info.getProcessState().getResult() == CResult.ProcessingState.PROCESSING_FAILED)
                        {
                            l_LotsToSchedule.add(l_Info);
                        }
                    }
                    //execute the lot release action
                    l_ScheduleLotAction.scheduleLots(l_LotsToSchedule.toArray(new CLotReleaseInfo[0]), controlWindow, l_LotRunnable, true);
                }
            }
            catch (Exception e)
            {
                // All failures are only printed, so the user gets no feedback in the UI.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the Lot ID Panel an initializes it with correct content.
     *
     * @return  Panel with Lot ID.
     */
    protected Panel createLotIDPanel()
    {
        // Document for Document Filter.
        AbstractDocument l_Document;
        // Panel with input for autogenerated LotID.
        Panel l_LotIDPanel = new Panel(new MigLayout("fill, insets 0", "[][fill, grow]", "[fill, grow]"));
        l_LotIDPanel.setOpaque(false);
        this.m_CBAutomaticLotID = new CheckBox();
        this.m_CBAutomaticLotID.setName("CB:LotID");
        this.m_LotID = new TextField();
        this.m_LotID.setName("TF:LotID");
        // The text is set before any filter is attached, so this placeholder text is not subject to
        // the character filter.
        this.m_LotID.setText(LanguageManager2.getString("fabgui.SCHED.Message.0010"));
        l_Document = (AbstractDocument) this.m_LotID.getDocument();

        // A one-element array lets the listener keep the last user-typed lot id between toggles,
        // because a captured local must be effectively final.
        final String[] l_LotIDHolder = {""};
        String validValues = controlWindow.getRuntimeParameterFromServer(configKeys.LOTID_GENERATION_ALLOWED_CHARS);
        String toUpperCaseStr = controlWindow.getRuntimeParameterFromServer(configKeys.LOTID_TO_UPPER_CASE);
        boolean toUpperCase = false;
        try
        {
            // Any value other than a case-insensitive "true", or a missing one, leaves
            // upper-casing off.
            if (toUpperCaseStr != null && Boolean.parseBoolean(toUpperCaseStr.toLowerCase()))
            {
                toUpperCase = true;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        final CUppercaseDocumentFilter l_DocumentFilter = new CUppercaseDocumentFilter(
                validValues, 128, toUpperCase);
        this.m_CBAutomaticLotID.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_e)
            {
                if (p_e.getStateChange() == ItemEvent.SELECTED)
                {
                    // With a manual lot id, only the allowed characters are accepted (at most
                    // 128), and the wafer count is capped at 25.
                    l_Document.setDocumentFilter(l_DocumentFilter);
                    m_LotID.setText(l_LotIDHolder[0]);
                    m_LotID.setEnabled(true);
                    if (ASchedulingPanel.this.getSpinnerWaferQuantity() > 25)
                    {
                        // The value is lowered before the maximum is set, so the spinner never
                        // holds a value above its bound.
                        ASchedulingPanel.this.m_SPLotQty.setValue(new Integer(25));
                    }
                    ((SpinnerNumberModel) ASchedulingPanel.this.m_SPLotQty.getModel()).setMaximum(new Integer(25));
                }
                else
                {
                    // The typed id is saved and the filter is removed before the placeholder text
                    // is written back, so it is not filtered or upper-cased.
                    l_LotIDHolder[0] = m_LotID.getText();
                    l_Document.setDocumentFilter(null);
                    m_LotID.setText(LanguageManager2.getString("fabgui.SCHED.Message.0010"));
                    m_LotID.setEnabled(false);
                    ((SpinnerNumberModel) ASchedulingPanel.this.m_SPLotQty.getModel()).setMaximum(new Integer(2000));
                }
            }
        });

        // Any edit to the lot id re-evaluates the button states.
        l_Document.addDocumentListener(new DocumentListener()
        {
            @Override
            public void changedUpdate(DocumentEvent e)
            {
                ASchedulingPanel.this.validateButtonStates();
            }

            @Override
            public void insertUpdate(DocumentEvent e)
            {
                ASchedulingPanel.this.validateButtonStates();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                ASchedulingPanel.this.validateButtonStates();
            }
        });
        // initially not selected and disabled
        this.m_CBAutomaticLotID.setSelected(false);
        this.m_LotID.setEnabled(false);
        l_LotIDPanel.add(this.m_CBAutomaticLotID);
        l_LotIDPanel.add(this.m_LotID);
        return l_LotIDPanel;
    }

}
