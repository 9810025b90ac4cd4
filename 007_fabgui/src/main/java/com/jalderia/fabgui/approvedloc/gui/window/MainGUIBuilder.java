/*
 * Builds the Swing window for approved locates and hands out its components to the data manager
 * and action classes. build() runs once: it reads the user's rights, builds an overview card
 * (filterable and sortable query table plus a new-request panel) and a multi-lot card (a lot list
 * plus its own new-request panel) inside a CardLayout, and shows the overview. Listeners created
 * here forward selection, double-click and table-change events to MainDataManager. Switching cards
 * swaps currentNewRequestPanel and lotIdListProvider, so the delegating getters and getLotIds()
 * always reflect the visible card. Every getter that calls checkInit() throws until build() has
 * finished.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.gui.action.ExternalAppAction;
import com.jalderia.fabgui.portal.gui.style.UnderlinedButton;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Holds every widget reference after build(); most accessors are synchronized on this instance,
 * the same lock build() holds while it assigns them.
 */
final class MainGUIBuilder implements ApprovedLocateConstants {

    /**
     * Shared by the static nested listeners, which log UIException and BadLocationException
     * instead of rethrowing them.
     */
    private final static Logger log = Logger.getLogger(MainGUIBuilder.class);

    /**
     * Card name under which the overview panel is registered in switchPanel. The same text is also
     * the caption of its link button and is passed to dataManager.onTabChanged.
     */
    final static String SWITCH_PANEL_KEY_OVERVIEW = "Overview";

    /**
     * Card name of the multi-lot panel, also passed to dataManager.onTabChanged when that card is
     * shown.
     */
    final static String SWITCH_PANEL_KEY_MULTI_LOCATE = "MultiLocate";

    /**
     * Set at the start of build(); every listener and action created during the build receives
     * this same instance.
     */
    private MainDataManager dataManager = null;

    /**
     * Stays null until build() completes, so checkInit() uses it as the "built" flag and build()
     * uses it to reject a second call.
     */
    private LayeredPane layeredPane = null;

    // ---- Query panel

    private Table table;

    /**
     * Sits between the data model and tableSorter; setTableModel() replaces the data underneath it
     * without rebuilding the table.
     */
    private TableFilterer tableFilterer;

    /**
     * Wraps tableFilterer and is the model the visible table actually shows, so view rows pass
     * through both before reaching model rows.
     */
    private TableSorter tableSorter;

    // ---- Input panel

    private TextField textFieldLotIdFilter;

    /**
     * Starts with "*" like the other two filter fields. Pressing Enter in it runs the same filter
     * action as the filter button.
     */
    private TextField textFieldUserFilter;

    private TextField textFieldClaimMemoFilter;

    // ---- Multi-locate

    private TextField textFieldLotIdMultiLot;

    /**
     * Model behind multiLotLocateTable. It is replaced through setMultiLocateTableModel(), and the
     * multi-lot lotIdListProvider reads lot IDs from whichever model is current.
     */
    private MultiLocateTableModel multiLotLocateModel;

    /**
     * Multi-lot list table. Unlike the overview table it allows multiple interval selection and is
     * not editable.
     */
    private ApprovedLocateTable<AbstractApprovedLocateTableModel<LotDataRow>, LotDataRow> multiLotLocateTable;

    /**
     * Points to newRequestPanelOverview or newRequestPanelMultiLot depending on the card last
     * shown; the combo box, button, label and text-field getters delegate to it.
     */
    private NewRequestPanel currentNewRequestPanel;

    /**
     * Created for every user, but it is added to the overview layout only when the user has the
     * Edit right.
     */
    private NewRequestPanel newRequestPanelOverview;

    private NewRequestPanel newRequestPanelMultiLot;

    /**
     * Reused for every external-app launch; triggerExternalAction changes its alternative URL
     * before each call.
     */
    private final ExternalAppAction openFabViewAction = new ExternalAppAction("FabView3");

    /**
     * Lets getLotIds() give the lot IDs of whichever card is visible without checking which card
     * that is.
     */
    private interface LotIdListProvider {

        List<String> getLotIds();

    }

    /**
     * Replaced by showOverviewPanel() and showMultiLocatePanel(); null until the first card has
     * been shown.
     */
    private LotIdListProvider lotIdListProvider;

    // ---- Other components

    private Button buttonCancel;

    private Button buttonLocate;

    private RowInfoPanel rowInfoPanel;

