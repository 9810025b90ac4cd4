/*
 * Builds the inhibit overview screen: a filter area, a table with one row per equipment, and
 * buttons that jump to a detail list. A search reads the filter panel into an
 * InhibitSearchParameter, fetches inhibits from the inhibit service, then collapses them to the
 * latest inhibit per equipment with a per-tool count before TableHelper fills the table. The
 * shared mVecInhibitList is replaced, not edited, at each of these steps. A UITimer repeats the
 * search every four minutes, and each successful table refresh restarts it. Double-clicks and the
 * two buttons open the inhibit list window and pass it the selected row's data as an
 * InhibitFilterUpdate.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.gui.window.InhibitOverviewWindow;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.GuiState;
import com.jalderia.fabgui.inhibit.util.MyProgressDialog;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UITimer;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Acts as both the inhibit panel and the holder of the search state; the filter panel and table
 * built here are fields that later searches read from and write to.
 */
public class OverviewPanel extends Panel implements IInhibitPanel, InhibitConstants {

    private final static Logger LOG = Logger.getLogger(OverviewPanel.class);
    private InhibitOverviewWindow mParentWindow = null;
    private UIPlugInInterface mPlugInIfc = null;
    private IInhibitDataInterface mInhibitIfc;
    private InhibitUser mUser;
    private MyProgressDialog mProgrDlg;
    private LayeredPane mtheLayeredPane;
    private Table mTheInhibitTable = null;
    /**
     * Replaced wholesale by each search and by grouping; after a completed refresh it holds one
     * grouped entry per equipment rather than the raw service result.
     */
    private List<SerializableInhibit> mVecInhibitList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
    private Button showLastInhButton = null, showInhsButton = null;
    private TextField lastRefresh = new TextField();
    private ListFilterPanel mpFilter = null;
    private Label mLblMessage = new Label("");
    private Label mLblFound = new Label("");
    private Button mCmdSearchButton = new Button("fabgui.INHB.Button.0004", 120);
    /**
     * Passed by reference both when the table is built and on every model update, so TableHelper
     * can share link data between those calls.
     */
    private Map<Integer, Map<String, String>> linkMap = new HashMap<Integer, Map<String, String>>();
    private UITimer refresher;
    private final SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final DateUtil dateUtil = new DateUtil();

    /**
     * Order matters: the layered pane must be the window's workplace before the progress dialog is
     * built on it, and the table and panels exist before the timer can trigger a search. No search
     * runs here; the first one comes from the search button, enableRefresher(true) or the first
     * timer tick.
     */
    public OverviewPanel(InhibitOverviewWindow parent) throws UIException {

        mParentWindow = parent;
        try {

            this.mPlugInIfc = mParentWindow.getUIPlugIn();
            this.mInhibitIfc = (IInhibitDataInterface) mPlugInIfc.getServiceManager().getLocalService(parent, "INHB.Service.InhibitService");
            this.mUser = new InhibitUser(mPlugInIfc);
            mtheLayeredPane = new LayeredPane(this);
            mParentWindow.setWorkPlace(mtheLayeredPane, false);
            mProgrDlg = new MyProgressDialog(mPlugInIfc, mtheLayeredPane);
            displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0001"));
            createGUI();
            setRefresher();
        } finally {
            // Runs even if the service lookup throws, when mProgrDlg may still be null;
            // hideProgress checks for that.
            hideProgress();
        }
    }

    private void createGUI() {
        // The tooltip manager is a process-wide singleton, so these settings (a one-minute dismiss
        // delay, reshow equal to the initial delay) affect every component, not only this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());
        createTable();
        createPanels();
        mCmdSearchButton.setActionListener(new UIAction() {

            @Override
            public void onAction(ActionEvent e) {
                doPerformSearch(true);
            }
        });
    }

    private void setRefresher() {
        // 4 * 60 * 1000 = 240000 ms, so an unattended screen reloads every four minutes, each time
        // with the progress dialog.
        refresher = new UITimer(4 * 60 * 1000l) {

            @Override
            public void timer() {
                doPerformSearch(true);
            }
        };
        refresher.start();
    }
    
