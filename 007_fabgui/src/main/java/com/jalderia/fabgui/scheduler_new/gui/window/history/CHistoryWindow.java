/*
 * Builds the scheduler's history screen: a search bar (lot, from and to date, module,
 * only-success), an event table and a detail panel. Pressing Search turns the fields into
 * criteria, asks the local history service for the chosen module's events and swaps in a fresh
 * table model of the fitting type. Selecting a row then fills the detail panel with the event's
 * header and a parameter table. m_EventModel must always be the model the table shows, because row
 * indexes from the table are resolved against it.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.history;

import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.history.ASchedHistCommonProperties;
import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CCommoHistoryEventTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CCommonLotParameterTable;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CLotHistoryTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CLotInfoChangeParameter;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CLotInfoChangeParameterTable;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CLotInformationChangeTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.history.CLotParameter;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.history.ISchedulerHistoryInterface;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

/**
 * History window of the scheduler: searches the history events of lot starts, lot start cancels,
 * lot information changes and requeues by lot, time range, module and result, lists them and
 * shows the selected event with its lot parameters.
 */
public class CHistoryWindow extends ASchedulerApplicationWindow {

    private static final Logger log = Logger.getLogger(CHistoryWindow.class);

    /**
     * Name under which the history service is grabbed and looked up; it equals the name the
     * server's history manager reports.
     */
    public static final String SERVICE_HISTORY = "SCHEDNew.Service.HistMgr";

    private TextField m_TFLotID;
    private DateField m_DFFromDate;
    private DateField m_DFToDate;
    private ComboBox m_CBModule;
    private CheckBox m_CBOnlySuccess;
    private Table m_EventTable;
    /**
     * Model currently shown in the table, replaced on each search; only setEventModel writes it.
     */
    private ATableModel<? extends CSchedHistBase> m_EventModel;
    private CHistoryContentPanel m_ContentPanel;

    public CHistoryWindow(Selector p_theSelector) {
        super(p_theSelector);
    }

    @Override
    public JComponent guiInit() throws UIException {
        // Grabs the service before any search can run, since search fetches it with
        // getLocalService under the same name.
        getUIPlugIn().getServiceManager().grabService(this, SERVICE_HISTORY);

        m_TFLotID = new TextField();
        m_TFLotID.setName("HIST:TF:LotID");
        m_DFFromDate = new DateField();
        m_DFFromDate.setName("HIST:DF:From");
        // The default range starts a week back: 7 * 24 * 3600 * 1000 = 604,800,000 ms; the L keeps
        // the product in long arithmetic.
        m_DFFromDate.setValue(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        m_DFToDate = new DateField();
        m_DFToDate.setName("HIST:DF:To");
        m_DFToDate.setValue(new Date());
        // The combo lists every history module; in search, the selected one decides which query
        // runs and which model type is used.
        m_CBModule = new ComboBox(EHistoryModule.values());
        m_CBModule.setName("HIST:CB:Module");
        m_CBOnlySuccess = new CheckBox("fabgui.SCHED.Label.HistoryOnlySuccess");
        m_CBOnlySuccess.setName("HIST:CB:OnlySuccess");
        Button l_Search = new Button("fabgui.SCHED.Button.0001", -1, new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                search();
            }
        });
        l_Search.setName("HIST:BT:Search");