    private RowInfoPanelMultiLot rowInfoPanelMultiLot;

    private Panel switchPanel;

    private CardLayout cardLayout;

    // ---- Etc

    private boolean userRightView = false;

    /**
     * The rights flags keep their false defaults until initUserRights runs inside createMainPanel,
     * before either card is built.
     */
    private boolean userRightEdit = false;

    private boolean userRightConfirm = false;

    private boolean userRightMultiEdit = false;

    private boolean userRightMultiConfirm = false;

    private ConfigurationValues config;

    /**
     * Reacts only to double clicks on the overview table and passes the view row index, not the
     * model index, to the data manager.
     */
    private class TableDoubleClickListener extends MouseAdapter {

        private final MainDataManager dataManager;

        private final Table table;

        public TableDoubleClickListener(MainDataManager dataManager, Table table) {
            this.dataManager = dataManager;
            this.table = table;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Single clicks and triple clicks both end here; only a click count of exactly 2 opens
            // the row.
            if (e.getClickCount() != 2) {
                return;
            }
            // What is the double-clicked row index in the TABLE view display?
            // We must retrieve it
            // from the MouseEvent's location on screen
            int tableRow = table.rowAtPoint(e.getPoint());
            // A double click below the last row gives -1, and it is ignored.
            if (tableRow < 0) {
                return;
            }

            // Pass the double-clicked table row index to a method in the data
            // manager
            try {
                // A UIException from the data manager is logged only, so a failed double click
                // leaves the GUI unchanged and reports nothing to the user.
                dataManager.onTableDoubleClick(tableRow);
            } catch (UIException ex) {
                log.error(ex);
            }
        }

    }

    /**
     * A listener that handles table selection changes.
     */
    private static class TableSelectionListener implements ListSelectionListener {

        final Table table;

        final MainDataManager dataManager;

        final UIPlugInInterface pluginInterface;

        /**
         * Looks up the current user name on every selection change rather than caching it, so the
         * data manager always receives the logged-in user.
         */
        public TableSelectionListener(MainDataManager dataManager, UIPlugInInterface pluginInterface, Table table) {
            this.table = table;
            this.dataManager = dataManager;
            this.pluginInterface = pluginInterface;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Ignore intermediate events while the selection is still adjusting
            if (e.getValueIsAdjusting()) {
                return;
            }
            try {
                String username = pluginInterface.getSecurityManager().getUser();
                // getSelectedRow() returns -1 when the selection is cleared, and that value is
                // passed on as it is.
                dataManager.onTableSelection(username, table.getSelectedRow());
            } catch (UIException ex) {
                log.error(ex);
            }
        }

    }

    /**
     * Notifies the data manager without any row argument; the data manager is expected to read the
     * multi-lot selection itself.
     */
    private static class MultiLotTableSelectionListener implements ListSelectionListener {

        final MainDataManager dataManager;

        private final ApprovedLocateTable<AbstractApprovedLocateTableModel<LotDataRow>, LotDataRow> multiLotLocateTable;

        private MultiLotTableSelectionListener(MainDataManager dataManager,
                ApprovedLocateTable<AbstractApprovedLocateTableModel<LotDataRow>, LotDataRow> multiLotLocateTable) {
            this.dataManager = dataManager;
            this.multiLotLocateTable = multiLotLocateTable;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Ignore intermediate events while the selection is still adjusting
            if (e.getValueIsAdjusting()) {
                return;
            }
            dataManager.onMultiLotTableSelection();
        }

    }

    /**
     * Forwards a text field's Enter action to a button through doClick(). A disabled button
     * ignores doClick(), so Enter does nothing while the button is disabled.
     */
    private static final class ButtonActionListener implements ActionListener {

        private final Button button;

        public ButtonActionListener(Button button) {
            this.button = button;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // We must use public API as AbstractButton's fireActionPerformed() is not accessible
            button.doClick();
        }

    }

    /**
     * Keeps a button enabled only while the watched document holds non-blank text. For example, "
     * " disables it and " A1 " enables it.
     */
    private static final class EnableButtonListener extends AbstractDocumentUpdatedListener {

        private final Button button;

        public EnableButtonListener(Button button) {
            this.button = button;
        }

        @Override
        protected void update(DocumentEvent event) {
            try {
                Document doc = event.getDocument();
                // Reads the whole document on each insert, remove or change event, so the result
                // does not depend on which edit triggered the event.
                String text = doc.getText(0, doc.getLength());
                button.setEnabled(text.trim().length() > 0);
            } catch (BadLocationException e) {
                log.error(e);
            }
        }

    }