    /**
     * Starting searches at once and then restarts the timer, so the next automatic search is a
     * full interval later; stopping leaves the table as it is.
     */
    public void enableRefresher(boolean start){
        if (start){
            doPerformSearch(true);
            refresher.restart();
        } else refresher.stop();
    }

    private void createTable() {
        String[] cols = COLHEADS_OVERVIEW;
        int[] colwidth = COLWIDTH_OVERVIEW;
        this.mTheInhibitTable = TableHelper.createTable(cols, colwidth, linkMap);
        mTheInhibitTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableSorter model = (TableSorter) mTheInhibitTable.getModel();
        // Applies to every Object-typed column. Per-tool counts compare as i2 against i1, so an
        // ascending sort puts larger counts first; other LabelEntry cells use their own ordering,
        // and mixed cell types compare as equal. getNumber must return an Integer or the cast
        // throws.
        model.setColumnComparator(Object.class, new Comparator<Object>() {

            @Override
            public int compare(Object o1, Object o2) {
                // sorting Inhibitspertool-Column
                if (o1 instanceof NumberLabelEntry
                        && o2 instanceof NumberLabelEntry) {
                    Integer i1 = (Integer) ((NumberLabelEntry) o1).getNumber();
                    Integer i2 = (Integer) ((NumberLabelEntry) o2).getNumber();
                    return i2.compareTo(i1);
                } // sorting other columns
                else if (o1 instanceof LabelEntry && o2 instanceof LabelEntry) {
                    return ((LabelEntry) o1).compareTo((LabelEntry) o2);
                }
                return 0;
            }
        });
        model.setSortingStatus(7, -1);
        mTheInhibitTable.setName("Inhibit Overview");
        // The listener also enables the go-to buttons, which are only assigned later in
        // createPanels; that runs before the panel can receive any click.
        mTheInhibitTable.addMouseListener(new SelectMouseListener(mTheInhibitTable, mPlugInIfc));
    }

    /**
     * Builds fresh panels on each call and wraps the shared table in a new scroll pane. The
     * message label is added in the error colour whenever its text is non-null, which holds for
     * its initial empty text.
     */
    public Panel getMiddlePanel() {

        Panel pMiddle = new Panel(false);
        Panel pchckPane = new Panel();
        ScrollPane mTableScrollPane = new ScrollPane(mTheInhibitTable);
        mTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pchckPane.add(mLblFound, BorderLayout.NORTH);

        if (mLblMessage.getText() != null) {
            mLblMessage.setForeground(StyleManager.getColor("GUI.Style.Message.Error.Color", Color.red));
            pchckPane.add(mLblMessage, BorderLayout.WEST);
        }
        pMiddle.add(pchckPane, BorderLayout.NORTH);
        pMiddle.add(mTableScrollPane, BorderLayout.CENTER);
        return pMiddle;
    }

    /**
     * Starting from an empty list means a failed service call leaves zero rows in the table
     * instead of the previous result.
     */
    private void prepareStartSearchInhibits() throws UIException {

        mLblMessage.setText("");
        mVecInhibitList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
    }

