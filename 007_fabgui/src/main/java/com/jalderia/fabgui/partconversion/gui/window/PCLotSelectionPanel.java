/*
 * Lets the user find lots and pick them for parts conversion. A combo box chooses one of three
 * search criteria panels (lot Id, product Id, operation), which a card layout shows one at a time.
 * The search button runs PCSearchLotsAction, which passes the active panel's criteria to
 * addLotToList; the fetched lots then fill a sortable table that allows several rows to be
 * selected. A single property listener follows the active panel's valid property and enables or
 * disables the search button, and every table model change updates the count in the status label.
 * The schedule button hands over to the parent window's parts conversion panel, which can read the
 * chosen rows through getSelectedElements. A search, a selection read and a single-lot refresh
 * each hold pcTableLocker while they touch the table; handlePasteAction is a second entry point
 * that searches a pasted list of lot Ids.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.partconversion.PartsConversionsConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotSelectionTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.ILotSearchCriteriaPanel;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CProgressCallback;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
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
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Provides function for lot selection. It switches between the search panel
 * (product Id, operation, lot Id) and a table displaying the search result.
 */
public class PCLotSelectionPanel extends Panel implements ISchedulerConstants {

    private static final long serialVersionUID = 1L;
    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(PCLotSelectionPanel.class);
    /**
     * Name of the bound property that the search criteria panels fire.
     * pcValidPropertyChangeListener casts its new value to Boolean and copies it into the search
     * button's enabled state.
     */
    static final String SMVALIDPROPERTY = "ValidProperty";
    /** Reference to parent control window. */
    private final LotBasedPartsConversionWindow pcControlWindow;
    /** Table to display elements. */
    private Table pcTable;
    /** Sorter of the table. */
    private TableSorter pcTableSorter;
    /** Data model for display elements. */
    private CLotSelectionTableModel mTableModel;
    /** Select search method panel. */
    private CComponentInput<ComboBox> pcSearchType;
    /** Shows search product/operation/lot panels. */
    private CCardLayoutPanel pcSearchCriterias;
    /** Search panel for product Id. */
    private PCLotSearchByProductIdPanel pcSearchProductIDPanel;
    /** Search panel for lot Id. */
    private PCLotSearchByLotIdPanel pcSearchLotIDPanel;
    /** operation search criteria panel. */
    private PCLotSearchByOperationPanel pcSearchByOperationPanel;
    /** Property change listener for valid property. */
    private transient PropertyChangeListener pcValidPropertyChangeListener;
    /** Search Button. */
    private Button pcBTNSearch;
    /** Status label. */
    private Label pcBTNStatusLabel;
    /** Schedule button. */
    private Button pcBTNScheduleParts;
    /** Lock object for table. */
    private final Object pcTableLocker = new Object();
    /** Runtime options. */
    private final PartsConversionsConfigurationKeys configKeys = new PartsConversionsConfigurationKeys();
    /**
     * Product list from the last successful updateProductList call, or null until one succeeds.
     * resetInput reuses it to refill the product panel without calling the service again.
     */
    private CProduct[] lAvailableProductsResult;

    /**
     * Constructor.
     * @param pcLotInformationChangeWindow parent window.
     */
    public PCLotSelectionPanel(final LotBasedPartsConversionWindow pcLotInformationChangeWindow) {
        // The parent must be set before guiInit runs, because createLowerPanel reads the parent's
        // lot information change rights and the window's services.
        pcControlWindow = pcLotInformationChangeWindow;
        guiInit();
    }