    /**
     * Enables the button whenever at least one row is selected; getMinSelectionIndex() returns -1
     * for an empty selection.
     */
    private static final class EnableButtonOnSelectionListener implements ListSelectionListener {

        private final Button button;

        private final ListSelectionModel selectionModel;

        public EnableButtonOnSelectionListener(ListSelectionModel selectionModel, Button button) {
            this.selectionModel = selectionModel;
            this.button = button;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            button.setEnabled(selectionModel.getMinSelectionIndex() >= 0);
        }

    }

    /**
     * Re-checks the row count on every model event of any kind, so the button turns off as soon as
     * the last row is removed.
     */
    private static final class EnableButtonOnFilledTableListener implements TableModelListener {

        private final javax.swing.table.TableModel tableModel;

        private final Button button;

        public EnableButtonOnFilledTableListener(javax.swing.table.TableModel tableModel, Button button) {
            this.tableModel = tableModel;
            this.button = button;
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            button.setEnabled(tableModel.getRowCount() > 0);
        }

    }

    /**
     * Forwards every change of the multi-lot table model to the data manager, whether rows were
     * inserted, deleted or updated.
     */
    private static final class MultiLotTableChangedListener implements TableModelListener {

        private final MainDataManager dataManager;

        public MultiLotTableChangedListener(MainDataManager dataManager) {
            this.dataManager = dataManager;
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            dataManager.onMultiLotTableDataChanged();
        }

    }

    /**
     * Order matters here: dataManager must be stored before createMainPanel, whose overview
     * builder calls dataManager.getConfig(), and the cards must exist before showOverviewPanel()
     * switches to one and calls onTabChanged.
     */
    synchronized void build(UIPlugInInterface pluginInterface, MainDataManager dataManager)
            throws UIException {

        if (layeredPane != null) {
            throw new IllegalStateException("build() must only be called once!");
        }

        this.dataManager = dataManager;

        this.layeredPane = this.createMainPanel(pluginInterface);
        // Both new-request panels start with their New button disabled; other code enables it
        // later.
        newRequestPanelOverview.setNewButtonEnabled(false);
        newRequestPanelMultiLot.setNewButtonEnabled(false);

        // Gives the shared external-app action the plugin interface it needs before
        // triggerExternalAction can fire it.
        openFabViewAction.setUIPlugIn(pluginInterface);

        showOverviewPanel();

        log.info("build finished");
    }

    synchronized LayeredPane getLayeredPane() {
        checkInit();
        return layeredPane;
    }

    synchronized TableFilterer getTableFilterer() {
        checkInit();
        return tableFilterer;
    }

    synchronized Table getTable() {
        checkInit();
        return table;
    }

    synchronized ApprovedLocateTable<AbstractApprovedLocateTableModel<LotDataRow>, LotDataRow> getTableMultiLotList() {
        checkInit();
        return multiLotLocateTable;
    }

    private synchronized TableSorter getTableSorter() {
        checkInit();
        return tableSorter;
    }

    /**
     * Delegates to the new-request panel of the visible card, so the returned field changes when
     * the user switches cards.
     */
    synchronized TextField getTextFieldCarrierId() {
        checkInit();
        return currentNewRequestPanel.getTextFieldCarrierId();
    }

    /**
     * Returns one lot ID from the overview panel or all lot IDs of the multi-lot model, depending
     * on the provider set by the last card switch.
     */
    synchronized List<String> getLotIds() {
        return lotIdListProvider.getLotIds();
    }

    synchronized TextField getTextFieldLotIdMultiLot() {
        return textFieldLotIdMultiLot;
    }

    synchronized ComboBox getComboBoxLotId() {
        checkInit();
        return currentNewRequestPanel.getComboBoxLotId();
    }

    synchronized ComboBox getComboBoxPd() {
        checkInit();
        return currentNewRequestPanel.getComboBoxPd();
    }

    synchronized Button getButtonLocateForward() {
        checkInit();
        return currentNewRequestPanel.getButtonLocateForward();
    }

    synchronized Button getButtonLocateBackward() {
        checkInit();
        return currentNewRequestPanel.getButtonLocateBackward();
    }

    synchronized CheckBox getCheckBoxPdList() {
        checkInit();
        return currentNewRequestPanel.getCheckBoxPdList();
    }