    /**
     * Runs the whole search inside a PFM measurement. Any failure while building parameters or
     * calling the service is logged and shown in the message label as the deepest cause's message.
     * The finally block always refreshes the table, ends the measurement, records the
     * SEARCHINHIBITS GUI state and hides the dialog if it was shown.
     */
    public void doPerformSearch(boolean showProgrDlg) {
        PFMEventObject pfmObject = new PFMEventObject("Inhibit", this.getClass().getName(), "Show Inhibit List");
        pfmObject.startMeasure();
        if (showProgrDlg) {
            displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0003"));
        }
        try {
            prepareStartSearchInhibits();
            InhibitSearchParameter searchInhibitList;
            // Set before the service call, so it records when the attempt started, even if the
            // call fails.
            lastRefresh.setText(dateUtil.toIsoDateTimeString(new Date()));
            // Each filter value goes into the builder unchanged except the time frame: "*" becomes
            // null, and for example "2h" becomes 7200000 ms.
            searchInhibitList = new InhibitSearchParameter.Builder()
                    .module(mpFilter.getModule())
                    .equipments(mpFilter.getEquipments())
                    .pdId(mpFilter.getPDId())
                    .chamber(mpFilter.getChamber())
                    .recipe(mpFilter.getRecipe())
                    .user(mpFilter.getUser())
                    .reasonCode(mpFilter.getReasonCode())
                    .reticle(mpFilter.getReticle())
                    .workArea(mpFilter.getWorkArea())
                    .timeFrame(getFrameInMillis(mpFilter.getTimeframe()))
                    .fixture(mpFilter.getFixture())
                    .fixtureGroup(mpFilter.getFixtureGroup())
                    .productGroup(mpFilter.getProdGroup())
                    .product(mpFilter.getProduct())
                    .route(mpFilter.getRoute())
                    .operationNumber(mpFilter.getOperationNumber())
                    .reticleGroup(mpFilter.getReticleGroup())
                    .technology(mpFilter.getTechnology())
                    .logicalRecipe(mpFilter.getLogicalRecipe())
                    .build();

            // The raw service result is stored here; grouping by equipment happens later in
            // refreshInhibitTable.
            mVecInhibitList = this.mInhibitIfc.getInhibits(searchInhibitList);
        } catch (Exception e) {
            LOG.error("Error by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
            mLblMessage.setText(LanguageManager2.getString("fabgui.global.0026") + CommonUtilities.getDeepestCause(e).getMessage());
        } finally {
            try {
                // Also runs after a failed search, so the table always matches the current list,
                // even if that list is empty.
                refreshInhibitTable();
            } catch (Exception e) {
                LOG.error("Error by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
                // Unlike the first handler, this appends the cause object itself rather than its
                // message.
                mLblMessage.setText(LanguageManager2.getString("fabgui.global.0026") + CommonUtilities.getDeepestCause(e));
            }
            pfmObject.endMeasureUI(mPlugInIfc, true);
            GuiState.setState("SEARCHINHIBITS");
            if (showProgrDlg) {
                hideProgress();
            }
        }
    }

    /**
     * Lays out a collapsible filter area on top, the table in the centre and a collapsible go-to
     * area below. mpFilter must exist before any search, since doPerformSearch reads every filter
     * value from it.
     */
    private void createPanels() {
        // The filter panel gets this panel, the service and the search button.
        mpFilter = new ListFilterPanel(this, mInhibitIfc, mCmdSearchButton);

        LabeledInput liLastRefresh
                = new LabeledInput(LanguageManager2.getString("fabgui.INHB.Label.0024"), lastRefresh);
        // Shown as read-only, greyed-out text that only doPerformSearch writes.
        lastRefresh.setEditable(false);
        lastRefresh.setEnabled(false);
        lastRefresh.setPreferredSize(new Dimension(160, 20));

        Panel pSearchInh = new FilterSearchBtnPanel(mpFilter, mCmdSearchButton, liLastRefresh);

        mCmdSearchButton.setName("INHLIST_SearchButton");

        Panel pGoTo = new Panel(false);
        Panel mGoto = getGoToPanel();
        // Two columns: the go-to panel grows in the first cell and an empty panel fills the
        // second.
        MigLayout ml = new MigLayout("wrap", "[][]", "");
        pGoTo.setLayout(ml);
        pGoTo.add(mGoto, "grow");
        pGoTo.add(new Panel(false));

        HidePane pUpperHide = new HidePane(pSearchInh);
        HidePane pLowerHide = new HidePane(pGoTo);

        add(pUpperHide, BorderLayout.NORTH);
        add(getMiddlePanel(), BorderLayout.CENTER);
        add(pLowerHide, BorderLayout.SOUTH);
    }

    /**
     * The count label is set before grouping, so it reports raw inhibits: five inhibits on two
     * tools show "5 Inhibits found." but two rows. On the success path the timer is restarted, so
     * a manual search also delays the next automatic one; the UIException path does not restart
     * it.
     */
    private void refreshInhibitTable() {
        try {
            mLblFound.setText(" " + mVecInhibitList.size() + " Inhibits found.");
            InhibitConfiguration config = this.mInhibitIfc.getConfiguration();
            groupInhibtsByTool();
            TableHelper.updateOverviewModelData(mTheInhibitTable, mVecInhibitList, config, linkMap);
            refresher.restart();
        } catch (UIException e) {
            LOG.error(e);
            // Without the configuration the grouped rows are still shown, only without chart links.
            groupInhibtsByTool();
            TableHelper.updateOverviewModelData(mTheInhibitTable, mVecInhibitList, null, linkMap);
        }
    }

    /**
     * Keys on the equipment value. For each tool it keeps the inhibit with the latest change time
     * and counts all of them. For example, tool A with changes at 10:00, 12:00 and 11:00 keeps the
     * 12:00 entry with count 3. Equal times keep the first one seen, since before() is strict. The
     * result follows HashMap order, not input order.
     */
    private void groupInhibtsByTool() {
        List<SerializableInhibit> newList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
        Map<String, SerializableInhibit> map = new HashMap<String, SerializableInhibit>();
        Map<String, Integer> count = new HashMap<String, Integer>();
        // Iterating a synchronized list needs a manual lock on the list, as the Collections API
        // requires.
        synchronized (mVecInhibitList) {
            for (SerializableInhibit si : mVecInhibitList) {
                if (map.containsKey(si.getEqipment())) {
                    try {
                        // only the latest inhibit per tool remains in the map
                        Date d1 = formatDateTime.parse(map.get(si.getEqipment()).getChangetime());
                        Date d2 = formatDateTime.parse(si.getChangetime());
                        if (d1.before(d2)) {
                            map.put(si.getEqipment(), si);
                        }
                    } catch (ParseException ex) {
                        java.util.logging.Logger.getLogger(OverviewPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The count is raised even when the date comparison failed, so the tool count
                    // still includes unparsable entries.
                    count.put(si.getEqipment(), count.get(si.getEqipment()) + 1);
                } else {
                    map.put(si.getEqipment(), si);
                    count.put(si.getEqipment(), 1);
                }
            }
        }
        for (SerializableInhibit s : map.values()) {
            // Writes the count into the kept inhibit object itself, so the table can show it in
            // its per-tool column.
            s.setInhPerTool(count.get(s.getEqipment()));
            newList.add(s);
        }
        // A new list is assigned, so callers holding an earlier reference from getInhibitList keep
        // the old contents.
        mVecInhibitList = newList;
    }

    /**
     * Returns the live field value, which is the grouped list after a refresh and is swapped out
     * by the next search.
     */
    public List<SerializableInhibit> getInhibitList() {
        return mVecInhibitList;
    }

    /**
     * This overview never marks inhibits for cancel.
     */
    public boolean isSelectedForCancel() {
        return false;
    }

    public String getReasonDesc(String reasoncode) {
        return mpFilter.getReasonDesc(reasoncode);
    }

    public List<String> getModuleList() {
        return mpFilter.getModuleList();
    }

    public InhibitUser getUser() {
        return mUser;
    }

    @Override
    public Panel getCreateInhPanel() {

        // A new empty panel is returned on each call; the overview has no create form.
        return new Panel();
    }

    @Override
    public Panel getCancelInhPanel() {

        // The overview has no cancel form and returns null.
        return null;
    }

    public IInhibitDataInterface getInhibitIfc() {
        return mInhibitIfc;
    }

    public UIPlugInInterface getPlugInIfc() {
        return mPlugInIfc;
    }

    public void setMessageText(String msg) {
        mLblMessage.setText(msg);
    }

    /**
     * A new empty list is returned on each call; nothing is created from this screen.
     */
    public List<SerializableInhibit> getToCreateInhibitList() {

        return new ArrayList<SerializableInhibit>();
    }

    /**
     * This overview never marks inhibits for create.
     */
    public boolean isSelectedForCreate() {
        return false;
    }

    /**
     * Unlike hideProgress, this has no null check; the constructor only calls it after the dialog
     * exists.
     */
    public void displayProgress(String text) {
        mProgrDlg.display(text);
    }

    /**
     * Hiding is queued on the Swing event thread, so it happens after events already pending. The
     * null check covers a constructor failure that occurs before the dialog is built.
     */
    public void hideProgress() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (mProgrDlg != null) {
                    mProgrDlg.hide();
                }
            }
        });
    }