    /**
     * Gets the list of Products available for the logged site. Add the product
     * list to the ProductIDSearchPanel GUI
     */
    private void updateProductList() {
        
        // Either the layered pane or the waiting dialog may be null, so each is locked or shown
        // only when present. The finally block repeats the same null checks, so the pane is
        // unlocked and the dialog hidden after success and after a UIException alike.
        LayeredPane layeredPane = pcControlWindow.getLayeredPane();
        CWaitingBarDialog waitingBarDlg = pcControlWindow.getWaitingBarDialog();
        try {
            if (layeredPane != null) {
                layeredPane.lock();
            }
            if (waitingBarDlg != null) {
                pcControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0005");
                pcControlWindow.getWaitingBarDialog().setText("fabgui.SCHED.Progress.0012");
            }
            // The common lot control service is looked up by name through the plug-in's service
            // manager each time the list is refreshed.
            final LotCtrlCommonDataInterface lotCtrlCommonStartService
                = (LotCtrlCommonDataInterface) pcControlWindow.getUIPlugIn().getServiceManager().
                getLocalService("LCOMM.Service.LotCtrlCommonService");
            // The call passes a null category list and false as its flag; this method does not
            // decide how the service reads those arguments.
            List<String> prodCategories = null;
            // The raw array is kept in the field so that resetInput can later hand the same
            // products to the product panel.
            lAvailableProductsResult = lotCtrlCommonStartService.getProductList(prodCategories, false,
                pcControlWindow.getUser(), pcControlWindow.getUserPassword());
            // update ProductIDSearchPanel with productId list
            pcSearchProductIDPanel.setProducts(Arrays.asList(lAvailableProductsResult));
        } catch (UIException exception) {
            // On a UIException the exception is logged and the switch panel is unlocked. An error
            // dialog then shows the localized text, followed by "Details:" and the exception's
            // text.
            LOGGER.error("exception", exception);
            pcControlWindow.getWaitingBarDialog().hide();
            final StringBuilder errorMessage = new StringBuilder(LanguageManager2.getString("fabgui.SCHED.Error.0002"))
                .append(
                "\nDetails: ").append(exception.toString());
            pcControlWindow.lockSwitchPanel(false);
            OptionPane.showMessageDialog(pcControlWindow.getLayeredPane(), "Error", "Error", errorMessage.toString(), OptionPane.OPTION_OK);
        } finally {
            if (layeredPane != null) {
                layeredPane.unlock();
            }
            if (waitingBarDlg != null) {
                waitingBarDlg.hide();
            }
        }
        
    }

    /**
     * Init of the panel controls.
     */
    protected final void guiInit() {

        setBorder(new TitledBorder("fabgui.SCHED.Titel.0013"));
        // One column that fills the width and three rows: the search area, the table (which takes
        // all spare height) and the button panel.
        setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[][fill, grow][]"));
        add(createUpperPanel());
        add(new ScrollPane(createTable()));
        // createLowerPanel creates pcBTNScheduleParts, so the next line works only because this
        // call comes first.
        add(createLowerPanel());
        // The schedule button starts disabled whatever the rights check in createLowerPanel set.
        // From then on updateButtonStates sets its state from the table selection.
        pcBTNScheduleParts.setEnabled(false);
    }

