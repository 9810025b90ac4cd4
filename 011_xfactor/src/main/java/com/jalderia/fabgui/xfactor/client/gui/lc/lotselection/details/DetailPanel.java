/*
 * Shows the details of one lot as a stack of collapsible sections: a lot status panel, then tables
 * of intermediate targets, holds, ERFs and script params. Setting a lot id starts a background
 * SwingWorker that queries the local services in a fixed order, fills each table model, and opens
 * a section only when it has rows. The lot status and its lot track entries load first, because
 * the target and hold tables are handed those entries and a null lot status makes each later
 * loader clear its table instead of querying. A CardLayout swaps between a loading message and the
 * scrollable content during a run, and each loader logs its own failure and shows it in a dialog
 * while the remaining loaders still run.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.DateFormatTableRenderer;
import com.jalderia.fabgui.xfactor.client.gui.util.CollapsiblePanel;
import com.jalderia.fabgui.xfactor.client.gui.util.CollapsiblePanel.ButtonPosition;
import com.jalderia.fabgui.xfactor.client.gui.util.CollapsiblePanel.ButtonStyle;
import com.jalderia.fabgui.xfactor.data.orm.Erf;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.service.rmi.erf.ErfLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.hold.HoldLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The detail view of the lot selection component.
 */
public class DetailPanel extends XFPanel {

    private static final long serialVersionUID = 1L;

    private final Logger log = Logger.getLogger(DetailPanel.class);

    /**
     * Card names under which the loading message and the scrollable content are registered in the
     * CardLayout; reload switches between the two by these ids.
     */
    private static final String LOADING_DATA_CARD_ID = "LOADING_DATA_CARD_ID";
    private static final String CONTENT_CARD_ID = "CONTENT_CARD_ID";
    /**
     * Passed as defaults to getPropertyEnum for the collapse button placement and look shared by
     * all five sections.
     */
    private static final ButtonPosition DEFAULT_BUTTON_POSITION = ButtonPosition.LEFT;
    private static final ButtonStyle DEFAULT_BUTTON_STYLE = ButtonStyle.SMALL_PLUS_MINUS;

    private PropertiesManagerClient propMan;

    private ButtonPosition collapsibleButtonPosition;
    private ButtonStyle collapsibleButtonStyle;
    /**
     * Header texts that the two anonymous Table subclasses look up in the column model on each
     * call, so the lookup only finds the comment column if this text matches that column's
     * identifier.
     */
    private String holdCommentColumnId;
    private String targetCommentColumnId;

    private String loadingMessage;
    private String lotStatusSectionTitle;
    private String targetsSectionTitle;
    private String holdsSectionTitle;
    private String erfsSectionTitle;
    private String scriptParamsSectionTitle;

    /**
     * The loading messages carry a {0} placeholder that MessageFormat fills with the lot id, so
     * with the default text lot A1 gives "Error while loading holds of lot A1!".
     */
    private String errorNoLotStatusObject;
    private String errorLoadingLotStatus;
    private String errorLoadingTargets;
    private String errorLoadingHolds;
    private String errorLoadingErfs;

    /**
     * Written by setLotId on the caller's thread and read by worker threads, hence volatile; each
     * run compares its captured id against this value to drop stale work.
     */
    private volatile String lotId = null;
    /**
     * Held for a whole load, so only one worker at a time changes the tables, lotStatus and odds.
     */
    private final Object reloadLock = new Object();
    /**
     * Last loaded lot status, null when no lot is set or the lookup failed; it is written from the
     * worker thread.
     */
    private LotStatus lotStatus = null;
    /**
     * Lot track entries of the current lot; each lot status load resets this to an empty list
     * before querying, and the target and hold loaders read it afterwards, which fixes their
     * order.
     */
    private List<LotTrackEntry> odds;

    private CollapsiblePanel collapsibleLotStatus;
    private IntegralInfoPanel integralInfoPanel;

    private CollapsiblePanel collapsibleTargetTable;
    private TargetTableModel targetTableModel;
    private TableSorter targetTableSorter;
    private Table targetTable;

    private CollapsiblePanel collapsibleHoldTable;
    private HoldTableModel holdTableModel;
    private TableSorter holdTableSorter;
    private Table holdTable;

    private CollapsiblePanel collapsibleScriptParamTable;
    private ScriptParamTableModel scriptParamTableModel;
    private TableSorter scriptParamTableSorter;
    private Table scriptParamTable;

    private CollapsiblePanel collapsibleErfTable;
    private ErfTableModel erfTableModel;
    private TableSorter erfTableSorter;
    private Table erfTable;