    public void resetInputsAfterCreate() {
    }
    
    public void resetInputsAfterUpdate() {
    }

    public LayeredPane getLayeredPane() {
        return mtheLayeredPane;
    }

    /**
     * Filters the current, grouped list for entries flagged for cancel, under the list's lock, and
     * returns a separate synchronized list.
     */
    public List<SerializableInhibit> getToCancelInhibitList() {
        List<SerializableInhibit> veccancel = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
        synchronized (mVecInhibitList) {
            for (SerializableInhibit inh : mVecInhibitList) {
                if (inh.isCancel()) {
                    veccancel.add(inh);
                }
            }
        }
        return veccancel;
    }

    public UIWindow getParentWindow() {
        return mParentWindow;
    }

    /**
     * Both buttons start disabled, and SelectMouseListener enables them once a row is selected.
     * "show inhibits" asks for all inhibits of the tool, while "show last inhibit" passes false.
     */
    private Panel getGoToPanel() {
        Panel p = new Panel(false);
        showLastInhButton = new Button("show last inhibit", 120);
        showLastInhButton.setPreferredSize(new Dimension(120, 25));
        showLastInhButton.setName("GoTo_last_Button");
        showInhsButton = new Button("show inhibits", 120);
        showInhsButton.setPreferredSize(new Dimension(120, 25));
        showInhsButton.setName("GoTo_Button");
        MigLayout ml = new MigLayout("wrap", "[grow] [grow]", "[grow]");
        p.setLayout(ml);
        p.add(showInhsButton, "align center");
        p.add(showLastInhButton, "align center");
        p.setStyle(new StyleID("GUI.Style.AreaPanel"));
        p.setBorder(new TitledBorder(p.getBorder(), "show inhibits"));
        showLastInhButton.setEnabled(false);
        showLastInhButton.setActionListener(new UIAction() {

            @Override
            public void onAction(ActionEvent e) {
                showInhibitsList(false);
            }
        });
        showInhsButton.setEnabled(false);
        showInhsButton.setActionListener(new UIAction() {

            @Override
            public void onAction(ActionEvent e) {
                showInhibitsList(true);
            }
        });
        return p;
    }