    synchronized Label getInfoLabel() {
        checkInit();
        return currentNewRequestPanel.getInfoLabel();
    }

    synchronized TextField getTextFieldUserFilter() {
        checkInit();
        return textFieldUserFilter;
    }

    synchronized TextField getTextFieldLotIdFilter() {
        checkInit();
        return textFieldLotIdFilter;
    }

    synchronized TextField getTextFieldClaimMemoFilter() {
        checkInit();
        return textFieldClaimMemoFilter;
    }

    synchronized Button getButtonCancel() {
        checkInit();
        return buttonCancel;
    }

    synchronized Button getButtonLocate() {
        checkInit();
        return buttonLocate;
    }

    synchronized RowInfoPanel getRowInfoPanel() {
        checkInit();
        return rowInfoPanel;
    }

    synchronized RowInfoPanelMultiLot getRowInfoPanelMultiLot() {
        checkInit();
        return rowInfoPanelMultiLot;
    }

    /**
     * The View flag is also true when Confirm or Edit is granted (see initUserRights).
     */
    synchronized boolean hasUserRightView() {
        checkInit();
        return userRightView;
    }

    synchronized boolean hasUserRightEdit() {
        checkInit();
        return userRightEdit;
    }

    synchronized boolean hasUserRightConfirm() {
        checkInit();
        return userRightConfirm;
    }

    synchronized boolean hasUserRightMultiEdit() {
        checkInit();
        return userRightMultiEdit;
    }

    synchronized boolean hasUserRightMultiConfirm() {
        checkInit();
        return userRightMultiConfirm;
    }

    /**
     * Used by the getters to fail fast with IllegalStateException instead of returning null
     * widgets before build().
     */
    private void checkInit() {
        if (layeredPane == null) {
            throw new IllegalStateException(
                    "build() must be called before using getters for components!");
        }
    }

    // ------------------------------------------------------------------------
    // Private
    // ------------------------------------------------------------------------

    private void initUserRights(UIPlugInInterface pluginInterface) {

        // Confirm and Edit are read first because the View flag is derived from them.
        this.userRightConfirm = getUserRight(pluginInterface, "APPROVEDLOC.Right.Confirm");
        this.userRightEdit = getUserRight(pluginInterface, "APPROVEDLOC.Right.Edit");

        // Because of short-circuit evaluation, the View right is only queried when neither Confirm
        // nor Edit is granted; either of those implies View.
        this.userRightView = userRightConfirm || userRightEdit
                || getUserRight(pluginInterface, "APPROVEDLOC.Right.View");

        // The multi-lot rights are read independently and are not implied by the single-lot
        // rights.
        this.userRightMultiConfirm = getUserRight(pluginInterface, "APPROVEDLOC.Right.Multi-Confirm");
        this.userRightMultiEdit = getUserRight(pluginInterface, "APPROVEDLOC.Right.Multi-Edit");

    }

    /**
     * Any UIException while querying the security manager is logged and counted as the right being
     * absent.
     */
    private boolean getUserRight(UIPlugInInterface pluginInterface, String securityRight) {
        try {
            PortalUserObject portalUser = (PortalUserObject) pluginInterface.getSecurityManager();
            return portalUser.hasRight(securityRight);
        } catch (UIException e) {
            log.error("Could not get security settings for right '" + securityRight + "'", e);
            return false;
        }
    }

    /**
     * Sorts the overview table only; the multi-lot table has its own sorter inside
     * ApprovedLocateTable.
     */
    void setSortingStatus(int column, int status) {
        getTableSorter().setSortingStatus(column, status);
    }

    /**
     * Returns the raw data model beneath the filterer, so its row indexes are model indexes, not
     * view indexes.
     */
    javax.swing.table.TableModel getTableModel() {
        return getTableFilterer().getTableModel();
    }

    void setTableModel(javax.swing.table.TableModel tableModel) {
        getTableFilterer().setTableModel(tableModel);
    }

    /**
     * Re-applies the narrow 22-pixel first column and the ascending lot-ID sort each time, since
     * the new model may reset both.
     */
    void setMultiLocateTableModel(MultiLocateTableModel multiLocateTableModel) {
        this.multiLotLocateModel = multiLocateTableModel;
        multiLotLocateTable.setModel(this.multiLotLocateModel);
        multiLotLocateTable.getTable().getColumnModel().getColumn(0).setMaxWidth(22);
        multiLotLocateTable.getTable().getColumnModel().getColumn(0).setPreferredWidth(22);
        multiLotLocateTable.getSorter().setSortingStatus(
                MultiLocateTableModel.TableColumn.LOT_ID.ordinal(),
                TableSorter.ASCENDING);

    }