    /**
     * Properties must be read before init, since init uses the section titles, button settings and
     * comment column ids.
     */
    public DetailPanel(GUIServiceIF service) {
        super(service);
        propMan = service.getPropertiesManager();
        initProperties();
        init();
    }

    /**
     * Collapse button settings come from the ELM_CFG section and all texts from ELM_EN, each with
     * an inline default for when the key is not configured.
     */
    private void initProperties() {
        collapsibleButtonPosition = propMan.getPropertyEnum("ELM_CFG", //
                "LCGUI.Details.CollapseButtonPosition", //
                ButtonPosition.class, //
                DEFAULT_BUTTON_POSITION);

        collapsibleButtonStyle = propMan.getPropertyEnum("ELM_CFG", //
                "LCGUI.Details.CollapseButtonStyle", //
                ButtonStyle.class, //
                DEFAULT_BUTTON_STYLE);

        holdCommentColumnId = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Hold.TableHeader.Comment", "Comment");
        targetCommentColumnId = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Target.TableHeader.Comment", "Comment");

        loadingMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.LoadingMessage", "Loading lot detail data...");
        lotStatusSectionTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.SectionTitle.LotStatus", "Lot status");
        targetsSectionTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.SectionTitle.Targets", "Targets");
        holdsSectionTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.SectionTitle.Holds", "Holds");
        erfsSectionTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.SectionTitle.Erfs", "ERFs");
        scriptParamsSectionTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.SectionTitle.ScriptParams", "Script params");

        errorNoLotStatusObject = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Error.NoLotStatusObject", "No LotStatus object returned from server!");
        errorLoadingLotStatus = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Error.LoadingLotStatus", "Error while loading lot status of lot {0}!");
        errorLoadingTargets = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Error.LoadingTargets", "Error while loading intermediate targets of lot {0}!");
        errorLoadingHolds = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Error.LoadingHolds", "Error while loading holds of lot {0}!");
        errorLoadingErfs = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.Error.LoadingErfs", "Error while loading ERFs of lot {0}!");
    }