    /**
     * "*" means no time limit and yields null. Hours are checked first: "3h" gives 3 * 3600000 =
     * 10800000, and "30min" gives 30 * 60000 = 1800000. The int product is computed before it
     * becomes a Long.
     */
    private Long getFrameInMillis(String frame) {
        String s = frame;
        if (!s.equals("*")) {
            Integer unit = 60 * 1000;
            Integer i = null;
            if (s.contains("h")) {
                unit = 60 * 1000 * 60;
                s = s.replace("h", "").trim();
                i = new Integer(s);
            } else if (s.contains("min")) {
                s = s.replace("min", "").trim();
                i = new Integer(s);
            }
            return new Long(i * unit);
        } else {
            return null;
        }
    }

    /**
     * On a left double-click it opens the list for the clicked row; clicks in column 0 or 1
     * request all inhibits for the tool. On any click it enables the go-to buttons only while a
     * row is selected and the table has rows.
     */
    private final class SelectMouseListener extends MouseAdapter {

        final Table table;
        final UIPlugInInterface plugin;

        public SelectMouseListener(Table table, UIPlugInInterface plugin){
            this.table = table;
            this.plugin = plugin;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                final Point p = e.getPoint();
                // rowAtPoint gives -1 below the last row, and runUIAction ignores negative rows.
                int row = table.rowAtPoint(p);
                int col = table.columnAtPoint(p);
                runUIAction(table, row, col == 0 || col == 1);
            }
            if (table.getSelectedRowCount() > 0
                    && table.getRowCount() > 0) {
                showLastInhButton.setEnabled(true);
                showInhsButton.setEnabled(true);
            } else {
                showLastInhButton.setEnabled(false);
                showInhsButton.setEnabled(false);
            }
        }
    }

    /**
     * Uses the current selection, so the button works like a double-click, with the tool-wide
     * choice coming from the button instead of the column.
     */
    private void showInhibitsList(boolean allForTool) {

        if (mTheInhibitTable.getSelectedRowCount() > 0) {
            runUIAction(mTheInhibitTable, mTheInhibitTable.getSelectedRow(), allForTool);
        }
    }

    /**
     * The filter object reads table cells when its getters are called, not when it is built:
     * column 0 equipment, 2 chamber, 3 recipe check, 4 value and 5 reason code. A table refresh in
     * between would change what it returns.
     */
    private void runUIAction(final Table table, final int row, final boolean allForTool) {

        if (row >= 0) {
            UIAction act = this.getSwitchAction(new InhibitFilterUpdate() {

                public String getEquipment() {
                    return ((LabelEntry) table.getModel().getValueAt(row, 0)).getText();
                }

                public String getChamber() {
                    return ((LabelEntry) table.getModel().getValueAt(row, 2)).getText();
                }

                public String getReasoncode() {
                    return ((LabelEntry) table.getModel().getValueAt(row, 5)).getText();
                }

                public String getValue() {
                    return ((LabelEntry) table.getModel().getValueAt(row, 4)).getText();
                }

                public boolean isForwarded() {
                    return true;
                }

                public boolean isHiddenForwarded() {
                    return true;
                }

                public boolean forToolgroup() {
                    return allForTool;
                }

                public boolean isRecipeValue() {
                    // Case-insensitive: a column 3 text such as "Recipe" or "RECIPE name" makes
                    // the value count as a recipe.
                    String s = ((LabelEntry) table.getModel().getValueAt(row, 3)).getText().toLowerCase();
                    return s.contains("recipe");
                }
            });

            // The switch action's own onAction ignores its event argument, so null is enough here.
            act.execute(null);
        }
    }

    /**
     * Does nothing without a plug-in. Otherwise a WindowAction first runs its base behaviour, then
     * opens the inhibit list window on the inhibit layer, and only then sends the filter data to
     * "$Parent" via doUpdate. Any exception is caught, logged and shown in an OK dialog that
     * includes the exception.
     */
    private UIAction getSwitchAction(final UIUpdateData l_Event) {
        return (new UIAction() {

            protected void onAction(ActionEvent p_theData) throws UIException {

                if (mParentWindow.getUIPlugIn() != null) {
                    try {

                        WindowAction theWindowAction = new WindowAction(mParentWindow.getUIPlugIn()) {

                            protected void onAction(ActionEvent theData) throws UIException {
                                super.onAction(theData);
                                UIAction l_Action = ComponentFactory.createUIAction("GUI.Action.Window(INHB.Window.InhibitListWindow,GUI.Layer.Inhibit)");
                                l_Action.setUIPlugIn(mParentWindow.getUIPlugIn());
                                l_Action.execute(this);
                                mParentWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
                            }
                        };

                        theWindowAction.execute(this);
                    } catch (Exception p_Ex) {

                        LOG.error("Error while switching to the LotInformationChange application.");

                        OptionPane.showMessageDialog(mtheLayeredPane, LanguageManager2.getString("fabgui.shipping.ERROR"),
                                "Error", MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_TO_LOTINFORMATIONCHANGE"), p_Ex), OptionPane.OPTION_OK);

                    }
                }
            }
        });
    }
}