    /**
     * Reverses the sorter-over-filterer chain set up in createOverviewPanel. For example, view row
     * 0 may map to filterer row 3 through the sorter, and filterer row 3 to model row 7 through
     * the filterer.
     */
    int getModelRowIndex(int selectedRowIndex) {
        // First determine the model index of the row
        // The model index may be different than the view index due to intermediate sorting and
        // filtering
        int filtererRowIndex = getTableSorter().getModelRowIndex(selectedRowIndex);
        int modelRowIndex = getTableFilterer().getModelRowIndex(filtererRowIndex);
        return modelRowIndex;
    }

    /**
     * A null flag selects label 3002, true selects 1022 and false selects 1023, so the tri-state
     * value maps to three different texts.
     */
    String formatMandatoryText(Boolean mandatoryFlag) {
        if (mandatoryFlag == null) {
            return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3002");
        }
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Label."
                + (mandatoryFlag.booleanValue() ? "1022" : "1023"));
    }

    String formatDirectionText(Boolean forward) {
        return currentNewRequestPanel.formatDirectionText(forward);
    }

    void setDirectionLabelText(Boolean forward) {
        currentNewRequestPanel.setDirectionLabelText(forward);
    }

    /**
     * The alternative URL is set first because actionPerformed runs with whatever URL is set at
     * the time; the event carries the given source, id 0 and the name as its command.
     */
    void triggerExternalAction(String name, Object source, String url) {
        openFabViewAction.setAlternativeURL(url);
        openFabViewAction.actionPerformed(new ActionEvent(source, 0,
                name));
    }

    /**
     * Creates a new panel on each call; the multi-lot input row places one of these next to the
     * add button.
     */
    Panel createMsgPanel() {
        Panel msgPanel = new Panel();
        msgPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));
        Label msgLabel = new Label("fabgui.APPROVEDLOC.Label.0014");
        msgLabel.setOpaque(true);
        msgLabel.setBorder(new EmptyBorder(2, 4, 2, 4));
        msgPanel.add(msgLabel, BorderLayout.CENTER);
        return msgPanel;
    }

    // ------------------------------------------------------------------------
    // Builder / GUI methodes
    // ------------------------------------------------------------------------

    private LayeredPane createMainPanel(UIPlugInInterface pluginInterface)
            throws UIException {
        // switchPanel holds both cards, and cardLayout must be kept in a field because
        // showOverviewPanel and showMultiLocatePanel call show() on it later.
        this.cardLayout = new CardLayout();
        this.switchPanel = new Panel();
        this.switchPanel.setLayout(cardLayout);

        final Panel mainPanel = new Panel();
        mainPanel.setLayout(new BorderLayout());

        final Panel linkPanel = new Panel();
        linkPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 6, 6));
        // The overview link uses the card key itself as its caption, while the multi-lot link has
        // a fixed caption.
        linkPanel.add(new UnderlinedButton(SWITCH_PANEL_KEY_OVERVIEW, new UIAction() {

            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                MainGUIBuilder.this.showOverviewPanel();
            }
        }));
        linkPanel.add(new UnderlinedButton("Multi-Lot Locate", new UIAction() {

            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                MainGUIBuilder.this.showMultiLocatePanel();
            }
        }));
        mainPanel.add(linkPanel, BorderLayout.NORTH);

        // Must run before the cards are built, because createOverviewPanel and
        // createMultiLocatePanel read the rights flags to decide layout and button behaviour.
        initUserRights(pluginInterface);

        Panel overviewPanel = createOverviewPanel(pluginInterface);
        switchPanel.add(SWITCH_PANEL_KEY_OVERVIEW, overviewPanel);

        // Built after the overview because it reuses the config field that createOverviewPanel
        // assigns.
        Panel multiLocatePanel = createMultiLocatePanel(pluginInterface);
        switchPanel.add(SWITCH_PANEL_KEY_MULTI_LOCATE, multiLocatePanel);

        mainPanel.add(switchPanel, BorderLayout.CENTER);

        LayeredPane pane = new LayeredPane(mainPanel);
        return pane;
    }

    private void showOverviewPanel() {
        // Provides exactly one lot ID, whatever the overview new-request panel currently holds,
        // wrapped in an immutable one-element list.
        lotIdListProvider = new LotIdListProvider() {

            @Override
            public List<String> getLotIds() {
                return Collections.singletonList(newRequestPanelOverview.getLotId());
            }

        };
        cardLayout.show(this.switchPanel, SWITCH_PANEL_KEY_OVERVIEW);
        currentNewRequestPanel = newRequestPanelOverview;
        // The data manager is told last, after the card and the current new-request panel are
        // switched, so delegating getters already return the overview components when it reacts.
        dataManager.onTabChanged(SWITCH_PANEL_KEY_OVERVIEW);
    }

    private Panel createOverviewPanel(UIPlugInInterface pluginInterface)
            throws UIException {
        // Stored in a field so that createMultiLocatePanel can pass the same config to the second
        // new-request panel.
        this.config = dataManager.getConfig();

        // ---- Query panel

        Button buttonFilter = new Button("fabgui.APPROVEDLOC.Button.0005", new ActionFilter(
                pluginInterface, this, dataManager));

        // Each filter field starts with "*" and gets a listener built around the filter button on
        // its action, so pressing Enter in any field uses the same filter path.
        textFieldLotIdFilter = new TextField("*");
        textFieldLotIdFilter.setColumns(10);
        textFieldLotIdFilter.addActionListener(new ButtonClickActionListener(buttonFilter));

        LabeledInput labeledInputLotIdFilter = new LabeledInput("fabgui.APPROVEDLOC.Label.0003",
                textFieldLotIdFilter);

        textFieldUserFilter = new TextField("*");
        textFieldUserFilter.setColumns(10);
        textFieldUserFilter.addActionListener(new ButtonClickActionListener(buttonFilter));

        LabeledInput labeledInputUserFilter = new LabeledInput("fabgui.APPROVEDLOC.Label.0004",
                textFieldUserFilter);

        textFieldClaimMemoFilter = new TextField("*");
        textFieldClaimMemoFilter.setColumns(20);
        textFieldClaimMemoFilter.addActionListener(new ButtonClickActionListener(buttonFilter));

        LabeledInput labeledInputClaimMemoFilter = new LabeledInput(
                "fabgui.APPROVEDLOC.Label.0005", textFieldClaimMemoFilter);

        Button buttonRefresh = new Button("fabgui.APPROVEDLOC.Button.0006", new ActionRefresh(
                pluginInterface, this, dataManager));

        buttonCancel = new Button("fabgui.APPROVEDLOC.Button.0007", new ActionCancel(pluginInterface,
                this, dataManager));

        buttonLocate = new Button("fabgui.APPROVEDLOC.Button.0008", new ActionConfirm(pluginInterface,
                this, dataManager));

        // The chain is data model → filterer → sorter → table. The initial sort is ascending on
        // column 0, and both wrappers get the header so they can react to header interaction.
        tableFilterer = new TableFilterer();
        tableSorter = new TableSorter(tableFilterer);
        tableSorter.setSortingStatus(0, TableSorter.ASCENDING);

        table = new Table(tableSorter);

        table.setShading(true);
        table.setEditable(true);
        // With single selection, TableSelectionListener passes at most one row index to the data
        // manager.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setOversizeable(true);

        tableSorter.setTableHeader(table.getTableHeader());
        tableFilterer.setTableHeader(table.getTableHeader());

        // Field table specific methods
        table.setChangeTracking(true);
        table.setEditMarking(true);

        // Marked rows are shown on top of the list by default
        table.setSelectionOnTop(false);

        table.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", table.getFont()));

        // Selection changes go to the data manager with the current user name; double clicks go
        // through TableDoubleClickListener.
        TableSelectionListener listSelectionListener = new TableSelectionListener(dataManager,
                pluginInterface, table);
        table.getSelectionModel().addListSelectionListener(listSelectionListener);

        TableDoubleClickListener mouseAdapter = new TableDoubleClickListener(dataManager, table);
        table.addMouseListener(mouseAdapter);

        ScrollPane scrollPane = new ScrollPane(table, true);

        // ---- Info panel

        rowInfoPanel = new RowInfoPanel();

        // ---- Query panel

        Panel queryPanel = new Panel();
        queryPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));
        queryPanel.setBorder(new TitledBorder(queryPanel.getBorder(),
                "fabgui.APPROVEDLOC.Border.0002"));

        // Five columns with the last one growing: the three filters and the filter button share
        // row one, the three action buttons go to row two, and the table and info panel span all
        // five columns below.
        MigLayout queryLayout = new MigLayout("wrap", "[] [] [] [] [grow]", "[] [] [grow]");
        queryPanel.setLayout(queryLayout);

        queryPanel.add(labeledInputLotIdFilter, "width 200!");
        queryPanel.add(labeledInputUserFilter, "width 200!");
        queryPanel.add(labeledInputClaimMemoFilter, "width 200!");
        queryPanel.add(buttonFilter);
        queryPanel.add(buttonRefresh, "newline, width 200!");
        queryPanel.add(buttonCancel, "width 200!");
        queryPanel.add(buttonLocate, "width 200!");
        queryPanel.add(scrollPane, "newline, span 5, grow");
        queryPanel.add(rowInfoPanel, "newline, span 5, grow");

        // ---- Main panel

        Panel mainPanel = new Panel();

        MigLayout mainLayout = new MigLayout("insets 0", "[grow, fill]", "[] [grow, fill]");
        mainPanel.setLayout(mainLayout);
        mainPanel.setBorder(new TitledBorder("fabgui.APPROVEDLOC.Border.0004"));

        newRequestPanelOverview = new NewRequestPanel(true, dataManager, this, config,
                pluginInterface);

        // Without the Edit right the overview shows only the query panel; newRequestPanelOverview
        // still exists and stays the current panel, so getters keep working.
        if (this.userRightEdit) {
            mainPanel.add(newRequestPanelOverview);
        }

        mainPanel.add(queryPanel, "newline");

        return mainPanel;
    }

    private void showMultiLocatePanel() {
        lotIdListProvider = new LotIdListProvider() {

            @Override
            public List<String> getLotIds() {
                // Reads the multiLotLocateModel field when called, not when the provider is
                // created, so it follows a model replaced later by setMultiLocateTableModel.
                return multiLotLocateModel.getLotIds();
            }

        };
        this.cardLayout.show(this.switchPanel, SWITCH_PANEL_KEY_MULTI_LOCATE);
        // As with the overview, the current panel is switched before onTabChanged so the data
        // manager sees the multi-lot components.
        currentNewRequestPanel = newRequestPanelMultiLot;
        dataManager.onTabChanged(SWITCH_PANEL_KEY_MULTI_LOCATE);
    }

    private Panel createMultiLocatePanel(UIPlugInInterface pluginInterface)
            throws UIException {
        Panel lotListPanel = new Panel();

        MigLayout lotListLayout = new MigLayout("insets 0", "[grow, fill]", "[fill] [grow, fill] [fill]");
        lotListPanel.setLayout(lotListLayout);
        lotListPanel.setBorder(new TitledBorder("fabgui.APPROVEDLOC.Border.0006"));

        Panel inputPanel = new Panel();
        MigLayout inputPanelLayout = new MigLayout("", "[] [] [grow]", "[]");
        inputPanel.setLayout(inputPanelLayout);

        // ---- Input field
        final Button buttonAddLots = new Button("fabgui.APPROVEDLOC.Button.0010",
                new ActionAddMultiLotList(pluginInterface, this, dataManager));
        // Starts disabled; within this class only EnableButtonListener turns it on, and that
        // listener is installed only for users with the Multi-Edit right.
        buttonAddLots.setEnabled(false);

        textFieldLotIdMultiLot = new TextField();
        textFieldLotIdMultiLot.setToolTipText("fabgui.APPROVEDLOC.Label.0017");

        // Enter in the lot field clicks the add button, which has no effect while the button is
        // disabled.
        textFieldLotIdMultiLot.addActionListener(new ButtonActionListener(buttonAddLots));
        if (this.userRightMultiEdit) {
            final Document doc = textFieldLotIdMultiLot.getDocument();
            doc.addDocumentListener(new EnableButtonListener(buttonAddLots));
        } else {
            // Users without Multi-Edit keep a permanently disabled add button and get a tooltip
            // instead.
            buttonAddLots.setToolTipText(LanguageManager2.getString("fabgui.APPROVEDLOC.ToolTip.0008"));
        }

        // Ctrl+V is bound with WHEN_FOCUSED on the field itself, so while the field has focus it
        // runs ActionPasteMultiLotList instead of the text field's default paste binding.
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        textFieldLotIdMultiLot.registerKeyboardAction(new ActionPasteMultiLotList(pluginInterface,
                this, dataManager), "Paste", paste, JComponent.WHEN_FOCUSED);

        LabeledInput labeledInputLotId = new LabeledInput(
                "fabgui.APPROVEDLOC.Label.0001", textFieldLotIdMultiLot);

        inputPanel.add(labeledInputLotId, "width 80!, aligny bottom");
        inputPanel.add(buttonAddLots, "aligny bottom");

        Panel msgPanel = createMsgPanel();
        inputPanel.add(msgPanel, "aligny bottom");

        // ---- Multi-lot list
        multiLotLocateModel = new MultiLocateTableModel();
        // Allows multiple interval selection so that several lots can be removed at once.
        multiLotLocateTable = new ApprovedLocateTable<AbstractApprovedLocateTableModel<LotDataRow>, LotDataRow>(
                multiLotLocateModel, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        Table multiLotTable = multiLotLocateTable.getTable();
        multiLotTable.setShading(true);
        multiLotTable.setEditable(false);
        multiLotTable.setOversizeable(true);
        multiLotTable.setSelectionOnTop(false);
        multiLotTable.setMultiRowEditable(false);
        multiLotTable.setColumnAdjustable(true);

        final ListSelectionListener multiLotTableListSelectionListener = new MultiLotTableSelectionListener(
                dataManager, multiLotLocateTable);
        // The selection listener is attached before the model is set, and it only forwards events
        // to the data manager.
        multiLotTable.getSelectionModel().addListSelectionListener(
                multiLotTableListSelectionListener);

        // Assigns the model a second time (it was already passed to the constructor) to apply the
        // column width and lot-ID sort settings.
        setMultiLocateTableModel(multiLotLocateModel);

        // Info panel
        rowInfoPanelMultiLot = new RowInfoPanelMultiLot();

        // Buttons
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new MigLayout("insets 0, center", "[]", "[]"));
        buttonPanel.setOpaque(false);
        Button button = new Button("fabgui.APPROVEDLOC.Button.0011",
                new ActionClearMultiLotList(pluginInterface, this, dataManager));
        // All three list buttons start disabled and are enabled only by the selection and
        // table-model listeners below.
        button.setEnabled(false);
        buttonPanel.add(button);
        final Button clearButton = button;
        button = new Button("fabgui.APPROVEDLOC.Button.0012", new ActionRemoveMultiLotList(
                pluginInterface, this, dataManager));
        button.setEnabled(false);
        buttonPanel.add(button);
        final Button removeButton = button;
        button = new Button("fabgui.APPROVEDLOC.Button.0006", new ActionRefreshMultiLotList(
                pluginInterface, this, dataManager));
        button.setEnabled(false);
        buttonPanel.add(button);
        final Button refreshButton = button;

        ListSelectionModel selectionModel = multiLotTable.getSelectionModel();
        // Remove depends on the selection; Clear and Refresh depend on the list having rows.
        selectionModel
                .addListSelectionListener(new EnableButtonOnSelectionListener(selectionModel,
                        removeButton));

        // The listeners are added to whatever model the inner table reports at this point, after
        // setMultiLocateTableModel has run.
        javax.swing.table.TableModel tableModel = multiLotTable.getModel();
        // The data-manager listener is added before the two button listeners, so the data manager
        // is notified of a change before Clear and Refresh are updated.
        tableModel.addTableModelListener(new MultiLotTableChangedListener(dataManager));
        tableModel.addTableModelListener(new EnableButtonOnFilledTableListener(tableModel, clearButton));
        tableModel.addTableModelListener(new EnableButtonOnFilledTableListener(tableModel, refreshButton));

        lotListPanel.add(inputPanel);
        lotListPanel.add(multiLotLocateTable.getScrollPane(), "newline");
        lotListPanel.add(rowInfoPanelMultiLot, "newline");
        lotListPanel.add(buttonPanel, "newline");

        // Unlike the overview one, this new-request panel is always added, even without any
        // multi-lot right.
        newRequestPanelMultiLot = new NewRequestPanel(false, dataManager, this, config,
                pluginInterface);

        Panel multiLocatePanel = new Panel();
        multiLocatePanel.setLayout(new BorderLayout());

        multiLocatePanel.add(lotListPanel, BorderLayout.CENTER);
        multiLocatePanel.add(newRequestPanelMultiLot, BorderLayout.SOUTH);

        return multiLocatePanel;
    }

}
