/*
 * Builds the lot selection view of the lot information change window. It has a search area whose
 * card panel switches between product, lot ID and operation criteria, a sortable result table, and
 * buttons that open the priority, information, requeue and workflow views. A search reads the
 * visible criteria panel, adds the lot status, category and changeable filters, and fetches lots
 * through the lot info change service into the table model, capped by a server-side maximum. The
 * search, the refresh and the selection checks hold one lock object while they work on the table
 * model. Button enablement follows the user's rights, read once when the table is built, and the
 * validity of the current selection.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotSelectionTableModel;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CProgressCallback;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This Class contains the search options for Lots and the result table.
 * <p>
 * The specialized search panels are switched with the search type combo box.
 */
public final class CLotSelectionPanel extends Panel implements ISchedulerConstants {

    /**
     * The logger name is the class name of the frame that runs this initializer, which is this
     * class.
     */
    private static final Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * Name of the property that search criteria panels fire when their input turns valid or
     * invalid; its new value is a Boolean that drives the search button.
     */
    static final String sm_ValidProperty = "ValidProperty";
    /**
     * Static, so every instance and the static getControlWindow share the window passed to the
     * most recently built panel.
     */
    private static ILotInformationChangeWindow m_ControlWindow;
    private com.jalderia.fabgui.webgui.gui.table.Table m_Table;
    private TableSorter m_TableSorter;
    /**
     * Holds the rows in model order; the table shows them through m_TableSorter, so view indexes
     * must go through getModelRow before reaching this model.
     */
    private CLotSelectionTableModel m_TableModel;
    private CComponentInput<ComboBox> m_SearchType;   // switch by Product,Lot ID,.. eg.
    private CComponentInput<ComboBox> m_SearchCategory;
    private ComboBox m_CBLotStatus;
    /**
     * Card panel holding one criteria panel per search type, each added under its own component
     * name so show() can switch by name.
     */
    private CCardLayoutPanel m_SearchCriterias;
    private CLotSearchByProductIdPanel m_SearchProductIDPanel;
    private CLotSearchByLotIdPanel m_SearchLotIDPanel;
    private CLotSearchByOperationPanel m_SearchByOperationPanel;
    private CheckBox m_CBChangeable;
    private CheckBox m_CBPDIDFetch;
    /**
     * One shared listener that is moved from panel to panel whenever the search type changes, so
     * only the visible criteria panel controls the search button.
     */
    private PropertyChangeListener m_ValidPropertyChangeListener;
    private Button m_BTNSearch;
    private Label m_BTNStatusLabel;
    private Button m_BTNWorkflow;
    private Button m_BTNLotPriority;
    private Button m_BTNLotInformation;
    private Button m_BTNLotRequeue;
    /**
     * Monitor held by the search, the lot refresh and the selection validity checks while they
     * read or rebuild the table model.
     */
    private final Object m_TableLocker = new Object();
    /**
     * The three rights flags are copied from the control window in createTable and are not reread
     * later, so updateButtonStates works from that snapshot.
     */
    private boolean m_ReQueueRights = false;
    private boolean m_LotInformationRights = false;
    private boolean m_LotPriorityRights = false;
    /**
     * Supplies the configuration key under which the server holds the maximum number of search
     * results.
     */
    private final SchedulerConfigurationKeys configKeys = new SchedulerConfigurationKeys();

    /**
     * Constructor
     * @param p_ControlWindow ILotInformationChangeWindow
     */
    public CLotSelectionPanel(ILotInformationChangeWindow p_ControlWindow) {
        // Must be set before guiInit, because building the table and the buttons reads rights from
        // the control window.
        m_ControlWindow = p_ControlWindow;

        // Init GUI
        guiInit();
    } // public CLotSelectionPanel(ILotInformationChangeWindow p_ControlWindow)

    /**
     * Sets several field of the GUI with some reasonable start data.
     */
    protected void dataInit() {
        // Clears first so that a repeated call does not duplicate the four status entries.
        m_CBLotStatus.removeAllItems();
        m_CBLotStatus.addItem(CLotData.ELotType.WIP);
        m_CBLotStatus.addItem(CLotData.ELotType.BankIn);
        m_CBLotStatus.addItem(CLotData.ELotType.Scrapped);
        m_CBLotStatus.addItem(CLotData.ELotType.Shipped);
        // WIP is the default status filter; addLotToList passes the selected item to the service
        // as the LotType criterion.
        m_CBLotStatus.setSelectedItem(CLotData.ELotType.WIP);
        // Runs after the status list is filled; it blocks on a service call while the waiting
        // dialog is shown.
        updateProductList();
    } // protected void dataInit()