    /**
     * Creates panel containing search type combo box and the different search
     * criteria panels.
     *
     * @return component containing panel ui components
     */
    private JPanel createUpperPanel() {
        final Panel upperPanel = new Panel();

        // One listener instance serves all search panels. The item listener moves it to whichever
        // panel is active, so only that panel's valid property drives the search button.
        pcValidPropertyChangeListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent event) {
                pcBTNSearch.setEnabled((Boolean) event.getNewValue());
            }
        };

        // The criteria panels must exist before the combo items are added below, because each
        // CSearchType keeps a reference to its panel and the item listener reads it.
        pcSearchCriterias = createSearchCriteriaInputPanel();
        upperPanel.setShaper(new RectangleShaper(15, 3), 7);
        upperPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

        // create search type combobox
        pcSearchType = new CComponentInput<ComboBox>("fabgui.SCHED.ComboBox.0007", new ComboBox());
        pcBTNSearch = new Button("fabgui.LotSelectionPanel.Button.0001", -1, new PCSearchLotsAction());

        // The label first shows a count of 0 in the localized pattern; updateStatusLabel later
        // fills the same pattern with the model's row count.
        pcBTNStatusLabel = new Label(new MessageFormat(LanguageManager2.getString("fabgui.SCHED.Label.0007"))
            .format(new Object[]{0}));
        pcBTNStatusLabel.setBorder(new TitledBorder(""));
        pcSearchType.getComponent().addItemListener(new ItemListener() {
            /**
             * Activate search panel, delete old pcTable content.
             * @param pEvent state change
             */
            public void itemStateChanged(ItemEvent pEvent) {
                // Ignore deselection events
                if (pEvent.getStateChange() == ItemEvent.DESELECTED) {
                    // A change of selection in the combo fires a DESELECTED event for the old item
                    // and a SELECTED event for the new one. Returning on DESELECTED makes the rest
                    // run once per change.
                    return;
                }
                // The shared listener is removed from every card, not only from the previously
                // active one, so no panel keeps a leftover registration.
                for (final Component searchType : pcSearchCriterias.getComponents()) {
                    searchType.removePropertyChangeListener(pcValidPropertyChangeListener);
                }

                // Every item that this class adds is a CSearchType, so the cast holds for those
                // entries.
                final CSearchType newType = (CSearchType) pEvent.getItem();

                // Cards are keyed by the panel's component name, the same key
                // createSearchCriteriaInputPanel used when adding each panel.
                pcSearchCriterias.show(newType.getSearchCriteriaPanel().getName());
                // Only the product Id card reloads its products, and the name is compared without
                // regard to case. The load runs on a new thread, so this listener returns without
                // waiting for the service.
                if ("PNL:ProductID".equalsIgnoreCase(newType.getSearchCriteriaPanel().getName())) {
                    // Refresh products list at 'product' selection.
                    // Start product list update in a thread.
                    final Thread t = new Thread(new Runnable() {

                        public void run() {
                            updateProductList();
                        }
                    });
                    t.start();
                }

                // The listener is registered for the valid property only. The button state is
                // seeded from isValidInput right away, since the panel fires nothing until its
                // input changes.
                newType.getSearchCriteriaPanel().addPropertyChangeListener(SMVALIDPROPERTY, pcValidPropertyChangeListener);
                pcBTNSearch.setEnabled(newType.getSearchCriteriaPanel().isValidInput());
                // The guard matters at start-up: guiInit calls createUpperPanel before
                // createTable, so mTableModel is still null during the first selection. Later,
                // switching the search type empties the previous results.
                if (mTableModel != null) {
                    mTableModel.clear();
                }
            }
        });

        // The order of the items fixes the combo indices: 0 is lot Id, 1 is product Id, 2 is
        // operation. resetInput adds them again in this same order.
        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0008", pcSearchLotIDPanel));
        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0002", pcSearchProductIDPanel));
        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0051", pcSearchByOperationPanel));

        // Makes lot Id the initial search type, so its card is shown first and the valid listener
        // is attached to it.
        pcSearchType.getComponent().setSelectedIndex(0);

        upperPanel.setLayout(new MigLayout("fill", "[][]", "[][]"));
        // The combo's input component has a minimum width of 80 logical pixels.
        upperPanel.add(pcSearchType, "split 3, wmin 80lp");
        upperPanel.add(pcSearchCriterias, "newline");
        upperPanel.add(pcBTNSearch, "newline, center, bottom");
        // The status label sits on its own line and spans and grows across the full width of the
        // search area.
        upperPanel.add(pcBTNStatusLabel, "newline, spanx, growx");

        return upperPanel;
    }

    /**
     * Creates the search panels for the different search types.
     *
     * @return panel to switch the different search type panels.
     */
    private CCardLayoutPanel createSearchCriteriaInputPanel() {
        // Each panel gets this selection panel as its owner and is added under its own getName(),
        // which is the key that show() later uses.
        final CCardLayoutPanel panel = new CCardLayoutPanel();

        panel.setOpaque(false);

        // The product Id panel is created first, but the combo lists lot Id first; card order here
        // does not affect which card is shown.
        pcSearchProductIDPanel = new PCLotSearchByProductIdPanel(this);
        panel.add(pcSearchProductIDPanel, pcSearchProductIDPanel.getName());

        pcSearchLotIDPanel = new PCLotSearchByLotIdPanel(this);
        panel.add(pcSearchLotIDPanel, pcSearchLotIDPanel.getName());

        pcSearchByOperationPanel = new PCLotSearchByOperationPanel(this);
        panel.add(pcSearchByOperationPanel, pcSearchByOperationPanel.getName());

        return panel;
    }

    /**
     * Creates the pcTable with different settings.
     *
     * @return pcTable for lot selection
     */
    private Table createTable() {
        // Model
        mTableModel = new CLotSelectionTableModel();
        // Every event from the model refreshes the row count in the status label, so the count
        // follows clear, add and replace.
        mTableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                updateStatusLabel();
            }
        });
        // The table displays the model through the sorter, so view rows differ from model rows
        // once the table is sorted; getModelRow converts between the two.
        pcTableSorter = new TableSorter(mTableModel);
        pcTable = new Table(pcTableSorter);
        pcTable.setShading(true);
        pcTable.setCellRenderer(new CTableRenderer());
        pcTableSorter.setTableHeader(pcTable.getTableHeader());



        // Several rows and separate ranges may be selected at once; getSelectedElements returns
        // all of them.
        pcTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        pcTable.setRowSelectionAllowed(true);

        // set Icon coloumn width
        pcTable.getColumnModel().getColumn(CLotSelectionTableModel.TableColumn.ICON.ordinal()).
            setMaxWidth(28);

        // Each finished change of selection decides again whether the schedule button is enabled.
        pcTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent pE) {
                // Events fired while a selection is still being dragged are skipped, so the button
                // state is worked out once for each finished selection.
                if (pE.getValueIsAdjusting()) {
                    return;
                }
                updateButtonStates();
            }
        });

        return pcTable;
    }

    /**
     * Updates the schedule button.
     */
    private void updateButtonStates() {
        // The button is enabled only when at least one row is selected and
        // isValidLotInfoChangeSelection agrees. setEnabled is called only when the state actually
        // changes; for example, adding a second row while the button is already enabled changes
        // nothing.
        pcBTNScheduleParts.setToolTipText(null);
        if (!(pcTable.getSelectedRowCount() > 0 && isValidLotInfoChangeSelection())) {
            if ((pcBTNScheduleParts != null) && pcBTNScheduleParts.isEnabled()) {
                pcBTNScheduleParts.setEnabled(false);
            }
        } else {
            if ((pcBTNScheduleParts != null) && !pcBTNScheduleParts.isEnabled()) {
                pcBTNScheduleParts.setEnabled(true);
            }
        }
    }

    /**
     * Creates the button panel with the schedule button.
     *
     * @return panel with buttons
     */
    protected final Panel createLowerPanel() {
        final List<Button> list = new LinkedList<Button>();
        final MigLayout layout = new MigLayout("fill", "", "[pref]");
        final Panel panel = new Panel();

        panel.setStyle(new StyleID("GUI", "ButtonPanel"));
        panel.setLayout(layout);

        // Apply button
        pcBTNScheduleParts = new Button("fabgui.LotSelectionPanel.Button.0002", -1);
        // The action checks the selection rule again at click time, since the enabled state is
        // only refreshed on selection events.
        pcBTNScheduleParts.setActionListener(new UIAction() {

            /**
             * Shows the parts conversion panel for the selected lots.
             * @param ptheData event
             * @exception UIException error
             */
            protected void onAction(final ActionEvent ptheData) throws UIException {
                if (isValidLotInfoChangeSelection()) {
                    try {

                        // Shows the waiting dialog with empty text before the parent switches to
                        // the parts conversion panel. A RemoteException from that switch is only
                        // logged.
                        pcControlWindow.getWaitingBarDialog().display("");
                      
                        pcControlWindow.showPartsConversionPanel();
                    } catch (RemoteException e) {
                        LOGGER.error("Exception: " + e);
                    }

                } else {
                    // When the selection is not accepted, any waiting dialog is hidden and a
                    // warning is shown instead of switching panels.
                    pcControlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(pcControlWindow.getLayeredPane(),
                        "fabgui.SCHED.Error.0011",
                        "Warning",
                        "fabgui.SCHED.Error.0027",
                        OptionPane.OPTION_OK);
                }
            }
        });
        // The initial state comes from the user's rights, but guiInit disables the button again
        // right after this panel is built.
        pcBTNScheduleParts.setEnabled(pcControlWindow.hasLotInformationChangeRights());
        list.add(pcBTNScheduleParts);

        // The position constraint places the button panel at the middle of the available width and
        // height.
        panel.add(new CButtonPanel(list.toArray(new AbstractButton[list.size()])), "pos 0.5al 0.5al," + "Right");
        return panel;
    }

    /**
     * Return selected lot elements in pcTable.
     *
     * @return list of selected lot elements.
     */
    public List<CLotData> getSelectedElements() {
        // The list is filled while holding pcTableLocker, so a running search or refresh cannot
        // clear or replace rows between reading the selected view indices and mapping them to the
        // model.
        final List<CLotData> resultList = new LinkedList<CLotData>();
        synchronized (pcTableLocker) {
            // Each view index passes through getModelRow. With rows sorted by lot Id, view row 0
            // gives whichever lot sorts first, not model row 0. An empty selection gives an empty
            // list, in view order.
            for (int i : pcTable.getSelectedRows()) {
                resultList.add(mTableModel.getAt(getModelRow(i)));
            }
        }
        return resultList;
    }

    /**
     * Return true if the pcTable selection allows lot information change.
     * @return true if valid selection else false
     */
    protected boolean isValidLotInfoChangeSelection() {
        // Accepts every selection. updateButtonStates and the schedule action both consult it, so
        // a subclass can narrow the rule by overriding this protected method.
        return true;
    }

    /**
     * Gets the model index with the row index from pcTable.
     * Consideres sorting of pcTable.
     *
     * @param pRow view row
     *
     * @return the model row index for a view row index.
     */
    protected int getModelRow(final int pRow) {
        // Delegates to the sorter. For example, if model rows 0 and 1 hold lots B and A and the
        // table is sorted by lot Id, view row 0 maps to model row 1.
        return pcTableSorter.getModelRowIndex(pRow);
    }

    /**
     * Action for search button.
     * Searches the lots matching the current search criteria.
     */
    public class PCSearchLotsAction extends UIAction {

        /**
         * Action on search button. Searches lots and fills the table.
         * @param theData Event data
         * @exception UIException error during action processing
         */
        @Override
        protected void onAction(ActionEvent theData) throws UIException {
            try {
                synchronized (pcTableLocker) {
                    // The card panel's visible component is the active criteria panel; each card
                    // added in createSearchCriteriaInputPanel must implement
                    // ILotSearchCriteriaPanel for this cast to work.
                    ILotSearchCriteriaPanel currentCriteriaPanel = (ILotSearchCriteriaPanel) pcSearchCriterias.
                        getCurrentComponent();
                    // Invalid input ends the action with a warning, but the finally block still
                    // runs: it resets the sorting and hides the dialog.
                    if (!currentCriteriaPanel.isValidInput()) {
                        pcControlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(pcControlWindow.getLayeredPane(),
                            "fabgui.SCHED.Error.0003",
                            "Warning",
                            "fabgui.SCHED.Error.0030",
                            OptionPane.OPTION_OK);
                        return;
                    }
                    // The criteria are read first, and the old rows are cleared before the fetch,
                    // so a search that finds nothing or fails leaves the table empty.
                    CSearchCriteria searchCriteria = currentCriteriaPanel.getCriteria();
                    mTableModel.clear();
                    pcControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0006");
                    // addLotToList returns false only when the service finds no lots, and that
                    // case gets its own warning. Service failures arrive as exceptions and are
                    // handled in the catch below.
                    boolean result = addLotToList(searchCriteria);
                    if (!result) {
                        pcControlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(pcControlWindow.getLayeredPane(),
                            "fabgui.SCHED.Error.0003",
                            "Warning",
                            "fabgui.SCHED.Error.0028",
                            OptionPane.OPTION_OK);
                    }
                }
            } catch (Exception ex) {
                // Any exception is handled here, RemoteException and UIException included. The
                // message of its deepest cause is inserted into the localized error template and
                // shown as a warning.
                pcControlWindow.getWaitingBarDialog().hide();
                LOGGER.info("CUtils.getDeepestCause(p_Exception).getMessage(): " + CUtils.getDeepestCause(ex).
                    getMessage());
                String errorText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0029"),
                    CUtils.getDeepestCause(ex).
                    getMessage());
                OptionPane.showMessageDialog(pcControlWindow.getLayeredPane(),
                    "fabgui.SCHED.Error.0003",
                    "Warning",
                    errorText,
                    OptionPane.OPTION_OK);
            } finally {
                // Whatever the outcome, the sorter is set to sort the lot Id column with status 1,
                // so the results appear ordered by lot Id however the user had sorted before.
                if (pcTableSorter != null) {
                    pcTableSorter.setSortingStatus(CLotSelectionTableModel.TableColumn.LOT_ID.ordinal(),
                        1);
                }
                pcControlWindow.getWaitingBarDialog().hide();
            }
        }
    }

    /**
     * Adds lots to the pcTable model for searched lots.
     *
     * @param pSearchCriteria pSearchCriteria
     *
     * @return true if lots are added to model
     *
     * @throws RemoteException error during remote invocation
     * @throws UIException error during processing data
     */
    protected boolean addLotToList(final CSearchCriteria pSearchCriteria)
        throws RemoteException, UIException {
        // Get host interface to get the lists of waiting lots
        ISchedulerLotInfoChangeInterface service
            = (ISchedulerLotInfoChangeInterface) pcControlWindow.getUIPlugIn().getServiceManager().
            getLocalService("SCHEDNew.Service.LotInfoChange");
        LOGGER.debug(
            "Get user infos...");
        LOGGER.info("Fetching lots that maches the search criteria...");
        // Whatever the calling panel supplied, the search is restricted to the Production lot
        // category and the WIP lot type.
        pSearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, ELotCategory.Production);
        pSearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, CLotData.ELotType.WIP);
        CLotData[] result = null;
        // The fetch options choose which groups of detail the service fills into each CLotData:
        // basic data, ERP item, ERF, hold information and PD information.
        CFetchCriteria fetchCriteria = new CFetchCriteria();
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.Basic);
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.ERPItem);
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.ERF);
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.HoldInformation);
        fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.PDInformation);

        // The progress callback wraps the window's waiting dialog, so the service can report
        // progress while the search is running.
        result = service.getLotList(pSearchCriteria, fetchCriteria,
            new CProgressCallback(pcControlWindow.getWaitingBarDialog()),
            pcControlWindow.getUser(), pcControlWindow.getUserPassword());

        // A null result and an empty result are treated alike: the model is left as it is and the
        // caller gets false.
        if (result == null || result.length == 0) {
            return false;
        }
        // The result limit is a runtime parameter read from the server. If the value is missing or
        // does not parse, maxResults stays 0, and a limit of 0 or less means no cap.
        final String maxResultStr = pcControlWindow.getRuntimeParameterFromServer(configKeys.lotInfoChangeMaxResults);
        int maxResults = 0;
        try {
            if (maxResultStr != null) {
                maxResults = Integer.parseInt(maxResultStr);
            }
        } catch (Exception ex) {
            LOGGER.error("error parsing parameter LotInfoChgMaxResults value " + maxResultStr, ex);
        }
        List<CLotData> resultList = Arrays.asList(result);

        // The cap applies only when it is positive. For example, with 250 lots and a limit of 100,
        // a warning names 100 and only the first 100 lots, in the order the service returned them,
        // reach the table; with a limit of 0, all 250 are added.
        if (result.length > maxResults && maxResults > 0) {
            pcControlWindow.getWaitingBarDialog().hide();
            OptionPane.showMessageDialog(
                pcControlWindow.getLayeredPane(),
                "fabgui.SCHED.Error.0002",
                "Warning",
                MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0045"), maxResults),
                OptionPane.OPTION_OK);
            resultList = resultList.subList(0, maxResults);
        }
        // Rows are appended to what the model already holds; callers that want only this result
        // clear the model first.
        mTableModel.add(resultList);
        return true;
    }

    /**
     * Gets the information of the given lot ID at siview.
     *
     * @param pLotID lot id
     */
    public void refreshLotInformation(final String pLotID) {
        try {

            // The switch panel is locked only while this panel is the one shown, and the finally
            // block unlocks it under the same test.
            if (pcControlWindow.getCurrentComponentOnSwitchPanel() == this) {
            pcControlWindow.getWaitingBarDialog().setText("fabgui.SCHED.Error.0002");
            pcControlWindow.lockSwitchPanel(true);
            }
            CSearchCriteria lSearchCriteria = new CSearchCriteria();
            // Get host interface to get the lists of waiting lots
            ISchedulerLotInfoChangeInterface service
                        = (ISchedulerLotInfoChangeInterface) pcControlWindow.getUIPlugIn().getServiceManager().
                            getLocalService("SCHEDNew.Service.LotInfoChange");
            // Finding the row and replacing it both happen under pcTableLocker, so they cannot
            // overlap a search that clears the model.
            synchronized (pcTableLocker) {
                final List<CLotData> currentLots = mTableModel.getElements();
                CLotData lFoundLot = null;
                // The loop does not stop at the first match, so if the same Id appears twice, the
                // last matching row is the one refreshed.
                for (CLotData data : currentLots) {
                    if (data.getLotId().equals(pLotID)) {
                        lFoundLot = data;
                    }
                }

                if (lFoundLot == null) {
                    LOGGER.info("No Lot was found with ID <" + pLotID + ">.");
                } else {
                    LOGGER.info(
                        "Found Lot with ID <"
                        + pLotID + ">. Refreshing its informations...");
                    // The new query copies the Id and lot type from the row it found, asks for
                    // every fetch option, and passes no progress callback.
                    lSearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, lFoundLot.getLotId());
                    lSearchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, lFoundLot.getLotType());

                    CFetchCriteria lFetchCriteria = new CFetchCriteria();
                    lFetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

                    CLotData[] lResult = service.getLotList(lSearchCriteria, lFetchCriteria, null, 
                            pcControlWindow.getUser(), pcControlWindow.getUserPassword());
                    // Only the first returned lot replaces the old row object in the model. An
                    // empty result leaves the row as it was and logs an error.
                    if (lResult != null && lResult.length > 0) {
                        mTableModel.replaceObject(lFoundLot, lResult[0]);
                        LOGGER.info("...done.");
                    } else {
                        LOGGER.error(
                            "This shouldn't happen. The current lot with ID <" + lFoundLot.getLotId()
                            + "> was not found at SiView!");
                    }
                }
            }
        } catch (UIException e) {
            // Only UIException is caught here; for any other exception, the finally block still
            // releases the switch panel lock.
            LOGGER.error("Error while fetching lot information!", e);
        } finally {
            if (pcControlWindow.getCurrentComponentOnSwitchPanel() == this) {
                pcControlWindow.lockSwitchPanel(false);
            }
        }
    }

    /**
     * Gets the lot category selected at the search panel.
     *
     * @return lot category.
     */
    public ELotCategory getEffSearchCategory() {
        ELotCategory result = null;
        if (pcControlWindow != null && mTableModel.getRowCount() > 0) {
            CLotData lotData = mTableModel.getAt(0);
            lotData.getLotCatType();
        }

        return result;
    }

    /**
     * Data type to display on combo boxes.
     */
    public static class CSearchType {

        /** Display type text. */
        private String mType;
        /** Reference to corresponding panel. */
        private ILotSearchCriteriaPanel mSearchCriteriaPanel;

        /**
         * Constructor.
         *
         * @param ptype display text of search type
         * @param psearchCriteriaPanel search criteria panel
         */
        public CSearchType(final String ptype, final ILotSearchCriteriaPanel psearchCriteriaPanel) {
            // Pairs a display string with the criteria panel that the item listener shows when the
            // item is selected.
            mType = ptype;
            mSearchCriteriaPanel = psearchCriteriaPanel;
        }

        /**
         * Gets the display text of the search type.
         *
         * @return the mType display text.
         */
        public String getType() {
            return mType;
        }

        /**
         * Sets the type text.
         *
         * @param ptype the type text to set.
         */
        public void setType(final String ptype) {
            mType = ptype;
        }

        /**
         * Gets the corresponding search criteria panel for the search type.
         *
         * @return the search criteria panel
         */
        public ILotSearchCriteriaPanel getSearchCriteriaPanel() {
            return mSearchCriteriaPanel;
        }

        /**
         * Sets the corresponding search criteria panel.
         *
         * @param psearchCriteriaPanel the search criteria panel to set
         */
        public void setSearchCriteriaPanel(final ILotSearchCriteriaPanel psearchCriteriaPanel) {
            mSearchCriteriaPanel = psearchCriteriaPanel;
        }

        /**
         * Converts display format of combo box element.
         *
         * @return display string
         */
        @Override
        public String toString() {
            // The combo box shows this string. The values this class passes in are language keys
            // used elsewhere as column names.
            return mType;
        }
    }

    /**
     * Searches the lots whose IDs are pasted from the clipboard and reports the IDs without result.
     */
    final void handlePasteAction() {
        final List<String> lotIdList;
        try {
            LOGGER.debug("Paste Lotlist");
            // Reads the system clipboard as plain text. Content that offers no string flavor
            // throws, and the outer catch logs it and returns.
            String pasteString
                = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this)).
                getTransferData(DataFlavor.stringFlavor);
            if (pasteString == null) {
                return;
            }
            //distinct lots
            String[] lotIds = pasteString.trim().split("[ ,;\n\r\t]+");
            // The HashSet removes duplicates, so that example becomes two Ids, A1 and A2, in no
            // fixed order.
            lotIdList = new ArrayList<String>(new HashSet<String>(Arrays.asList(lotIds)));
            if (lotIdList.isEmpty()) {
                return;
            }
            // The waiting bar switches to determinate mode, from 0 up to the number of distinct
            // Ids. The finally block switches it back to indeterminate mode and hides it on every
            // way out of this block.
            pcControlWindow.getWaitingBarDialog().enableDeterminateMode(0, lotIdList.size());
            pcControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0043");
            // Clears the old rows and the lot Id field, then searches the whole list in one call
            // using the LotIDList criterion; addLotToList adds the production WIP restriction.
            mTableModel.clear();
            pcSearchLotIDPanel.clearText();
            CSearchCriteria criteria = new CSearchCriteria();
            criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIdList);
            try {
                addLotToList(criteria);
            } catch (UIException e) {
                // A UIException, or any other exception caught below, logs and returns before the
                // missing-Id report, so no dialog follows a failed fetch.
                LOGGER.error("Error while getting the lotlist from SiView!", e);
                return;
            }
        } catch (Exception e) {
            LOGGER.error("CPasteLotList:onAction", e);
            return;
        } finally {
            pcControlWindow.getWaitingBarDialog().enableIndeterminateMode();
            pcControlWindow.getWaitingBarDialog().hide();
        }
        boolean showMessageBox = false;
        final StringBuilder resultText = new StringBuilder();
        resultText.append("<html>");

        // Each pasted Id that is not in the table after the fetch is collected. For example, if A1
        // and A2 are pasted and only A1 is returned, A2 is listed in the HTML message.
        final List<String> noLotInformationFoundList = new ArrayList<String>();
        for (String lotId : lotIdList) {
            if (!containsLotID(lotId)) {
                noLotInformationFoundList.add(lotId);
            }
        }

        // The bold heading and one line per missing Id are added only when at least one Id is
        // missing; otherwise no dialog is shown.
        if (!noLotInformationFoundList.isEmpty()) {
            showMessageBox = true;
            resultText.append("<b>");
            resultText.append(LanguageManager2.getString("fabgui.SCHED.Error.0037"));
            resultText.append("</b>");
            resultText.append("<br>");
            for (String lotID : noLotInformationFoundList) {
                resultText.append(lotID);
                resultText.append("<br>");
            }
        }

        resultText.append("</html>");
        if (showMessageBox) {
            // The message sits in a scroll pane whose height is capped at 150lp, so a long list
            // scrolls instead of stretching the dialog.
            final Panel contentPanel = new Panel(new MigLayout("fill", "[fill, grow, 350lp]", "[fill, grow]"));
            final Label textArea = new Label(resultText.toString());
            final ScrollPane scrollPane = new ScrollPane(textArea, true);
            contentPanel.add(scrollPane, "hmax 150lp");
            // The scroll pane and its viewport are made transparent, so the dialog's background
            // shows behind the text.
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            OptionPane.showDialog(pcControlWindow.getLayeredPane(),
                "fabgui.SCHED.Error.0011",
                contentPanel,
                OptionPane.OPTION_OK);
        }
    }

    /**
     * Returns true, if the lot information for the given lotId is available.
     * @param pLotID lot Id
     * @return true when information is available
     */
    protected boolean containsLotID(final String pLotID) {
        // Scans the model's rows one by one and compares lot Ids with case-sensitive equals, so a
        // pasted Id in a different letter case counts as missing.
        final List<CLotData> lotList = mTableModel.getElements();
        for (CLotData lot : lotList) {
            if (lot.getLotId().equals(pLotID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the satus label. Displays the number of lots currently in the table.
     */
    protected void updateStatusLabel() {
        // Formats the model's row count, not the number of selected rows, into the localized
        // pattern; this runs on every table model event.
        pcBTNStatusLabel.setText(
            new MessageFormat(
            LanguageManager2.getString("fabgui.SCHED.Label.0007")).
            format(
            new Object[]{
                Integer.valueOf(mTableModel.getRowCount())
            }));
    }

    /**
     * Gets the parent window.
     * @return scheduler window interface
     */
    public PartsConversionChangeWindowInterface getControlWindow() {
        // Returns the parent under the PartsConversionChangeWindowInterface type, which
        // LotBasedPartsConversionWindow implements for this return to compile.
        return pcControlWindow;
    }

    /**
     * Clean the content of the different search panels.
     */
    public void resetInput() {
        // Rebuilds the combo items in the same order as createUpperPanel, so index 0 again selects
        // the lot Id card, and the item listener reattaches the valid listener.
        pcSearchType.getComponent().removeAllItems();
        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0008",
            pcSearchLotIDPanel));

        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0002",
            this.pcSearchProductIDPanel));

        pcSearchType.getComponent().addItem(new CSearchType("fabgui.SCHED.ColumnName.0051",
            pcSearchByOperationPanel));

        pcSearchType.getComponent().setSelectedIndex(0);//lot ID search panel

        // The product panel is refilled from the cached list only after a product load has
        // succeeded; its product combo then selects index 1.
        if (lAvailableProductsResult != null) {
            this.pcSearchProductIDPanel.setProducts(Arrays.asList(lAvailableProductsResult));
            this.pcSearchProductIDPanel.pcCBProductList.getComponent().setSelectedIndex(1);
        }
        // The operation and ERP item filters are reset to "*", whichever search type was used
        // before.
        this.pcSearchProductIDPanel.getPcTFOperationID().setText("*");
        this.pcSearchProductIDPanel.setPcTFErpItemTextData("*");
        // The table is emptied last, which also resets the status label count to 0 through the
        // model listener.
        mTableModel.clear();
    }
}