    /**
     * Builds five sections, each a model behind a TableSorter and a Table inside a
     * CollapsiblePanel; only the lot status section starts open, and the others stay closed until
     * a load finds rows for them.
     */
    private void init() {
        integralInfoPanel = new IntegralInfoPanel(getService());

        collapsibleLotStatus = new CollapsiblePanel(lotStatusSectionTitle, collapsibleButtonPosition, collapsibleButtonStyle);
        collapsibleLotStatus.setContent(integralInfoPanel);
        collapsibleLotStatus.showContent();

        targetTableModel = new TargetTableModel(getService().getPropertiesManager());
        targetTableSorter = new TableSorter(targetTableModel);
        targetTable = new Table(targetTableSorter) {

            private static final long serialVersionUID = 1L;

            @Override
            public boolean isColumnAdjustable(int theColumn) {
                // The comment column index is resolved by header text on every call, so it stays
                // excluded from column adjustment even after the user reorders columns.
                if (theColumn == getColumnModel().getColumnIndex(targetCommentColumnId)) {
                    return false;
                } else {
                    return super.isColumnAdjustable(theColumn);
                }
            }

        };
        // With auto resize off, columns keep their own widths and the table may become wider than
        // its section.
        targetTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        targetTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        targetTable.setDefaultRenderer(Object.class, new TargetCellRenderer(propMan));
        // Column 7 is addressed by its position in the column model at creation time, before the
        // user can reorder anything.
        targetTable.getColumnModel().getColumn(7).setPreferredWidth(150);
        // Binding the sorter to the header lets header clicks change the sort; sorting starts on
        // column 0 with status 1.
        targetTableSorter.setTableHeader(targetTable.getTableHeader());
        targetTableSorter.getTableHeader().setReorderingAllowed(true);
        targetTableSorter.setSortingStatus(0, 1);

        collapsibleTargetTable = new CollapsiblePanel(targetsSectionTitle, collapsibleButtonPosition, collapsibleButtonStyle);
        collapsibleTargetTable.setContent(targetTable);
        // These 250x100 minimum and 500x150 preferred sizes hold only until the first load resizes
        // the section from its row count.
        collapsibleTargetTable.setMinimumContentSize(new Dimension(250, 100));
        collapsibleTargetTable.setPreferredContentSize(new Dimension(500, 150));
        collapsibleTargetTable.hideContent();

        holdTableModel = new HoldTableModel(getService().getPropertiesManager());
        holdTableSorter = new TableSorter(holdTableModel);
        holdTable = new Table(holdTableSorter) {

            private static final long serialVersionUID = 1L;

            @Override
            public boolean isColumnAdjustable(int theColumn) {
                // Same rule as the target table, written as one expression: the comment column is
                // never adjustable, any other column defers to the base class.
                return (theColumn != getColumnModel().getColumnIndex(holdCommentColumnId))//
                        && super.isColumnAdjustable(theColumn);
            }

        };
        holdTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        holdTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        holdTable.setDefaultRenderer(Object.class, new HoldCellRenderer(propMan));
        holdTable.getColumnModel().getColumn(6).setPreferredWidth(150);
        holdTableSorter.setTableHeader(holdTable.getTableHeader());
        holdTableSorter.getTableHeader().setReorderingAllowed(true);
        holdTableSorter.setSortingStatus(0, 1);

        collapsibleHoldTable = new CollapsiblePanel(holdsSectionTitle, collapsibleButtonPosition, collapsibleButtonStyle);
        collapsibleHoldTable.setContent(holdTable);
        collapsibleHoldTable.setMinimumContentSize(new Dimension(250, 100));
        collapsibleHoldTable.setPreferredContentSize(new Dimension(500, 150));
        collapsibleHoldTable.hideContent();

        erfTableModel = new ErfTableModel(getService().getPropertiesManager());
        erfTableSorter = new TableSorter(erfTableModel);
        // Unlike targets and holds, the ERF table keeps the default renderer and gets no initial
        // sort.
        erfTable = new Table(erfTableSorter);
        erfTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        erfTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        erfTableSorter.setTableHeader(erfTable.getTableHeader());
        erfTableSorter.getTableHeader().setReorderingAllowed(true);

        collapsibleErfTable = new CollapsiblePanel(erfsSectionTitle, collapsibleButtonPosition, collapsibleButtonStyle);
        collapsibleErfTable.setContent(erfTable);
        collapsibleErfTable.setMinimumContentSize(new Dimension(250, 100));
        collapsibleErfTable.setPreferredContentSize(new Dimension(500, 150));
        collapsibleErfTable.hideContent();


        scriptParamTableModel = new ScriptParamTableModel(getService().getPropertiesManager());
        scriptParamTableSorter = new TableSorter(scriptParamTableModel);
        scriptParamTable = new Table(scriptParamTableSorter);
        scriptParamTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scriptParamTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        scriptParamTable.setDefaultRenderer(Object.class, new DateFormatTableRenderer(propMan));
        // Lets the table fill its viewport height even with few rows, so the empty area below the
        // rows belongs to the table.
        scriptParamTable.setFillsViewportHeight(true);
        scriptParamTableSorter.setTableHeader(scriptParamTable.getTableHeader());
        scriptParamTableSorter.getTableHeader().setReorderingAllowed(true);

        collapsibleScriptParamTable = new CollapsiblePanel(scriptParamsSectionTitle, collapsibleButtonPosition, collapsibleButtonStyle);
        collapsibleScriptParamTable.setContent(scriptParamTable);
        collapsibleScriptParamTable.setMinimumContentSize(new Dimension(250, 100));
        collapsibleScriptParamTable.setPreferredContentSize(new Dimension(500, 150));
        collapsibleScriptParamTable.hideContent();

        // flowy stacks the sections in one growing column; the push gap before the sixth row takes
        // the leftover height below the five sections, keeping them at the top when they are
        // collapsed.
        Panel contentPanel = new Panel(new MigLayout("fill, flowy", "[grow]", "[][][][][]push[]"));
        contentPanel.add(collapsibleLotStatus, "growx");
        contentPanel.add(collapsibleTargetTable, "growx");
        contentPanel.add(collapsibleHoldTable, "growx");
        contentPanel.add(collapsibleErfTable, "growx");
        contentPanel.add(collapsibleScriptParamTable, "growx");

        ScrollPane contentScrollPane = new ScrollPane(contentPanel);
        contentScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        contentScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // 16 px per scroll step instead of the Swing default of 1 px, so the wheel moves the
        // stacked sections at a usable pace.
        contentScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        Panel initializingPanel = new Panel();
        initializingPanel.setLayout(new MigLayout("fill", "[center]", "[center]"));
        initializingPanel.add(new Label(loadingMessage), "");

        // The loading card is added first, so CardLayout shows it until the first load switches to
        // the content card.
        setLayout(new CardLayout());
        add(initializingPanel, LOADING_DATA_CARD_ID);
        add(contentScrollPane, CONTENT_CARD_ID);
    }

    /**
     * Result of the last finished load; may be read while a worker is replacing it.
     */
    public LotStatus getLotStatus() {
        return lotStatus;
    }