    /**
     * Load the Products from the service and populate the product search panel
     */
    private void updateProductList() {
        // Both may be null; every use of them below is guarded so the load still runs without a
        // lock or progress display.
        LayeredPane layeredPane = m_ControlWindow.getLayeredPane();
        CWaitingBarDialog waitingBarDlg = m_ControlWindow.getWaitingBarDialog();
        try {
            if (layeredPane != null) {
                // Locks the layered pane so the user cannot interact while the product list loads;
                // the finally block unlocks it on every path.
                layeredPane.lock();
            }
            if (waitingBarDlg != null) {
                // The dialog is reached through the window again here, while the finally block
                // hides the local reference.
                m_ControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0005");
                m_ControlWindow.getWaitingBarDialog().setText("fabgui.SCHED.Progress.0012");
            }

            LotCtrlCommonDataInterface lotCtrlCommonStartService =
                    (LotCtrlCommonDataInterface) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService(
                    "LCOMM.Service.LotCtrlCommonService");
            // Maps each lot category to its product category names; the current search category
            // picks the list passed to the service.
            Map<ELotCategory, List<String>> prodCategoryMap = m_ControlWindow.getMasterData().getProductCategories();
            // Stays null when master data has no category map, and null is then passed on to
            // getProductList.
            List<String> prodCategories = null;
            if (prodCategoryMap != null) {
                // The cast holds because the category combo box only ever receives ELotCategory
                // items in createUpperPanel.
                ELotCategory selectedItem = (ELotCategory) m_SearchCategory.getComponent().getSelectedItem();
                prodCategories = prodCategoryMap.get(selectedItem);
            }
            CProduct[] l_AvailableProductsResult = lotCtrlCommonStartService.getProductList(prodCategories, false,
                    m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
            // Replaces the product choices of the product search panel with the service result.
            m_SearchProductIDPanel.setProducts(Arrays.asList(l_AvailableProductsResult));
        } catch (UIException p_Exception) {
            // On a service failure the dialog is hidden before the error message box, so the box
            // is not shown behind a waiting bar.
            m_ControlWindow.getWaitingBarDialog().hide();

            // The message is the localized error text with the exception text appended after a
            // Details line.
            String m_StatusText = LanguageManager2.getString("fabgui.SCHED.Error.0002") + "\nDetails: ";
            m_StatusText += p_Exception.toString();

            // unlock the switch panel
            m_ControlWindow.lockSwitchPanel(false);

            // The finally block still runs after this return, unlocking the pane and hiding the
            // dialog.
            OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), "Error", "Error", m_StatusText, OptionPane.OPTION_OK);
            return;
        } finally {
            if (layeredPane != null) {
                layeredPane.unlock();
            }
            if (waitingBarDlg != null) {
                waitingBarDlg.hide();
            }
        }
    } // private void updateProductList()

    /**
     * Installs the following event listeners:
     * - Lot Information Change Event
     *
     * These listeners are installed at "WEBGUI_SCHEDULER_CLIENT"
     */
    public void installEventListeners() {
        try {
            // Registers on the event manager so that a lot change reported elsewhere refreshes the
            // matching row in this table.
            UIEventInterface theEventManager = m_ControlWindow.getUIPlugIn().getEventManager();
            // Update Events
            theEventManager.setEvent(m_ControlWindow, "WEBGUI_SCHEDULER_CLIENT", "WEBGUI_CLIENT",
                    "SCHEDULER_LOT_INFORMATION_CHANGED", new UIAction() {
                @Override
                protected void onEvent(EventEvent p_theData) throws UIException {
                    log.info("Lot Information Change Event received!" + p_theData.toString());
                    // The second argument is the default handed to getEvtData when the event
                    // carries no changed lot entry.
                    String l_EventLotID = p_theData.getEvtData("SCHEDULER_CHANGED_LOT", "");

                    // is this Lot ID valid
                    if ((l_EventLotID == null) || (l_EventLotID.trim().length() == 0)) {
                        log.error("Not a valid LotID <" + l_EventLotID + ">.");
                        return;
                    }
                    // Only a lot already in the table is refetched; an unknown ID is logged and
                    // ignored inside refreshLotInformation.
                    refreshLotInformation(l_EventLotID);
                }
            });
        } catch (UIException p_Ex) {
            // A failed registration is only logged, so the panel keeps working but lot change
            // events no longer reach this table.
            log.error("Error while installing the needed event listeners. " + "Without them, the program is'nt able to " + "catch lot information change events.",
                    p_Ex);
        }
    }

    /**
     * This is set up the panel
     */
    protected void guiInit() {
        setBorder(new TitledBorder("fabgui.SCHED.Titel.0013"));
        // One column with wrap, so each add below lands in its own row; the middle row has fill
        // and grow, so the table takes the spare height.
        setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[][fill, grow][]"));
        // Built first, because it creates the search panels and m_BTNSearch that the later parts
        // refer to.
        add(this.createUpperPanel());
        // createTable reads the rights flags, and its selection listener calls updateButtonStates,
        // which needs the buttons from createLowerPanel once a selection is made.
        add(new ScrollPane(createTable()));
        add(createLowerPanel());
        // Overrides the rights-based enabling done in createLowerPanel: these three buttons stay
        // disabled until updateButtonStates finds a valid selection.
        m_BTNLotPriority.setEnabled(false);
        m_BTNLotInformation.setEnabled(false);
        m_BTNLotRequeue.setEnabled(false);
    } // protected void guiInit()

    /**
     * creates the upper panel with the search options, 
     * and returns it
     * @return JPanel
     */
    private JPanel createUpperPanel() {
        Panel l_UpperPanel = new Panel();
        // PropertyChangeLister of the valid search subpanel
        m_ValidPropertyChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent p_Event) {
                m_BTNSearch.setEnabled(((Boolean) p_Event.getNewValue()));
            };
        };

        // "Changeable" checkbox
        m_CBChangeable = new CheckBox();
        m_CBChangeable.setHorizontalAlignment(SwingConstants.CENTER);
        // Wraps the checkbox with a localized caption; addLotToList later sends its state as the
        // Changeable criterion.
        CComponentInput<CheckBox> l_CBChangeable = new CComponentInput<CheckBox>("fabgui.SCHED.CheckBox.0004", m_CBChangeable);

        // "PDID Fetch"-CheckBox
        m_CBPDIDFetch = new CheckBox();
        m_CBPDIDFetch.setHorizontalAlignment(SwingConstants.CENTER);
        // When this box is ticked, addLotToList asks for PDInformation as well as the standard
        // fetch options.
        CComponentInput<CheckBox> l_CBPDIDFetch = new CComponentInput<CheckBox>("fabgui.SCHED.CheckBox.0005", m_CBPDIDFetch);

        // ComboBox - Lot Type
        m_CBLotStatus = new ComboBox();
        CComponentInput<ComboBox> l_CBLotStatus = new CComponentInput<ComboBox>("fabgui.SCHED.ComboBox.0006", m_CBLotStatus);

        // Lot Information Inputs:
        // - Product ID
        // - Lot ID
        // - ...
        m_SearchCriterias = createSearchCriteriaInputPanel();
        // Panel including search mechanisms
        l_UpperPanel.setShaper(new RectangleShaper(15, 3), 7);
        l_UpperPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

        // Data Panel
        m_SearchType = new CComponentInput<ComboBox>("fabgui.SCHED.ComboBox.0007", new ComboBox());
        // Fixed component names give the combo boxes and the table stable identifiers.
        m_SearchType.getComponent().setName("LICOverviewPanel:CB:LotID");
        m_SearchCategory = new CComponentInput<ComboBox>("fabgui.SCHED.ComboBox.0008", new ComboBox());
        m_SearchCategory.getComponent().setName("LICOverviewPanel:CB:CatID");
        // Created before the item listener below is attached, since that listener enables or
        // disables this button.
        m_BTNSearch = new Button("fabgui.SCHED.Button.0001", -1,
                new CSearchLotsAction());

        // Starts by showing a count of zero; updateStatusLabel later formats the same text with
        // the model row count.
        m_BTNStatusLabel = new Label(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Label.0007"), new Integer(0)));
        m_BTNStatusLabel.setBorder(new TitledBorder(""));

        // Add an ItemListener to the search type combo box
        m_SearchType.getComponent().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent p_Event) {
                // Each change of selection also fires a DESELECTED event for the old item; only
                // the SELECTED event does the switch.
                if (p_Event.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                // Remove the old PropertyChangeListener
                for (Component l_SearchType : m_SearchCriterias.getComponents()) {
                    l_SearchType.removePropertyChangeListener(m_ValidPropertyChangeListener);
                }
                // Panel einfuegen und den Listener auf den neuen reseten...
                CSearchType l_NewType = (CSearchType) p_Event.getItem();
                // Cards are registered under their component names in
                // createSearchCriteriaInputPanel, so showing a panel's name brings that panel to
                // the front.
                m_SearchCriterias.show(l_NewType.getSearchCriteriaPanel().getName());
                // Only the panel now shown carries the listener, for the sm_ValidProperty property
                // alone.
                l_NewType.getSearchCriteriaPanel().addPropertyChangeListener(sm_ValidProperty, m_ValidPropertyChangeListener);
                // Reset Search Button
                m_BTNSearch.setEnabled(l_NewType.getSearchCriteriaPanel().isValidInput());
            } // public void itemStateChanged(ItemEvent p_Event)
        });

        // The item listener is attached before these items, so the initial selection of the first
        // type is handled by it and shows the product panel.
        m_SearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0002", m_SearchProductIDPanel));
        m_SearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0008", m_SearchLotIDPanel));
        m_SearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0051", m_SearchByOperationPanel));
        // Index 0 selects the product search as the default type.
        m_SearchType.getComponent().setSelectedIndex(0);

        // Add Product Category Items
        m_SearchCategory.getComponent().addItem(ELotCategory.Production);
        m_SearchCategory.getComponent().addItem(ELotCategory.TestWafer);
        m_SearchCategory.getComponent().setSelectedIndex(0);
        // Add an ItemListener to the search category combo box
        m_SearchCategory.getComponent().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent p_Event) {
                // Reload the products in a separate thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateProductList();
                        updateButtonStates();
                    }
                }).start();
            }
        });

        // Three columns, the last growing; the first three inputs share the top row through split
        // 3.
        l_UpperPanel.setLayout(new MigLayout("fill", "[][][grow]", ""));
        l_UpperPanel.add(m_SearchType, "split 3, wmin 80lp");
        l_UpperPanel.add(m_SearchCategory, "wmin 801p");
        l_UpperPanel.add(l_CBLotStatus, "wmin 80lp, wrap");
        l_UpperPanel.add(m_SearchCriterias);
        // newline and split 2 put both checkboxes in one cell on a new row, with the search button
        // after them at the bottom.
        l_UpperPanel.add(l_CBPDIDFetch, "newline, split 2, growy");
        l_UpperPanel.add(l_CBChangeable, "growy");
        l_UpperPanel.add(m_BTNSearch, "bottom");
        // The status label spans the full width on its own final row.
        l_UpperPanel.add(m_BTNStatusLabel, "newline, spanx, growx");

        return l_UpperPanel;
    } // private JPanel createUpperPanel()

    /**
     * creates the information search panel
     * @return CCardLayoutPanel
     */
    private CCardLayoutPanel createSearchCriteriaInputPanel() {
        CCardLayoutPanel l_Panel = new CCardLayoutPanel();
        // Not opaque, so the styled upper panel shows through behind the criteria cards.
        l_Panel.setOpaque(false);


        // Product-ID-Search-Panel
        m_SearchProductIDPanel = new CLotSearchByProductIdPanel(this);
        l_Panel.add(m_SearchProductIDPanel,
                m_SearchProductIDPanel.getName());
        // Lot-ID-Search-Panel.
        m_SearchLotIDPanel = new CLotSearchByLotIdPanel(this);
        l_Panel.add(m_SearchLotIDPanel,
                m_SearchLotIDPanel.getName());

        // The third card, for search by operation; all three must exist before createUpperPanel
        // builds the search type items.
        m_SearchByOperationPanel = new CLotSearchByOperationPanel(this);
        l_Panel.add(m_SearchByOperationPanel,
                     m_SearchByOperationPanel.getName());

        return l_Panel;
    } // private CCardLayoutPanel createSearchCriteriaInputPanel()

    /**
     * create and sets up the result table
     * @return Table
     */
    private Table createTable() {
        // Create Table Model
        m_TableModel = new CLotSelectionTableModel();
        // Every model change, whether clear, add or replace, updates the row count shown in the
        // status label.
        m_TableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent p_e) {
                updateStatusLabel();
            }
        });
        // The sorter wraps the model; the table shows sorted view rows and getModelRow maps them
        // back.
        m_TableSorter = new TableSorter(m_TableModel);

        m_Table = new Table(m_TableSorter);
        m_Table.setName("LICOverviewPanel:TBL:OVERVIEW");
        m_Table.setShading(true);
        m_Table.setCellRenderer(new CTableRenderer());

        // Linking the sorter to the header lets it react to header clicks on columns.
        m_TableSorter.setTableHeader(m_Table.getTableHeader());


        // Several lots can be selected at once; each validity check then tests every selected lot.
        m_Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Enable row by row selection
        m_Table.setRowSelectionAllowed(true);

        // Size Settings for the Icon Column
        m_Table.getColumnModel().getColumn(CLotSelectionTableModel.TableColumn.ICON.ordinal()).setMaxWidth(28);

        // Rights are read once here; later changes to the user's rights are not seen until a new
        // panel is built.
        m_ReQueueRights = m_ControlWindow.hasReQueueRights();
        m_LotInformationRights = m_ControlWindow.hasLotInformationChangeRights();
        m_LotPriorityRights = m_ControlWindow.hasLotPriorityChangeRights();
        m_Table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent p_e) {
                // Skips the intermediate events of a drag selection and recomputes the buttons
                // once the selection settles.
                if (p_e.getValueIsAdjusting()) {
                    return;
                }
                updateButtonStates();
            } // public void valueChanged(ListSelectionEvent p_e)
        });
        return m_Table;
    } // private Table createTable()

    /**
     * Enables or disables the buttons LotRequeue, LotInformation and LotPriority
     */
    private void updateButtonStates() {
        // Requeue
        if (m_ReQueueRights) {
            m_BTNLotRequeue.setToolTipText(null);
            // getSelectedRowCount is checked first because each validity check returns true for an
            // empty selection.
            if ((m_Table.getSelectedRowCount() > 0) && isValidReQueueSelection()) {
                if ((m_BTNLotRequeue != null) && (!m_BTNLotRequeue.isEnabled())) {
                    m_BTNLotRequeue.setEnabled(true);
                }
            } else if ((m_BTNLotRequeue != null) && (m_BTNLotRequeue.isEnabled())) {
                m_BTNLotRequeue.setEnabled(false);
            }
        } else {
            // Without requeue rights the button keeps the disabled state from guiInit and only
            // gains the explanatory tooltip.
            m_BTNLotRequeue.setToolTipText("fabgui.SCHED.Message.0042");
        }

        // Lot Information
        if (m_LotInformationRights) {
            m_BTNLotInformation.setToolTipText(null);
            // Example: two selected production lots with no open workflow items, sharing product,
            // route, operation ID and operation number, enable the button; change the route of one
            // and it is disabled unless the user has the MultipleLotChange right.
            if ((m_Table.getSelectedRowCount() > 0) && isValidLotInfoChangeSelection()) {
                if ((m_BTNLotInformation != null) && (!m_BTNLotInformation.isEnabled())) {
                    m_BTNLotInformation.setEnabled(true);
                }
            } else if ((m_BTNLotInformation != null) && (m_BTNLotInformation.isEnabled())) {
                m_BTNLotInformation.setEnabled(false);
            }
        } else {
            m_BTNLotInformation.setToolTipText("fabgui.SCHED.Message.0042");
        }

        // Lot Priority
        if (m_LotPriorityRights) {
            m_BTNLotPriority.setToolTipText(null);
            if ((m_Table.getSelectedRowCount() > 0) && isValidPriorityChangeSelection()) {
                if ((m_BTNLotPriority != null) && (!m_BTNLotPriority.isEnabled())) {
                    m_BTNLotPriority.setEnabled(true);
                }
            } else if ((m_BTNLotPriority != null) && (m_BTNLotPriority.isEnabled())) {
                m_BTNLotPriority.setEnabled(false);
            }
        } else {
            m_BTNLotPriority.setToolTipText("fabgui.SCHED.Message.0042");
            // Only the priority branch also disables the button when the user lacks the right.
            if ((m_BTNLotPriority != null) && (m_BTNLotPriority.isEnabled())) {
                m_BTNLotPriority.setEnabled(false);
            }
        }
    } // private void updateButtonStates()

    /**
     * Creates the lower panel which contains all the buttons
     */
    protected Panel createLowerPanel() {
        // Collects the buttons in display order: workflow, priority, information, requeue.
        LinkedList<Button> l_List = new LinkedList<Button>();
        MigLayout l_Layout = new MigLayout("fill", "", "[pref]");
        Panel l_Panel = new Panel();


        // Set Style/Layout
        l_Panel.setStyle(new StyleID("GUI", "ButtonPanel"));
        l_Panel.setLayout(l_Layout);

        // Workflow
        m_BTNWorkflow = new Button("Workflow Tasks", -1);
        m_BTNWorkflow.setName("LICOverviewPanel:BTN:CHANGELOTINFORMATION");
        // Add Listener
        m_BTNWorkflow.setActionListener(new UIAction() {
            // The workflow view opens with no selection check; the test state is set after the
            // switch.
            protected void onAction(ActionEvent p_theData) throws UIException {
                m_ControlWindow.showWorkflowPanel();

                GuiState.setState(ETestStates.SWITCHED_TO_LOTDETAILS_READY);
            }
        });

        // Lot Priority
        m_BTNLotPriority = new Button("Change Lot Priority", -1);
        m_BTNLotPriority.setName("LICOverviewPanel:BTN:CHANGELOTINFORMATION");
        // Add Listener
        m_BTNLotPriority.setActionListener(new UIAction() {
            // Opens the priority view with no check here; the button itself is only enabled by
            // updateButtonStates when isValidPriorityChangeSelection passes.
            protected void onAction(ActionEvent p_theData) throws UIException {
                m_ControlWindow.showLotPriorityChangePanel();

                GuiState.setState(ETestStates.SWITCHED_TO_LOTDETAILS_READY);
            }
        });

        // Lot Information
        m_BTNLotInformation = new Button("Change Lot Information", -1);
        m_BTNLotInformation.setName("LICOverviewPanel:BTN:CHANGELOTINFORMATION");
        // Add Listener
        m_BTNLotInformation.setActionListener(new UIAction() {
            protected void onAction(ActionEvent p_theData) throws UIException {
                // Checked again at click time, because the selection can differ from the one that
                // enabled the button.
                if (isValidLotInfoChangeSelection()) {
                    m_ControlWindow.showLotInformationChangePanel();
                    GuiState.setState(ETestStates.SWITCHED_TO_LOTDETAILS_READY);
                } else {
                    // Hides any waiting bar before the warning so the message box is reachable.
                    m_ControlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                    		"fabgui.SCHED.Error.0011", "Warning",
                            "fabgui.SCHED.Error.0027", OptionPane.OPTION_OK);
                }
            }
        });

        // Lot Requeue
        m_BTNLotRequeue = new Button("Lot Requeue", -1);
        // Add Listener
        m_BTNLotRequeue.setActionListener(new UIAction() {
            protected void onAction(ActionEvent p_theData) throws UIException {
                // Requeue is rechecked on click with the same rules that enable the button:
                // production or test wafer lot types, WIP status, no open workflow items.
                if (isValidReQueueSelection()) {
                    m_ControlWindow.showLotRequeuePanel();
                } else {
                    m_ControlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Error.0011",
                    		"Warning", "fabgui.SCHED.Error.0027",
                            OptionPane.OPTION_OK);
                }
            }
        });

        // Apply Rights
        m_BTNWorkflow.setEnabled(m_ControlWindow.hasWorkflowViewRights());
        // Enabled here from the lot information change right rather than the priority right;
        // updateButtonStates later uses m_LotPriorityRights.
        m_BTNLotPriority.setEnabled(m_ControlWindow.hasLotInformationChangeRights());
        m_BTNLotInformation.setEnabled(m_ControlWindow.hasLotInformationChangeRights());
        m_BTNLotRequeue.setEnabled(m_ControlWindow.hasReQueueRights());

        // Add all into the list
        l_List.add(m_BTNWorkflow);
        l_List.add(m_BTNLotPriority);
        l_List.add(m_BTNLotInformation);
        l_List.add(m_BTNLotRequeue);

        // The button panel is centred horizontally and vertically in its cell.
        l_Panel.add(new CButtonPanel(l_List.toArray(new AbstractButton[0])), "pos 0.5al 0.5al");

        return l_Panel;
    } // protected Panel createLowerPanel()

    /**
     * this method analyses the selected table elements and returns a list of these
     * @return List<CLotData>
     */
    public List<CLotData> getSelectedElements() {
        // An empty selection yields an empty list; rows come back in view order, each mapped to
        // its model row.
        LinkedList<CLotData> l_ResultList = new LinkedList<CLotData>();

        // Held so that a search or refresh does not rebuild the model while the selected rows are
        // being read.
        synchronized (m_TableLocker) {
            for (int i : m_Table.getSelectedRows()) {
                l_ResultList.add(m_TableModel.getAt(getModelRow(i)));
            }
        }  // synchronized (m_TableLocker)
        return l_ResultList;
    } // public List<CLotData> getSelectedElements()

    /**
     * @return whether the selected Lots can be requeued: only Lots of a production or
     * test wafer lot type, in WIP and with no pending Workflows are allowed
     */
    protected boolean isValidReQueueSelection() {
        // Stays null when the category map is missing or master data fails to load, and the loop
        // below then rejects any selected lot.
        List<String> validLotTypes = null;
        try {
            Map<ELotCategory, List<String>> lotCategoryMap = m_ControlWindow.getMasterData().getLotTypeCategories();
            if (lotCategoryMap != null) {
                validLotTypes = new ArrayList<String>();
                // The valid lot types are the union of the Production and TestWafer type lists
                // from master data.
                validLotTypes.addAll(lotCategoryMap.get(ELotCategory.Production));
                validLotTypes.addAll(lotCategoryMap.get(ELotCategory.TestWafer));
            }
        } catch (UIException e) {
            log.error("Error fetching lot categories...");
        }
        // The selected view rows are read before the lock is taken, then mapped to model rows
        // inside it.
        int[] rows = m_Table.getSelectedRows();
        synchronized (m_TableLocker) {
            for (int currentRow : rows) {
                int modelRow = getModelRow(currentRow);
                CLotData currentLot = m_TableModel.getAt(modelRow);

                // right lot category
                if ((validLotTypes == null) || (!validLotTypes.contains(currentLot.getLotCatType()))) {
                    return false;
                }
                // right lot status
                if (!currentLot.getLotType().equals(CLotData.ELotType.WIP)) {
                    return false;
                }
                // all workflow items need to be done
                if (currentLot.hasOpenWorkflowItems()) {
                    return false;
                }
            }
            // Reached when all selected lots pass all three checks, or when nothing is selected.
            return true;
        }
    } // protected boolean isValidReQueueSelection()

    /**
     *
     * @return a boolean which tells whether lot priorities can change for a selection or not
     */
    private boolean isValidPriorityChangeSelection() {
        // The only rule for a priority change is that no selected lot has open workflow items; an
        // empty selection returns true.
        synchronized (m_TableLocker) {
            for (int currentRow : m_Table.getSelectedRows()) {
                int modelRow = getModelRow(currentRow);
                CLotData currentLot = m_TableModel.getAt(modelRow);

                // all workflow items need to be done
                if (currentLot.hasOpenWorkflowItems()) {
                    return false;
                }
            }
            return true;
        }
    } // private boolean isValidPriorityChangeSelection()

    /**
     *
     * @return a boolean which determines if lot information can be changed for this selection
     */
    protected boolean isValidLotInfoChangeSelection() {
        // Defaults to false when the right cannot be read, so the stricter same-operation rule
        // applies.
        boolean hasMultipleLotChange = false;
        try {
            hasMultipleLotChange = m_ControlWindow.hasRight("SCHEDNew.Right.MultipleLotChange");
        } catch (UIException p_Ex) {
            log.error("Error fetching user rights...");
        }
        List<String> validLotTypes = null;
        try {
            Map<ELotCategory, List<String>> lotCategoryMap = m_ControlWindow.getMasterData().getLotTypeCategories();
            if (lotCategoryMap != null) {
                // Unlike requeue, only Production lot types qualify for an information change;
                // test wafer lots are rejected.
                validLotTypes = lotCategoryMap.get(ELotCategory.Production);
            }
        } catch (UIException e) {
            log.error("Error fetching lot categories...");
        }

        // Reference values taken from the first qualifying lot; without the MultipleLotChange
        // right every later lot must match all four.
        String l_ProductID = null;
        String l_OperationID = null;
        String l_OperationNumber = null;
        String l_RouteID = null;

        int[] selectedRows = m_Table.getSelectedRows();

        synchronized (m_TableLocker) {
            for (int currentRow : selectedRows) {
                int modelRow = getModelRow(currentRow);
                CLotData currentLot = m_TableModel.getAt(modelRow);

                // right lot category
                if ((validLotTypes == null) || (!validLotTypes.contains(currentLot.getLotCatType()))) {
                    return false;
                }
                // all workflow items need to be done
                if (currentLot.hasOpenWorkflowItems()) {
                    return false;
                }

                // Operation-ID - Equal
                if (!hasMultipleLotChange) {
                    // If any reference is still null, the current lot becomes the new reference
                    // instead of being compared; a lot with a null field resets the reference.
                    if ((l_OperationID == null) || (l_ProductID == null) || (l_RouteID == null) || (l_OperationNumber == null)) {
                        l_OperationID = currentLot.getOriginalOperationId();
                        l_OperationNumber = currentLot.getCurrentOperationNumber();
                        l_ProductID = currentLot.getProductId();
                        l_RouteID = currentLot.getRouteId();
                    } else {
                        // Each comparison calls equals on the reference value, so a later lot with
                        // a null field counts as a mismatch.
                        if (!l_OperationID.equals(currentLot.getOriginalOperationId())) {
                            return false;
                        }
                        // Check RouteID
                        if (!l_RouteID.equals(currentLot.getRouteId())) {
                            return false;
                        }

                        // Check produktID
                        if (!l_ProductID.equals(currentLot.getProductId())) {
                            return false;
                        }

                        // Check Operation
                        if (!l_OperationNumber.equals(currentLot.getCurrentOperationNumber())) {
                            return false;
                        }
                    }
                }
            }
            // True for an empty selection, or when every selected lot passes the category and
            // workflow checks and, without the right, shares product, route, operation ID and
            // operation number.
            return true;
        }
    }

    /**
     * this method takes an index of a table row as it is displayed in the GUI, and returns
     * a valid index for the model
     * @param p_ViewIndex int
     * @return int
     */
    protected int getModelRow(int p_ViewIndex) {
        // Needed because sorting reorders the view; passing a view index straight to the model
        // would pick the wrong lot.
        return m_TableSorter.getModelRowIndex(p_ViewIndex);
    }

    /**
     * This ButtonAction does the search for the current type of lots.
     */
    public class CSearchLotsAction extends UIAction {
        protected void onAction(ActionEvent p_theData) throws UIException {
            try {
                // The lock is held for the whole validate, clear and fetch sequence, so selection
                // checks and refreshes wait until the new results are in.
                synchronized (m_TableLocker) {
                    // The visible card is always one of the three criteria panels, all of which
                    // this code uses as ILotSearchCriteriaPanel.
                    ILotSearchCriteriaPanel l_CurrentCriteriaPanel = (ILotSearchCriteriaPanel) m_SearchCriterias.getCurrentComponent();

                    // Rechecked here even though the search button follows validity, because the
                    // button state comes from property events.
                    if (!l_CurrentCriteriaPanel.isValidInput()) {
                        m_ControlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                        		"fabgui.SCHED.Error.0003", "Warning",
                                "fabgui.SCHED.Error.0030", OptionPane.OPTION_OK);
                        return;
                    }
                    CSearchCriteria l_SearchCriteria = l_CurrentCriteriaPanel.getCriteria();
                    // The table is cleared before the fetch, so a failed or empty search leaves it
                    // empty instead of showing old results.
                    m_TableModel.clear();
                    m_ControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0006");

                    // False means the service returned no lots; exceptions are handled by the
                    // catch below.
                    boolean l_Result = addLotToList(l_SearchCriteria);
                    if (!l_Result) {
                        m_ControlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                        		"fabgui.SCHED.Error.0003", "Warning",
                                "fabgui.SCHED.Error.0028", OptionPane.OPTION_OK);
                    }
                } // synchronized (m_TableLocker)
            } catch (Exception p_Exception) {
                m_ControlWindow.getWaitingBarDialog().hide();
                // The message shown to the user is the deepest cause's message formatted into the
                // localized error text.
                System.out.println("CUtils.getDeepestCause(p_Exception).getMessage(): " + CUtils.getDeepestCause(p_Exception).getMessage());
                String l_String = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0029"), CUtils.getDeepestCause(p_Exception).getMessage());
                OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                		"fabgui.SCHED.Error.0003", "Warning",
                        l_String, OptionPane.OPTION_OK);
            } finally {
                // Runs after every outcome, including the early return for invalid input, so
                // results are always shown sorted by lot ID ascending.
                if (m_TableSorter != null) {
                    m_TableSorter.setSortingStatus(CLotSelectionTableModel.TableColumn.LOT_ID.ordinal(), TableSorter.ASCENDING);
                }
                // Hidden again here so the waiting bar never stays up, whichever path was taken.
                m_ControlWindow.getWaitingBarDialog().hide();
            }
        } // protected void onAction(ActionEvent p_theData) throws UIException
    } // public class CSearchLotsAction extends UIAction

    /**
     * this method fetches the lots from siview, which meets the search criteria
     * and adds them to the table
     * @param p_SearchCriteria CSearchCriteria
     * @throws RemoteException
     * @throws UIException
     * @return boolean
     */
    protected boolean addLotToList(CSearchCriteria p_SearchCriteria)
            throws RemoteException, UIException {
        // The service is looked up by name on each call instead of being held in a field.
        ISchedulerLotInfoChangeInterface l_Service =
                (ISchedulerLotInfoChangeInterface) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

        // Current UserID...
        log.debug("Get user infos...");

        // Now use the Service for the LotData
        log.info("Fetching lots that maches the search criteria...");
        // These three filters are written into the caller's criteria object, so the paste path is
        // also filtered by the changeable flag, status and category.
        p_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.Changeable, m_CBChangeable.isSelected());
        p_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, m_CBLotStatus.getSelectedItem());
        p_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, m_SearchCategory.getComponent().getSelectedItem());

        CLotData[] l_Result = null;

        // Basic, ERP item, ERF and hold data are always fetched; PD information is added only on
        // request.
        CFetchCriteria l_FetchCriteria = new CFetchCriteria();
        l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.Basic);
        l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.ERPItem);
        l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.ERF);
        l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.HoldInformation);
        // the CFetchCriteria.EFetchOption.PDInformation LotData.Field will only be
        // added when the PDID fetch checkbox is selected
        if (m_CBPDIDFetch.isSelected()) {
            l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.PDInformation);
        }

        // The progress callback feeds the waiting dialog; the user name and password are passed
        // with each call.
        l_Result = l_Service.getLotList(p_SearchCriteria, l_FetchCriteria, new CProgressCallback(m_ControlWindow.getWaitingBarDialog()),
                m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
        if ((l_Result != null) && (l_Result.length != 0)) {
            // get maximum number of results from configuration
            String maxResultStr = m_ControlWindow.getRuntimeParameterFromServer(configKeys.LOT_INFO_CHANGE_MAX_RESULTS);
            int maxResults = 0;
            try {
                if (maxResultStr != null) {
                    maxResults = Integer.parseInt(maxResultStr);
                }
            } catch (Exception ex) {
                log.warn("error parsing parameter LotInfoChgMaxResults value " + maxResultStr);
            }
            List<CLotData> resultList = Arrays.asList(l_Result);
            // The cap applies only when positive, so 0 means no limit; example: 1200 lots with a
            // maximum of 1000 show a warning and keep the first 1000 in returned order.
            if ((l_Result.length > maxResults) && (maxResults > 0)) {
                m_ControlWindow.getWaitingBarDialog().hide();
                OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                		"fabgui.SCHED.Error.0002", "Warning",
                        MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0045"), maxResults), OptionPane.OPTION_OK);
                // subList keeps only the first maxResults lots of the service result.
                resultList = resultList.subList(0, maxResults);
            }
            m_TableModel.add(resultList);
            // True even when the list was cut to the maximum; false only for a null or empty
            // service result.
            return true;
        } else {
            return false;
        }
    } // protected boolean addLotToList(CSearchCriteria p_SearchCriteria)

    /**
     * Updates the Lot Information of the belonging of the given LotID.
     * It searches this Lot out of the current fetched ID
     *
     * @param p_LotID String
     */
    public void refreshLotInformation(String p_LotID) {
        try {
            // Set the waiting screen, if this panel is currently shown
            if (m_ControlWindow.getCurrentComponentOnSwitchPanel() ==
                    this) {
                // Switch text in the waiting screen
                m_ControlWindow.getWaitingBarDialog().setText("fabgui.SCHED.Error.0002");
                // Lock the switch panel while changing the lot information in the table.
                m_ControlWindow.lockSwitchPanel(true);
            }

            // Create the Search criteria (necessary information for the service call)
            CSearchCriteria l_SearchCriteria = new CSearchCriteria();

            // Service
            ISchedulerLotInfoChangeInterface l_Service =
                    (ISchedulerLotInfoChangeInterface) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

            synchronized (m_TableLocker) {
                // List with the current "old" lots
                List<CLotData> l_CurrentLots = m_TableModel.getElements();
                CLotData l_FoundLot = null;
                for (CLotData p_Data : l_CurrentLots) {
                    if (p_Data.getLotId().equals(p_LotID)) {
                        l_FoundLot = p_Data;
                    }
                }
                // The finally block still runs after this return and unlocks the switch panel when
                // this panel is shown.
                if (l_FoundLot == null) {
                    log.info("No Lot was found with ID <" + p_LotID + ">.");
                    return;
                }
                log.info("Found Lot with ID <" + p_LotID + ">. Refreshing its informations...");

                // The refetch searches by the lot's ID and its current lot type, plus the category
                // currently selected in the combo box.
                l_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, l_FoundLot.getLotId());
                l_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, l_FoundLot.getLotType());
                l_SearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, m_SearchCategory.getComponent().getSelectedItem());

                CFetchCriteria l_FetchCriteria = new CFetchCriteria();
                // A refresh asks for all fetch options, more than the standard search, and reports
                // no progress.
                l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);
                CLotData[] l_Result = null;
                l_Result = l_Service.getLotList(l_SearchCriteria, l_FetchCriteria, null,  // no progress callback
                        m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                // Replace the Lot information
                if ((l_Result != null) && (l_Result.length > 0)) {
                    // Only the first result replaces the old row; the model change also updates
                    // the status label through the model listener.
                    m_TableModel.replaceObject(l_FoundLot, l_Result[0]);
                    log.info("...done.");
                } else {
                    log.error("This shouldn't happen. The current lot with ID <" + l_FoundLot.getLotId() + "> was not found at SiView!");
                }
            } // synchronized (m_TableLocker)
        } catch (Exception p_Ex) {
            // Any failure, including a service error, is only logged and leaves the old row in
            // place.
            log.error("Error while fetching lot information!", p_Ex);
        } finally {
            // Unlocks under the same condition as the lock, checked again at the end of the call.
            if (m_ControlWindow.getCurrentComponentOnSwitchPanel() == this) {
                // Unlock the switch panel
                m_ControlWindow.lockSwitchPanel(false);
            }
        }
    } // public void refreshLotInformation(String p_LotID)


    /**
     * @return ELotCategory
     */
    public ELotCategory getSelSearchCategory() { // return combo box contents
        // Null until createUpperPanel has built the category combo box.
        if (m_SearchCategory == null) {
            return null;
        }
        return (ELotCategory) m_SearchCategory.getComponent().getSelectedItem();
    }

    /**
     * @return ELotCategory
     */
    public ELotCategory getEffSearchCategory() { // return actual contents of table
        // Returns the category of the lots actually in the table, which can differ from the combo
        // box selection after it is changed without a new search.
        ELotCategory result = null;

        if (m_ControlWindow != null) {
            // Only the first model row is inspected; example: if its category type appears in the
            // TestWafer list of the master data map, TestWafer is returned.
            if (m_TableModel.getRowCount() > 0) {
                CLotData lotData = m_TableModel.getAt(0);
                String lotCatType = lotData.getLotCatType();
                try {
                    CMasterData masterData = m_ControlWindow.getMasterData();
                    if ((lotCatType != null) && (masterData != null) && (masterData.getLotTypeCategories() != null)) {
                        // The first map entry whose type list contains the category type wins; no
                        // match, no master data or an empty table returns null.
                        for (Iterator entryIterator = masterData.getLotTypeCategories().entrySet().iterator(); entryIterator.hasNext(); ) {
                            Map.Entry<ELotCategory, List<String>> entry = (Map.Entry)entryIterator.next();
                            List<String> lotTypes = entry.getValue();

                            if ((lotTypes != null) && (lotTypes.contains(lotCatType))) {
                                result = entry.getKey();
                                break;
                            }
                        }
                    }
                } catch (UIException e) {
                    // A master data failure is logged and null is returned.
                    log.error("Unable to retrieve master data: ", e);
                }
            }
        }

        return result;
    }


    /**
     * Inner Class of a search Type
     */
    public class CSearchType {
        /**
         * Holds the localized caption key of the search type, which toString returns.
         */
        public String m_Type;
        /**
         * The criteria panel that the type switch shows and attaches the validity listener to.
         */
        public ILotSearchCriteriaPanel m_SearchCriteriaPanel;

        /**
         * create a new instance of this class
         * @param p_type String
         * @param p_searchCriteriaPanel ILotSearchCriteriaPanel
         */
        public CSearchType(String p_type, ILotSearchCriteriaPanel p_searchCriteriaPanel) {
            m_Type = p_type;
            m_SearchCriteriaPanel = p_searchCriteriaPanel;
        }

        /**
         * @return String
         */
        public String getType() {
            return m_Type;
        }

        /**
         * @param p_type String
         */
        public void setType(String p_type) {
            m_Type = p_type;
        }

        /**
         * @return ILotSearchCriteriaPanel
         */
        public ILotSearchCriteriaPanel getSearchCriteriaPanel() {
            return m_SearchCriteriaPanel;
        }

        /**
         * @param p_searchCriteriaPanel ILotSearchCriteriaPanel
         */
        public void setSearchCriteriaPanel(ILotSearchCriteriaPanel p_searchCriteriaPanel) {
            m_SearchCriteriaPanel = p_searchCriteriaPanel;
        }

        /**
         * @return String
         */
        @Override
        public String toString() {
            // Returns the type key, so the combo box item's text is that key.
            return m_Type;
        }
    } // public class CSearchType

    /**
     * Reads the system clipboard as text, splits it into lot IDs and loads those lots into the
     * table, then lists any IDs that no lot was found for.
     */
    final void handlePasteAction() {
        List<String> lotIdList;
        try {
            log.debug("Paste Lotlist");
            // A clipboard without text makes getTransferData throw, which the outer catch logs
            // before returning.
            String pasteString =
                (String)Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);

            if (pasteString == null) {
                return;
            }
            // Any run of spaces, commas, semicolons, line breaks or tabs separates IDs; example:
            // "L1, L2;L1\nL3" splits into L1, L2, L1 and L3.
            String[] lotIds = pasteString.trim().split("[ ,;\n\r\t]+");
            // Duplicates are dropped through the HashSet, so the example becomes L1, L2 and L3 in
            // no fixed order.
            lotIdList = new ArrayList<String>(new HashSet<String>(Arrays.asList(lotIds)));

            if (lotIdList.isEmpty()) {
                return;
            }

            // The waiting bar runs in determinate mode from 0 to the number of IDs; the finally
            // block returns it to indeterminate mode.
            m_ControlWindow.getWaitingBarDialog().enableDeterminateMode(0, lotIdList.size());
            m_ControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0043");
            // Unlike the button search, this clear and the fetch below do not hold m_TableLocker.
            m_TableModel.clear();

            CSearchCriteria criteria = new CSearchCriteria();
            // The lot ID list is the only criterion set here; addLotToList adds the status,
            // category and changeable filters from the upper panel.
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIdList);

            try {
                // The boolean result is not used; lots that were not found show up in the list
                // built below.
                addLotToList(criteria);
            } catch (UIException e) {
                log.error("Error while getting the lotlist from SiView!", e);
                // Returning here, or from the outer catch, skips the missing-lot report, the
                // sorting and the final GUI state.
                return;
            }
        } catch (Exception e) {
            log.error("CPasteLotList:onAction", e);
            return;
        } finally {
            m_ControlWindow.getWaitingBarDialog().enableIndeterminateMode();
            m_ControlWindow.getWaitingBarDialog().hide();
        }

        boolean l_ShowMessageBox = false;

        StringBuilder l_ResultText = new StringBuilder();
        l_ResultText.append("<html>");

        // --- Not found Lots ---
        ArrayList<String> l_NoLotInformationFoundList = new ArrayList<String>();
        // Each pasted ID that is not in the table after the fetch counts as not found; it may also
        // have been filtered out or cut off by the result maximum.
        for (String lotId : lotIdList) {
            if (!containsLotID(lotId)) {
                l_NoLotInformationFoundList.add(lotId);
            }
        }
        if (!l_NoLotInformationFoundList.isEmpty()) {
            l_ShowMessageBox = true;
            // The report is HTML: a bold localized heading followed by one ID per line.
            l_ResultText.append("<b>");
            l_ResultText.append(LanguageManager2.getString("fabgui.SCHED.Error.0037"));
            l_ResultText.append("</b>");
            l_ResultText.append("<br>");
            for (String l_LotID : l_NoLotInformationFoundList) {
                l_ResultText.append(l_LotID);
                l_ResultText.append("<br>");
            }
        }
        l_ResultText.append("</html>");
        // ---------------------------

        if (l_ShowMessageBox) {
            Panel l_ContentPanel = new Panel(new MigLayout("fill", "[fill, grow, 350lp]", "[fill, grow]"));
            Label l_textArea = new Label(l_ResultText.toString());
            ScrollPane l_ScrollPane = new ScrollPane(l_textArea, true);
            // The scroll pane is capped at 150lp in height, so a long list of missing IDs scrolls
            // instead of growing the dialog.
            l_ContentPanel.add(l_ScrollPane, "hmax 150lp");
            l_ScrollPane.setOpaque(false);
            l_ScrollPane.getViewport().setOpaque(false);

            OptionPane.showDialog(m_ControlWindow.getLayeredPane(),
            		"fabgui.SCHED.Error.0011", l_ContentPanel, OptionPane.OPTION_OK);
        }

        // Same ordering as after a button search: ascending by lot ID.
        if (m_TableSorter != null) {
            m_TableSorter.setSortingStatus(CLotSelectionTableModel.TableColumn.LOT_ID.ordinal(), TableSorter.ASCENDING);
        }

        // Marks the end of the paste load in the GUI state.
        GuiState.setState(ETestStates.LOT_FETCHING_DONE);
    } // final void handlePasteAction()

    /**
     * @param p_LotID String
     * @return boolean
     */
    protected boolean containsLotID(String p_LotID) {
        // Linear scan over all model rows, done once per pasted ID by handlePasteAction.
        List<CLotData> l_LotList = m_TableModel.getElements();
        for (CLotData l_Lot : l_LotList) {
            if (l_Lot.getLotId().equals(p_LotID)) {
                return true;
            }
        }
        return false;
    } // protected boolean containsLotID(String p_LotID)

    /**
     * Called from the table model listener on every change, so the label always shows the current
     * row count.
     */
    protected void updateStatusLabel() {
        m_BTNStatusLabel.setText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Label.0007"), new Integer(
                m_TableModel.getRowCount())));
    } // protected void updateStatusLabel()

    /**
     * @return ComboBox
     */
    public final ComboBox getCBLotType() {
        // Gives direct access to the lot status combo box that dataInit fills.
        return m_CBLotStatus;
    }

    /**
     * @return ILotInformationChangeWindow
     */
    public static ILotInformationChangeWindow getControlWindow() {
        // Static access to the window of the most recently built panel, since the field is shared
        // across instances.
        return m_ControlWindow;
    }

} // Class CLotSelectionPanel