        Panel l_SearchPanel = new Panel(new MigLayout("fillx", "[][grow][][grow][][grow][][]", "[]"));
        l_SearchPanel.add(new CComponentInput<TextField>("fabgui.SCHED.ColumnName.0008", m_TFLotID), "growx");
        l_SearchPanel.add(new CComponentInput<DateField>("fabgui.SCHED.Label.HistoryFrom", m_DFFromDate), "growx");
        l_SearchPanel.add(new CComponentInput<DateField>("fabgui.SCHED.Label.HistoryTo", m_DFToDate), "growx");
        l_SearchPanel.add(new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0020", m_CBModule), "growx");
        l_SearchPanel.add(m_CBOnlySuccess);
        l_SearchPanel.add(l_Search);

        m_EventTable = new Table();
        m_EventTable.setName("HIST:TBL:Events");
        m_EventTable.setCellRenderer(new CTableRenderer());
        m_EventTable.setShading(true);
        m_EventTable.setOversizeable(true);
        m_EventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Reacts only once the selection settles, so the detail panel is rebuilt once per new
        // selection rather than for each intermediate event.
        m_EventTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showSelectedEvent();
            }
        });
        // An empty lot history model gives the table its columns before the first search.
        setEventModel(new CLotHistoryTableModel());

        m_ContentPanel = new CHistoryContentPanel();
        m_ContentPanel.setName("HIST:Content");

        // The search bar sits on top, and the event table and the details share the remaining
        // height 60 to 40.
        Panel l_Panel = new Panel(new MigLayout("fill, wrap", "[fill, grow]", "[][fill, grow 60][fill, grow 40]"));
        l_Panel.add(l_SearchPanel);
        l_Panel.add(new ScrollPane(m_EventTable));
        l_Panel.add(new ScrollPane(m_ContentPanel));
        return l_Panel;
    }

    /**
     * Sets the field and the table together, so getAt in showSelectedEvent reads from the same
     * rows the user sees.
     */
    private void setEventModel(ATableModel<? extends CSchedHistBase> p_Model) {
        m_EventModel = p_Model;
        m_EventTable.setModel(p_Model);
    }

    /**
     * Builds the criteria from the search fields and fills the table from the history service;
     * each module has its own query and table.
     */
    public void search() throws UIException {
        CHistSearchCriteria l_Criteria = new CHistSearchCriteria();
        // Blank input adds no lot filter; the server turns * into a wildcard.
        String l_LotID = m_TFLotID.getText().trim();
        if (!l_LotID.isEmpty()) {
            l_Criteria.setSearchCriteria(CHistSearchCriteria.ESearchCriteria.LOT_ID, l_LotID);
        }
        // A cleared date field has no Date value, and then that bound is left out.
        if (m_DFFromDate.getValue() instanceof Date) {
            l_Criteria.setSearchCriteria(CHistSearchCriteria.ESearchCriteria.FROM_DATE, m_DFFromDate.getValue());
        }
        if (m_DFToDate.getValue() instanceof Date) {
            l_Criteria.setSearchCriteria(CHistSearchCriteria.ESearchCriteria.TO_DATE, m_DFToDate.getValue());
        }
        // Unchecked means events of any result. The module isn't a criterion; it picks the service
        // method below.
        if (m_CBOnlySuccess.isSelected()) {
            l_Criteria.setSearchCriteria(CHistSearchCriteria.ESearchCriteria.ONLY_SUCCESS, Boolean.TRUE);
        }
        ISchedulerHistoryInterface l_Service = (ISchedulerHistoryInterface) getUIPlugIn().getServiceManager().getLocalService(SERVICE_HISTORY);
        // Clears the details first, since the previously shown event belongs to the model about to
        // be replaced.
        m_ContentPanel.setPDetailContents(new Panel());
        try {
            // ProductRequest, ProductRequestCancel and LotReQueue share the common event model and
            // LotInformationChange has its own; any other selection shows the lot history over all
            // modules.
            switch ((EHistoryModule) m_CBModule.getSelectedItem()) {
                case ProductRequest:
                    setEventModel(fill(new CCommoHistoryEventTableModel<>(), l_Service.getProductRequestHistory(l_Criteria)));
                    break;
                case ProductRequestCancel:
                    setEventModel(fill(new CCommoHistoryEventTableModel<>(), l_Service.getProductRequestCancelHistory(l_Criteria)));
                    break;
                case LotInformationChange:
                    setEventModel(fill(new CLotInformationChangeTableModel(), l_Service.getLotInfoChangeHistory(l_Criteria)));
                    break;
                case LotReQueue:
                    setEventModel(fill(new CCommoHistoryEventTableModel<>(), l_Service.getLotRequeueHistory(l_Criteria)));
                    break;
                default:
                    setEventModel(fill(new CLotHistoryTableModel(), l_Service.getLotHistory(l_Criteria)));
            }
        } catch (UIException p_Ex) {
            // On a service error the dialog shows its message and the table keeps its previous
            // model, since setEventModel isn't reached.
            log.error("Error while reading the history", p_Ex);
            OptionPane.showMessageDialog(getLayeredPane(), "Error", "Error", p_Ex.getMessage(), OptionPane.OPTION_OK);
        }
    }

    /**
     * Copies the events into a new list typed by the model's row type and adds them, then returns
     * the model in its own type so it can go straight to setEventModel.
     */
    private static <T, M extends ATableModel<T>> M fill(M p_Model, List<? extends T> p_Events) {
        p_Model.add(new ArrayList<T>(p_Events));
        return p_Model;
    }

    private void showSelectedEvent() {
        int l_Row = m_EventTable.getSelectedRow();
        // The index is -1 when nothing is selected; rows outside the current model are ignored as
        // well.
        if (l_Row < 0 || l_Row >= m_EventModel.getRowCount()) {
            return;
        }
        CSchedHistBase l_Event = m_EventModel.getAt(l_Row);
        // The event time is formatted with the GUI's date-time format key.
        m_ContentPanel.setEventTime(LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", l_Event.getEventTime().getTime()));
        m_ContentPanel.setModule(l_Event.getModule());
        m_ContentPanel.setLotID(l_Event.getLotID());
        m_ContentPanel.setResult(l_Event.getResult());
        m_ContentPanel.setResultDescription(l_Event.getResultDescription());
        m_ContentPanel.setUserID(l_Event.getUserID());

        Table l_Parameters = new Table();
        l_Parameters.setName("HIST:TBL:Parameters");
        // The lot information change check must come first, because the server also treats those
        // events as common properties and the second branch would otherwise catch them. Each
        // parameter row carries the event's value, its original value and its current value.
        if (l_Event instanceof CSchedHistLotInfoChange) {
            CSchedHistLotInfoChange l_Change = (CSchedHistLotInfoChange) l_Event;
            CLotInfoChangeParameterTable l_Model = new CLotInfoChangeParameterTable();
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0002", l_Change.getProductID(), l_Change.getOrgProductID(), l_Change.getCurProductID()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0025", l_Change.getOperationID(), l_Change.getOrgOperationID(), l_Change.getCurOperationID()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0030", l_Change.getOperationNo(), l_Change.getOrgOperationNo(), l_Change.getCurOperationNo()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0012", l_Change.getLotOwner(), l_Change.getOrgLotOwner(), l_Change.getCurLotOwner()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0004", l_Change.getSubLotType(), l_Change.getOrgSubLotType(), l_Change.getCurSubLotType()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0013", l_Change.getPriorityClass(), l_Change.getOrgPriorityClass(), l_Change.getCurPriorityClass()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0005", l_Change.getCustomerID(), l_Change.getOrgCustomerID(), l_Change.getCurCustomerID()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0007", l_Change.getMFGNumber(), l_Change.getOrgMFGNumber(), l_Change.getCurMFGNumber()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0006", l_Change.getLotComment(), l_Change.getOrgLotComment(), l_Change.getCurLotComment()));
            l_Model.add(new CLotInfoChangeParameter("fabgui.SCHED.ColumnName.0017", l_Change.getClaimMemo(), l_Change.getOrgClaimMemo(), l_Change.getCurClaimMemo()));
            l_Parameters.setModel(l_Model);
        } else if (l_Event instanceof ASchedHistCommonProperties) {
            ASchedHistCommonProperties l_Common = (ASchedHistCommonProperties) l_Event;
            CCommonLotParameterTable l_Model = new CCommonLotParameterTable();
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0002", l_Common.getProductID()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0011", l_Common.getMainPDID()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0012", l_Common.getLotOwner()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0004", l_Common.getSubLotType()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0013", l_Common.getPriorityClass()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0005", l_Common.getCustomerID()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0007", l_Common.getMFGNumber()));
            // The quantity is a number, so it is turned into text for the table.
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0014", String.valueOf(l_Common.getLotPQ())));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0006", l_Common.getLotComment()));
            l_Model.add(new CLotParameter("fabgui.SCHED.ColumnName.0017", l_Common.getClaimMemo()));
            l_Parameters.setModel(l_Model);
        }
        // An event of neither kind still gets an empty parameter table; revalidate and repaint
        // make the swapped content show.
        m_ContentPanel.setPDetailContents(new ScrollPane(l_Parameters));
        m_ContentPanel.revalidate();
        m_ContentPanel.repaint();
    }

    @Override
    public boolean hasUserSufficentRights() throws UIException {
        // Opening the window needs the scheduler usage right.
        return hasRight("SCHEDNew.Right.Usage");
    }

    /** The history only reads, so it holds no locks. */
    @Override
    public CLockCallBack createLockCallBack() {
        return null;
    }

    @Override
    public void showMainPanel() {
        // Reports the main view as ready through GuiState, which tests wait on.
        GuiState.setState(ISchedulerConstants.ETestStates.SWITCHED_TO_MAIN_VIEW_READY);
    }

    @Override
    public void getInitialData() {
        // the user starts the search
    }

    @Override
    public void handleUpdateEvent(ISchedulerControlUpdate event) {
        // not handled
    }
}