    public String getLotId() {
        return lotId;
    }

    /**
     * Stores the id and starts a background load at once; a null id clears every section.
     */
    public void setLotId(String lotId) {
        this.lotId = lotId;
        reload();
    }

    /**
     * The id is captured before the worker starts, so a later setLotId does not change what this
     * run loads. Each call starts a new worker; runs are serialized, and a run whose lot id was
     * replaced before it started is skipped. Loading runs off the event thread, but the card
     * switches and table updates inside it do too.
     */
    public void reload() {
        // Captured because inside the anonymous worker this refers to the SwingWorker, while the
        // CardLayout must be shown on this panel.
        final Panel thisPanel = this;
        final String lotIdToLoad = lotId;
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                synchronized (reloadLock) {
                    // Checked after the lock is acquired, so a queued worker whose id is no longer
                    // current does nothing and leaves the panel to the newer run.
                    if (lotIdToLoad != lotId) {
                        return null;
                    }
                    ((CardLayout) (getLayout())).show(thisPanel, LOADING_DATA_CARD_ID);
                    // The lot status comes first: it sets odds and returns the lot the next three
                    // loaders need, and when it returns null they clear their tables instead of
                    // querying.
                    lotStatus = actionLoadLotStatus(lotIdToLoad);
                    actionLoadTargets(lotStatus);
                    actionLoadHolds(lotStatus);
                    actionLoadErfs(lotStatus);
                    ((CardLayout) (getLayout())).show(thisPanel, CONTENT_CARD_ID);
                }
                return null;
            }

        }.execute();
    }

    /**
     * Queries the lot through an EQUAL filter on the lotId attribute and takes the first match,
     * then fetches its lot track entries into odds; the info panel and script param section are
     * refreshed in every case.
     */
    private LotStatus actionLoadLotStatus(String lotId) {
        // A null id clears the info panel and script params, collapses that section, and returns
        // null so the other loaders clear their tables too.
        if (lotId == null) {
            odds = new ArrayList<LotTrackEntry>();
            integralInfoPanel.setData(null, odds);
            scriptParamTableModel.setData(null);
            collapsibleScriptParamTable.showContent(false);
            return null;
        }
        LotStatus lot = null;
        odds = new ArrayList<LotTrackEntry>();
        try {
            LotStatusLocalService lotService = getService().getLocalService("XF.Service.LotStatus", LotStatusLocalService.class);
            LotFilterExpression expression = new LotFilterExpression();
            expression.setLotAttribute("lotId");
            expression.setArgument(lotId);
            expression.setArgumentType(LotFilterArgumentType.STRING);
            expression.setOperator(LotFilterOperator.EQUAL);
            List<LotFilterExpression> param = new ArrayList<LotFilterExpression>();
            param.add(expression);
            List<LotStatus> status = lotService.findLots(param);
            // An empty result is thrown so that the catch below reports it like any other lookup
            // failure, with the no-object text appended after the lot message.
            if (status.isEmpty()) {
                throw new RuntimeException(errorNoLotStatusObject);
            } else {
                lot = status.get(0);
            }
            // If this tracker call fails after a lot was found, lot stays set while odds stays the
            // empty list created above.
            LottrackerLocalService oddService = getService().getLocalService("XF.Service.Lottracker", LottrackerLocalService.class);
            odds = oddService.getLotTrackEntries(lotId);
        } catch (Exception e) {
            String msg = MessageFormat.format(errorLoadingLotStatus, lotId);
            log.error(msg + Helper.getStackTraceInformations(e));
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_OK);
        }
        // Runs after success and failure alike; a failed lookup passes null, which clears the info
        // panel and the script params.
        integralInfoPanel.setData(lot, odds);
        scriptParamTableModel.setData(lot != null ? lot.getScriptParams() : null);
        // The section opens only when the lot has at least one script param.
        collapsibleScriptParamTable.showContent(lot != null && lot.getScriptParams() != null && !lot.getScriptParams().isEmpty());
        // Heights follow the row count: 4 params give 18 + 18 + 4 * 17 = 104 px preferred and
        // min(100, 104) = 100 px minimum.
        int scriptParamCount = (lot != null && lot.getScriptParams() != null) ? lot.getScriptParams().size() : 0;
        collapsibleScriptParamTable.setPreferredContentSize(new Dimension(500, getMinHeight(scriptParamCount)));
        collapsibleScriptParamTable.setMinimumContentSize(new Dimension(250, Math.min(100, getMinHeight(scriptParamCount))));

        return lot;
    }

    /**
     * Loads targets by the lot's id; the model is also given odds from the lot status step, so
     * this must run after actionLoadLotStatus.
     */
    private void actionLoadTargets(LotStatus lotToLoad) {
        if (lotToLoad == null) {
            targetTableModel.setData(null, null);
            return;
        }
        try {
            IntermediateTargetLocalServiceImpl targetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
            List<IntermediateTarget> targets = targetService.findByLotId(IntermediateTarget.class, lotToLoad.getLotId());
            targetTableModel.setData(targets, odds);
            // Opens the section only when targets were found and sizes it from their count as for
            // script params.
            collapsibleTargetTable.showContent(targets != null && !targets.isEmpty());
            collapsibleTargetTable.setPreferredContentSize(new Dimension(500, getMinHeight(targets.size())));
            collapsibleTargetTable.setMinimumContentSize(new Dimension(250, Math.min(100, getMinHeight(targets.size()))));
        } catch (Exception e) {
            String msg = MessageFormat.format(errorLoadingTargets, lotToLoad.getLotId());
            log.error(msg + Helper.getStackTraceInformations(e));
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_OK);
        }
    }

    /**
     * Estimated table height in pixels for the given number of rows,
     * including header and horizontal scroll bar.
     */
    private int getMinHeight(int rows) {
        // Example: 0 rows give 18 + 18 = 36 px and 3 rows give 87 px; from 4 rows on the callers
        // clamp the minimum height to 100.
        int scrollBarHeight = 18;
        int headerHeight = 18;
        int rowHeight = 17;
        return scrollBarHeight + headerHeight + rows * rowHeight;
    }

    /**
     * Merges lot holds, future holds and process holds into one list in that order, so the hold
     * model receives mixed element types together with the lot and odds.
     */
    private void actionLoadHolds(LotStatus lotToLoad) {
        if (lotToLoad == null) {
            holdTableModel.setData(null, null, null);
            return;
        }
        try {
            HoldLocalService holdService = getService().getLocalService("XF.Service.Hold", HoldLocalService.class);
            List<LotHold> lotHolds = holdService.findLotHoldsByLotId(lotToLoad.getLotId());
            List<LotFutureHold> futureHolds = holdService.findLotFutureHoldsByLotId(lotToLoad.getLotId());
            // Process holds are queried with the whole lot status, not just its id like the other
            // two kinds.
            List<ProcessHold> processHolds = holdService.findProcessHoldsByLotStatus(lotToLoad);
            // Sized to the sum of the three lists, so the three addAll calls never grow it.
            List<Object> holds = new ArrayList<Object>(lotHolds.size() + futureHolds.size() + processHolds.size());
            holds.addAll(lotHolds);
            holds.addAll(futureHolds);
            holds.addAll(processHolds);
            holdTableModel.setData(lotToLoad, holds, odds);
            // Opens the section when any of the three kinds returned a hold; sizing uses the
            // combined count.
            collapsibleHoldTable.showContent(!holds.isEmpty());
            collapsibleHoldTable.setPreferredContentSize(new Dimension(500, getMinHeight(holds.size())));
            collapsibleHoldTable.setMinimumContentSize(new Dimension(250, Math.min(100, getMinHeight(holds.size()))));
        } catch (Exception e) {
            String msg = MessageFormat.format(errorLoadingHolds, lotToLoad.getLotId());
            log.error(msg + Helper.getStackTraceInformations(e));
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_OK);
        }
    }

    /**
     * ERFs are queried by lot id and, unlike targets and holds, the model gets no lot track
     * entries.
     */
    private void actionLoadErfs(LotStatus lotToLoad) {
        if (lotToLoad == null) {
            erfTableModel.setData(null);
            return;
        }
        try {
            ErfLocalService erfService = getService().getLocalService("XF.Service.Erf", ErfLocalService.class);
            List<Erf> erfs = erfService.findErfsByLotId(lotToLoad.getLotId());
            erfTableModel.setData(erfs);
            collapsibleErfTable.showContent(erfs != null && !erfs.isEmpty());
            collapsibleErfTable.setPreferredContentSize(new Dimension(500, getMinHeight(erfs.size())));
            collapsibleErfTable.setMinimumContentSize(new Dimension(250, Math.min(100, getMinHeight(erfs.size()))));
        } catch (Exception e) {
            // As for targets and holds, a failure leaves the ERF rows and section as they were and
            // only reports the error.
            String msg = MessageFormat.format(errorLoadingErfs, lotToLoad.getLotId());
            log.error(msg + Helper.getStackTraceInformations(e));
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_OK);
        }
    }
}
