/*
 * Serves the scheduler's lot start screens from the database and SiView. Reads build the starts
 * plan, grouped by the day of each entry's scheduling date and marked with its lock and the last
 * RTD report run, plus cycle times, DPML limits, mask layers, product infos and ERP items. A lot
 * start runs the rules first, then SiView's release, then inserts the lot into sched_mds_lot with
 * state ProductRequest and adds its wafers to the plan's scheduled_qty. A cancel runs SiView's
 * cancel and then undoes both of these. The RTD report recomputes started_qty and scheduled_qty
 * from sched_mds_lot.
 */
package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.TxNewLotReleaseCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxNewLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.TxReleasedLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleaseLotAttributes;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.data.locking.SchedLockIdent;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigKey;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigValue;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanTransferObject;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.table.CLockState;
import com.jalderia.fabgui.scheduler_new.service.history.ISchedulerHistoryRemoteInterface;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerRemoteLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.server.rules.RulesEngine;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Server side of the scheduler's lot start service: the starts plan (sched_starts_plan, with the
 * lock state of each entry and the time of the RTD report that filled it), cycle times, DPML
 * configuration, mask layers and ERP items from the database; lot starts and their cancel as
 * SiView's new lot release and release cancel through the MES manager, each written to the
 * reporting copy of the lots and to the history; the rules of the RulesEngineConfigPath directory
 * check each lot's route state and sub lot type first.
 */
public class SchedulerLotStartRemoteManager extends AbstractRemoteService implements ISchedulerRemoteLotStartInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(SchedulerLotStartRemoteManager.class);

    /** SiView's time stamp format. */
    static final String SIVIEW_TIMESTAMP = "yyyy-MM-dd-HH.mm.ss.SSS000";

    /**
     * lot_state value for a lot that is released but not yet started. replicate writes it, the RTD
     * report splits started from scheduled wafers by it, and the product request list and the
     * cancel select by it.
     */
    static final String STATE_PRODUCT_REQUEST = "ProductRequest";

    /**
     * The starts plan order a lot (alias l) counts for: the order of the plan entry it was released
     * for, else its manufacturing order.
     */
    private static final String PLAN_ORDER = "COALESCE(NULLIF(l.plan_order, ''), l.mfg_order)";

    /**
     * Names the configuration values, such as the rules engine path, read through
     * PlugInSupport.values.
     */
    private final SchedulerConfigurationKeys keys = new SchedulerConfigurationKeys();
    /**
     * Receives a created or cancelled event for each lot start and each SiView cancel, whether it
     * succeeds or fails.
     */
    private final ISchedulerHistoryRemoteInterface history;
    /**
     * Stays null until the first call of rules(), which builds and keeps it.
     */
    private RulesEngine rules;

    /**
     * The history service comes from the caller. The rules engine is only built when the first lot
     * start needs it.
     */
    public SchedulerLotStartRemoteManager(RuntimeParameter runtime, ISchedulerHistoryRemoteInterface history) throws RemoteException {
        super(runtime);
        this.history = history;
    }

    /**
     * Name under which this remote service is known.
     */
    public String _getServiceName() throws RemoteException {
        return "SCHEDNew.Service.LotStart";
    }

    /**
     * Builds the engine once from the configured rules directory and then reuses it. The lock
     * stops two first calls from building two engines at the same time.
     */
    private synchronized RulesEngine rules() {
        if (rules == null) {
            rules = new RulesEngine(PlugInSupport.values(getRuntime(), keys).getString(keys.RULES_ENGINE_CONFIG_PATH));
        }
        return rules;
    }

    /**
     * Gives a new connection that the caller must close; every caller does so with
     * try-with-resources. A SQLException becomes a CServiceException with code Database.
     */
    private Connection connection() throws CServiceException {
        try {
            return PlugInSupport.connection(getRuntime());
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    /**
     * Returns the same configuration values that rules() reads its path from.
     */
    @Override
    public Configuration _getServerConfig() throws RemoteException {
        return PlugInSupport.values(getRuntime(), keys);
    }

    @Override
    public StartsPlanTransferObject _getStartsPlanData() throws RemoteException {
        // Key is the scheduling date as an eight digit yyyyMMdd number. Each list keeps the plan
        // order, sorted by scheduling_date and then plan_id.
        Hashtable<Integer, LinkedList<StartsPlanEntry>> entries = new Hashtable<Integer, LinkedList<StartsPlanEntry>>();
        Date reportDate = null;
        SimpleDateFormat dayIndex = new SimpleDateFormat("yyyyMMdd");
        try (Connection connection = connection()) {
            // Only the first row, by RTD_REPORT_ID, gives the report time. With no rows it stays
            // null and every entry gets a null report runtime.
            try (PreparedStatement statement = connection.prepareStatement("SELECT RTD_REPORT_LAST_RUN FROM T_SCHED_RTDREPORT ORDER BY RTD_REPORT_ID");
                    ResultSet rs = statement.executeQuery()) {
                if (rs.next()) {
                    reportDate = rs.getTimestamp(1);
                }
            }
            Map<String, CLockState> locks = new HashMap<String, CLockState>();
            // All locks are loaded once into a map, so each plan row needs only a lookup instead
            // of another query.
            try (PreparedStatement statement = connection.prepareStatement("SELECT LOCK_ID, LOCK_OWNER, LOCKED_SINCE FROM T_SCHED_LOCK");
                    ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    locks.put(rs.getString(1), new CLockState(rs.getString(2), rs.getTimestamp(3).getTime()));
                }
            }
            try (PreparedStatement statement = connection.prepareStatement("SELECT erp_item, customer_id, sublot_type, product_id, route_id, "
                    + "route_status, planned_qty, started_qty, scheduled_qty, order_number, work_week, scheduling_date, planned_start, planned_finish, "
                    + "lot_gen_type, scheduling_mode, product_def_mode, lot_id_gen_mode, fab_scope, prod_lot, dpml, mask_layers "
                    + "FROM sched_starts_plan ORDER BY scheduling_date, plan_id");
                    ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    StartsPlanEntry entry = new StartsPlanEntry();
                    entry.setERPItem(rs.getString(1));
                    entry.setCustomerID(rs.getString(2));
                    entry.setSubLotType(rs.getString(3));
                    entry.setProductID(rs.getString(4));
                    entry.setRouteID(rs.getString(5));
                    entry.setRouteStatus(rs.getString(6));
                    int planned = rs.getInt(7);
                    int started = rs.getInt(8);
                    int scheduled = rs.getInt(9);
                    entry.setPlannedQuantity(String.valueOf(planned));
                    entry.setAlreadyStartedQuantity(started);
                    entry.setAlreadyScheduledQuantity(scheduled);
                    // Wafers still open are never below zero. With planned 25, started 10 and
                    // scheduled 5 this gives 10; with scheduled 20 it would be -5, which is
                    // clamped to 0.
                    entry.setWafersLeftCount(String.valueOf(Math.max(0, planned - started - scheduled)));
                    entry.setOrderNumber(rs.getString(10));
                    entry.setWorkWeek(rs.getInt(11));
                    entry.setPlannedSchedulingDate(rs.getDate(12));
                    entry.setPlannedStartTime(rs.getTimestamp(13));
                    entry.setPlannedFinishTime(rs.getTimestamp(14));
                    entry.setLotGenerationType(rs.getString(15));
                    entry.setSchedulingMode(rs.getString(16));
                    entry.setProductDefinitionMode(rs.getString(17));
                    entry.setLotIDGenerationMode(rs.getString(18));
                    entry.setFabScope(rs.getString(19));
                    entry.setProdLot(rs.getBoolean(20));
                    // A NULL dpml column becomes -1.0, so callers can tell it apart from any
                    // stored value.
                    entry.setStartsPlanDpml(rs.getBigDecimal(21) == null ? -1.0 : rs.getBigDecimal(21).doubleValue());
                    entry.setNumMaskLayers(rs.getInt(22));
                    entry.setReportRuntime(reportDate);
                    // A plan row whose generated id has no entry in T_SCHED_LOCK keeps the entry's
                    // own default lock state.
                    CLockState lock = locks.get(new SchedLockIdent(entry).generateId());
                    if (lock != null) {
                        entry.setLockState(lock);
                    }
                    // Rows of the same calendar day share one list, whatever their times.
                    Integer index = Integer.valueOf(dayIndex.format(rs.getDate(12)));
                    entries.computeIfAbsent(index, k -> new LinkedList<StartsPlanEntry>()).add(entry);
                }
            }
        } catch (SQLException e) {
            log.error("starts plan", e);
            throw new CServiceException("Database", e.getMessage());
        }
        // Returns both the grouped entries and the report time, which is also set on each entry.
        return new StartsPlanTransferObject(entries, reportDate);
    }

    @Override
    public Integer _getMaskLayersFromDB(String routeId) throws RemoteException {
        // One row per route is expected; only the first one found is read.
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT mask_layers FROM sched_mask_layers WHERE route_id = ?")) {
            statement.setString(1, routeId);
            try (ResultSet rs = statement.executeQuery()) {
                // A route without a row gives 0 mask layers instead of null.
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    @Override
    public CycleTime _getCycleTime(String customerId, String prodSpecId) throws ServiceExecutionException, RemoteException {
        // Looks up the cycle times by both customer and product spec.
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement(
                        "SELECT tech_id, cycle_time_fab, cycle_time_post FROM sched_cycle_time WHERE customer_id = ? AND prod_spec_id = ?")) {
            statement.setString(1, customerId);
            statement.setString(2, prodSpecId);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    // Null means no cycle time is known for this customer and product spec; no
                    // exception is thrown.
                    return null;
                }
                // getObject keeps a NULL duration as a null Long, while getLong would turn it into
                // 0.
                return new CycleTime(rs.getString(1), customerId, prodSpecId, (Long) rs.getObject(2), (Long) rs.getObject(3));
            }
        } catch (SQLException e) {
            // Unlike most methods here, the error is thrown as a ServiceExecutionException that
            // carries the service name and the key that was looked up.
            throw new ServiceExecutionException(_getServiceName(), "cycle time of " + customerId + "/" + prodSpecId + ": " + e.getMessage(), e);
        }
    }

    /** The DPML commitments per technology, customer and priority, ordered by their maximal quantity. */
    @Override
    public Map<DpmlConfigKey, List<DpmlConfigValue>> _getDpmlConfigData() throws RemoteException {
        // Because of the ORDER BY, each key's list grows in ascending qty_max order.
        Map<DpmlConfigKey, List<DpmlConfigValue>> config = new HashMap<DpmlConfigKey, List<DpmlConfigValue>>();
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement(
                        "SELECT tech_id, cust_code, priority, qty_max, dpml_commit FROM sched_dpml_config ORDER BY tech_id, cust_code, priority, qty_max");
                ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                // Rows with the same tech, customer code and priority fall under one key, so each
                // list holds that key's quantity steps.
                config.computeIfAbsent(new DpmlConfigKey(rs.getString(1), rs.getString(2), rs.getInt(3)), k -> new ArrayList<DpmlConfigValue>())
                        .add(new DpmlConfigValue(rs.getInt(4), rs.getBigDecimal(5)));
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return config;
    }

    /**
     * Releases each lot in SiView (a lot without id gets one from SiView), adds it to the
     * reporting copy as product request, counts it as scheduled in its starts plan entry and writes
     * the history. A failing lot ends the call with its SiView message, after its failure was
     * written to the history.
     */
    @Override
    public String[] _processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword)
            throws RemoteException {
        // SiView calls in this batch run with the caller's credentials.
        MesRequest mes = new MesRequest(getRuntime(), userName, userPassword);
        // Slot i gets the id that SiView returns for lotsToStb[i].
        String[] lotIds = new String[lotsToStb.length];
        SimpleDateFormat siview = new SimpleDateFormat(SIVIEW_TIMESTAMP);
        for (int i = 0; i < lotsToStb.length; i++) {
            CLotReleaseInfo info = lotsToStb[i];
            // The flag is reset to valid before each run, so the rules only need to clear it to
            // reject a lot. A result from an earlier call cannot carry over.
            info.setValidRouteStateSubLotTypeCombination(true);
            rules().execute(info);
            if (!info.isValidRouteStateSubLotTypeCombination()) {
                String text = "route " + info.getRouteID() + " (" + info.getRouteState() + ") does not allow sub lot type " + info.getSubLotType();
                history.saveProductRequestCreatedEvent(info, "NewLotRelease", userName, false, text);
                // A rejected lot stops the batch. Lots before it are already released, replicated
                // and in the history, and the ids array is not returned.
                throw new CServiceException("RouteValidation", text);
            }
            ReleaseLotAttributes release = new ReleaseLotAttributes();
            // A missing lot id is sent as an empty identifier.
            release.setLotID(new ObjectIdentifier(info.getLotID() == null ? "" : info.getLotID()));
            release.setProductID(new ObjectIdentifier(info.getProductID()));
            release.setRouteID(new ObjectIdentifier(info.getRouteID()));
            release.setCustomerCode(info.getCustomerCode());
            release.setManufacturingOrderNumber(info.getManufacturingOrderNumber());
            release.setLotOwner(info.getLotOwner());
            release.setLotType(info.getLotType());
            release.setSubLotType(info.getSubLotType());
            release.setLotGenerationType(info.getLotGenerationMode());
            release.setSchedulingMode(info.getSchedulingMode());
            release.setLotIDGenerationMode(info.getLotIDGenerationMode());
            release.setProductDefinitionMode(info.getProductDefinitionMode());
            // Every lot must have a priority class, because its code id is read here without a
            // null check.
            release.setPriorityClass(info.getPriorityClass().getCodeId());
            release.setExternalPriority(info.getExternalPriority());
            // A missing planned time is sent as an empty string; otherwise it uses SiView's time
            // stamp format.
            release.setPlannedStartTime(info.getPlannedStartTime() == null ? "" : siview.format(info.getPlannedStartTime()));
            release.setPlannedFinishTime(info.getPlannedFinishTime() == null ? "" : siview.format(info.getPlannedFinishTime()));
            release.setLotComment(info.getTransactionComment());
            release.setProductQuantity(info.getProductQuantity().longValue());
            TxNewLotReleaseReq tx;
            try {
                // Each transaction releases exactly one lot, so the reply holds one entry, and
                // only index 0 is read.
                tx = mes.run(new TxNewLotReleaseReq(mes.getUser(), new ReleaseLotAttributes[] { release }, info.getTransactionComment()),
                        info.getProductID());
            } catch (ServiceExecutionException e) {
                // A SiView failure is written to the history with SiView's reason, then ends the
                // batch with that reason under code MES.
                history.saveProductRequestCreatedEvent(info, "NewLotRelease", userName, false, e.getReason());
                throw new CServiceException("MES", e.getReason());
            }
            lotIds[i] = tx.getStrReleasedLotReturn()[0].getLotID().getIdentifier();
            // The id from SiView replaces the requested or empty id before replicate and the
            // history use it.
            info.setLotID(lotIds[i]);
            // Runs only after SiView accepted the release, so sched_mds_lot only gets lots that
            // SiView has.
            replicate(info);
            history.saveProductRequestCreatedEvent(info, "NewLotRelease", userName, true, "");
        }
        return lotIds;
    }

    /** Writes the released lot to the reporting copy and counts its wafers as scheduled in the starts plan. */
    private void replicate(CLotReleaseInfo info) throws CServiceException {
        try (Connection connection = connection()) {
            // Each insert opens its own connection; the insert and the plan update below are
            // separate statements.
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO sched_mds_lot (lot_id, family_lot_id, lot_state, lot_category, "
                    + "product_id, route_id, route_state, sublot_type, priority_class, customer_code, mfg_order, lot_owner, ext_priority, lot_comment, "
                    + "planned_start, planned_finish, wafer_qty, erp_item, target, turnkey_type, scheduling_mode, plan_order, release_time) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
                // Order must match the 22 placeholders. family_lot_id repeats the lot id, and
                // plan_order is null when the lot has no plan entry, so PLAN_ORDER then falls back
                // to mfg_order.
                Object[] values = { info.getLotID(), info.getLotID(), STATE_PRODUCT_REQUEST, info.getLotType(), info.getProductID(), info.getRouteID(),
                    info.getRouteState(), info.getSubLotType(), info.getPriorityClass().getCodeId(), info.getCustomerCode(),
                    info.getManufacturingOrderNumber(), info.getLotOwner(), info.getExternalPriority(), info.getTransactionComment(),
                    timestamp(info.getPlannedStartTime()), timestamp(info.getPlannedFinishTime()), info.getProductQuantity(), info.getERPItem(),
                    info.getTarget(), info.getTurnkeyType(), info.getSchedulingMode(),
                    info.getPlanEntry() == null ? null : info.getPlanEntry().getOrderNumber() };
                // setObject lets the driver choose the SQL type of each value, so one loop covers
                // strings, numbers and timestamps.
                for (int i = 0; i < values.length; i++) {
                    insert.setObject(i + 1, values[i]);
                }
                insert.executeUpdate();
            }
            // Lots started outside the starts plan have no entry, and no plan row is touched for
            // them.
            if (info.getPlanEntry() != null) {
                // the window's release info carries the customer itself, not in its plan entry
                String customer = info.getPlanEntry().getCustomerID() == null || info.getPlanEntry().getCustomerID().isEmpty()
                        ? info.getCustomerCode() : info.getPlanEntry().getCustomerID();
                // A null order becomes an empty string, which the WHERE clause below uses as a
                // match for any order.
                String order = info.getPlanEntry().getOrderNumber() == null ? "" : info.getPlanEntry().getOrderNumber();
                try (PreparedStatement update = connection.prepareStatement(
                        "UPDATE sched_starts_plan SET scheduled_qty = scheduled_qty + ? WHERE erp_item = ? AND customer_id = ? AND (? = '' OR order_number = ?)")) {
                    update.setInt(1, info.getProductQuantity());
                    update.setString(2, info.getPlanEntry().getERPItem());
                    update.setString(3, customer);
                    update.setString(4, order);
                    update.setString(5, order);
                    update.executeUpdate();
                }
            }
        } catch (SQLException e) {
            // Database errors here are reported under code MDS_REPLIC_CHECK; SiView has already
            // released the lot at that point.
            throw new CServiceException("MDS_REPLIC_CHECK", e.getMessage());
        }
    }

    /**
     * Turns a java.util.Date into a JDBC Timestamp with the same milliseconds, so setObject stores
     * it as a time stamp. Null stays null.
     */
    private static Timestamp timestamp(Date date) {
        return date == null ? null : new Timestamp(date.getTime());
    }

    @Override
    public String[] processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword, boolean option)
            throws RemoteException {
        // Delegates to the four argument method with the same lots and credentials.
        return _processLotStarts(lotsToStb, waitForSynchronize, userName, userPassword);
    }

    /**
     * Recomputes the starts plan from the lots: per entry, the started wafers of its order and the
     * wafers of its order that are released but not started yet; then stamps the report's run.
     */
    @Override
    public void _runRTDReport() throws RemoteException {
        try (Connection connection = connection()) {
            // The statement has no WHERE, so every plan row is recomputed and rows with no
            // matching lots are set to 0 by COALESCE. For example, an order with one 5 wafer
            // ProductRequest lot and one 20 wafer started lot gets started 20 and scheduled 5.
            try (PreparedStatement update = connection.prepareStatement("UPDATE sched_starts_plan p SET "
                    + "started_qty = COALESCE((SELECT SUM(wafer_qty) FROM sched_mds_lot l WHERE " + PLAN_ORDER + " = p.order_number AND l.lot_state <> ?), 0), "
                    + "scheduled_qty = COALESCE((SELECT SUM(wafer_qty) FROM sched_mds_lot l WHERE " + PLAN_ORDER + " = p.order_number AND l.lot_state = ?), 0)")) {
                // The same state fills both placeholders: started counts the lots not in this
                // state, scheduled counts those in it.
                update.setString(1, STATE_PRODUCT_REQUEST);
                update.setString(2, STATE_PRODUCT_REQUEST);
                update.executeUpdate();
            }
            // Clears the request and running flags and stamps every report row. _getStartsPlanData
            // reads this time back as the plan's report time.
            try (PreparedStatement update = connection.prepareStatement(
                    "UPDATE T_SCHED_RTDREPORT SET RTD_REPORT_REQUEST = FALSE, RTD_REPORT_ISRUNNING = FALSE, RTD_REPORT_LAST_RUN = CURRENT_TIMESTAMP")) {
                update.executeUpdate();
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    /** Per product: its id, its product group and its technology (from the ERP items and cycle times). */
    @Override
    public String[][] _getProductInfos(String[] p_ProductIDs) throws RemoteException {
        // One row per product, in the same order as the input; each row holds the product id, its
        // product group and its tech id.
        String[][] infos = new String[p_ProductIDs.length][];
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT (SELECT MIN(product_group) FROM sched_erp_item WHERE product_id = ?), "
                        + "(SELECT MIN(tech_id) FROM sched_cycle_time WHERE prod_spec_id = ?)")) {
            for (int i = 0; i < p_ProductIDs.length; i++) {
                // The one prepared statement is reused for every product, with new parameters each
                // time.
                statement.setString(1, p_ProductIDs[i]);
                statement.setString(2, p_ProductIDs[i]);
                try (ResultSet rs = statement.executeQuery()) {
                    // The query has no FROM of its own, so it always returns one row and next()
                    // needs no check.
                    rs.next();
                    infos[i] = new String[] { p_ProductIDs[i], rs.getString(1), rs.getString(2) };
                }
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return infos;
    }

    /**
     * The product requests that SiView still has (released, not started), with their details from
     * the reporting copy; the search criteria ProductID and LotID (with * as wildcard) narrow them.
     */
    @Override
    public CProductRequestLot[] _getProductRequestLotList(CSearchCriteria searchCriteria, String userName, String userPassword) throws RemoteException {
        // The SiView inquiry runs with the caller's credentials.
        MesRequest mes = new MesRequest(getRuntime(), userName, userPassword);
        Set<String> released = new HashSet<String>();
        Map<String, ProdReqListAttributes> requests = new LinkedHashMap<String, ProdReqListAttributes>();
        try {
            // The inquiry is made with an empty lot identifier, and its whole reply is read.
            TxReleasedLotListInq tx = mes.run(new TxReleasedLotListInq(mes.getUser(), new ObjectIdentifier("")), "");
            // A null reply array is treated as empty, which leaves every database row filtered out
            // below.
            for (ProdReqListAttributes request : tx.getStrProdReqListAttributes() == null ? new ProdReqListAttributes[0] : tx.getStrProdReqListAttributes()) {
                released.add(request.getLotID().getIdentifier());
                requests.put(request.getLotID().getIdentifier(), request);
            }
        } catch (ServiceExecutionException e) {
            throw new CServiceException("MES", e.getReason());
        }
        // Blank criteria match everything; for example a LotID of AB* becomes the LIKE pattern
        // AB%.
        String lotFilter = pattern(searchCriteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.LotID));
        String productFilter = pattern(searchCriteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.ProductID));
        List<CProductRequestLot> lots = new ArrayList<CProductRequestLot>();
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT lot_id, lot_category, sublot_type, product_id, route_id, priority_class, "
                        + "ext_priority, mfg_order, customer_code, lot_owner, lot_comment, planned_finish, release_time, wafer_qty, scheduling_mode "
                        + "FROM sched_mds_lot WHERE lot_state = ? AND lot_id LIKE ? AND product_id LIKE ? ORDER BY lot_id")) {
            // Only lots still in the ProductRequest state are read from sched_mds_lot.
            statement.setString(1, STATE_PRODUCT_REQUEST);
            statement.setString(2, lotFilter);
            statement.setString(3, productFilter);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // Rows that SiView no longer lists as released are skipped, so a lot must be
                    // both in sched_mds_lot and in SiView's reply to be shown.
                    if (!released.contains(rs.getString(1))) {
                        continue;
                    }
                    CProductRequestLot lot = new CProductRequestLot();
                    lot.setLotID(rs.getString(1));
                    lot.setLotType(rs.getString(2));
                    lot.setSubLotType(rs.getString(3));
                    lot.setProductID(rs.getString(4));
                    lot.setRouteID(rs.getString(5));
                    // Only the code of the priority class is known here, so its second value is
                    // left empty.
                    lot.setPriorityClass(new CPriorityClass(rs.getString(6), ""));
                    lot.setExternalPriority(rs.getString(7));
                    lot.setManufacturingOrderNumber(rs.getString(8));
                    lot.setCustomerCode(rs.getString(9));
                    lot.setLotOwner(rs.getString(10));
                    lot.setLotComment(rs.getString(11));
                    lot.setDueTimeStamp(rs.getTimestamp(12));
                    lot.setReleaseTimeStamp(rs.getTimestamp(13));
                    lot.setProductCount(rs.getInt(14));
                    lot.setScheduleMode(rs.getString(15));
                    // released and requests have the same keys, so any lot that got past the
                    // filter above has a request here.
                    ObjectIdentifier bank = requests.get(lot.getLotID()).getStartBankID();
                    lot.setStartBankID(bank == null ? "" : bank.getIdentifier());
                    lots.add(lot);
                }
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return lots.toArray(new CProductRequestLot[0]);
    }

    /**
     * Null or blank becomes % (match all). Otherwise each * becomes %, and other LIKE wildcards
     * such as _ stay as they are.
     */
    private static String pattern(Object filter) {
        String text = filter == null ? "" : filter.toString().trim();
        return text.isEmpty() ? "%" : text.replace('*', '%');
    }

    /**
     * Cancels each product request in SiView; a cancelled request leaves the reporting copy and the
     * scheduled wafers of its order. Each lot gets its result (and a history event); the others go
     * on when one fails.
     */
    @Override
    public CProductRequestLot[] _performLotReleaseCancel(CProductRequestLot[] lotList, boolean waitForSynchronize, String claimMemo, String userName,
            String userPassword) throws RemoteException {
        // SiView cancels run with the caller's credentials. Each lot is cancelled in its own
        // transaction, and its result is set on the lot itself.
        MesRequest mes = new MesRequest(getRuntime(), userName, userPassword);
        for (CProductRequestLot lot : lotList) {
            try {
                // The database steps run only when SiView accepted the cancel; a SiView failure
                // skips them and marks the lot failed.
                mes.run(new TxNewLotReleaseCancelReq(mes.getUser(), new ObjectIdentifier[] { new ObjectIdentifier(lot.getLotID()) }, claimMemo),
                        lot.getLotID());
                try (Connection connection = connection()) {
                    // Must run before the delete below, since the join finds the plan row through
                    // the lot's row in sched_mds_lot. GREATEST keeps the count at zero or above;
                    // for example, scheduled 10 minus 25 gives 0.
                    try (PreparedStatement update = connection.prepareStatement(
                            "UPDATE sched_starts_plan p SET scheduled_qty = GREATEST(0, p.scheduled_qty - ?) FROM sched_mds_lot l "
                                    + "WHERE l.lot_id = ? AND p.order_number = " + PLAN_ORDER)) {
                        update.setLong(1, lot.getProductCount());
                        update.setString(2, lot.getLotID());
                        update.executeUpdate();
                    }
                    // Only a lot still in the ProductRequest state is removed, so a lot that has
                    // already started keeps its row.
                    try (PreparedStatement delete = connection.prepareStatement("DELETE FROM sched_mds_lot WHERE lot_id = ? AND lot_state = ?")) {
                        delete.setString(1, lot.getLotID());
                        delete.setString(2, STATE_PRODUCT_REQUEST);
                        delete.executeUpdate();
                    }
                }
                lot.setResult(new CResult<String>(CResult.ProcessingState.PROCESSING_SUCCESS, lot.getLotID()));
                history.saveProductRequestCancelEvent(lot, "NewLotReleaseCancel", userName, true, claimMemo);
            } catch (ServiceExecutionException e) {
                lot.setResult(new CResult<String>(CResult.ProcessingState.PROCESSING_FAILED, e.getReason()));
                history.saveProductRequestCancelEvent(lot, "NewLotReleaseCancel", userName, false, e.getReason());
            } catch (SQLException e) {
                // SiView has cancelled the lot but the database update failed. The lot is marked
                // as a warning with the SQL message, and no history event is written for it.
                lot.setResult(new CResult<String>(CResult.ProcessingState.PROCESSING_WARNING, e.getMessage()));
            }
        }
        // Returns the same array it was given, with a result set on each lot.
        return lotList;
    }

    /** Success once the released lot is in the reporting copy. */
    @Override
    public CResult<String> _waitForLotReleaseSynchronizing(CLotReleaseInfo lotReleaseInfo, String userName, String userPassword) throws RemoteException {
        // A single check, with no waiting or retries; the caller decides how often to ask again.
        return synchronizedState(lotReleaseInfo.getLotID(), true);
    }

    /** Success once the cancelled product request is gone from the reporting copy. */
    @Override
    public CResult<String> _waitForLotCancelSynchronizing(CProductRequestLot deletedLotId, String userName, String userPassword) throws RemoteException {
        // Uses the same check as for a release, but here the lot's absence counts as success.
        return synchronizedState(deletedLotId.getLotID(), false);
    }

    /**
     * Success when the row's presence equals the expected one: present=true needs the lot row,
     * present=false needs no row. The lot id is returned in both cases.
     */
    private CResult<String> synchronizedState(String lotId, boolean present) throws CServiceException {
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM sched_mds_lot WHERE lot_id = ?")) {
            statement.setString(1, lotId);
            try (ResultSet rs = statement.executeQuery()) {
                boolean found = rs.next();
                return new CResult<String>(found == present ? CResult.ProcessingState.PROCESSING_SUCCESS : CResult.ProcessingState.PROCESSING_FAILED, lotId);
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    /**
     * The ERP items of the product (and, if given, of the sub lot type, target and turnkey type),
     * each with the customers it has; a given customer keeps only its items.
     */
    @Override
    public List<SchedAttributesDto> _findErpItemsMatchingProductAtts(String product, String subLotType, String customerId, String target,
            String turnkeyType, String userName, String userPassword) throws RemoteException {
        // Keyed by erp_item in query order, so each item appears once, with its customers
        // collected from all of its rows.
        Map<String, SchedAttributesDto> items = new LinkedHashMap<String, SchedAttributesDto>();
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT erp_item, route_id, product_group, target, turnkey_type, customer_id "
                        + "FROM sched_erp_item WHERE product_id = ? AND (? IS NULL OR sublot_type = ?) AND (? IS NULL OR target = ?) "
                        + "AND (? IS NULL OR turnkey_type = ?) ORDER BY erp_item, customer_id")) {
            // Blank filters become null, and "? IS NULL" then turns that condition off; for
            // example an empty target matches every target.
            String[] filters = { blankToNull(subLotType), blankToNull(target), blankToNull(turnkeyType) };
            statement.setString(1, product);
            for (int i = 0; i < filters.length; i++) {
                // Filter i fills placeholders 2+2i and 3+2i: sub lot type uses 2 and 3, target 4
                // and 5, turnkey type 6 and 7.
                statement.setString(2 + 2 * i, filters[i]);
                statement.setString(3 + 2 * i, filters[i]);
            }
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    SchedAttributesDto item = items.get(rs.getString(1));
                    // The first row of an item sets its route, group, target and turnkey type;
                    // later rows only add a customer.
                    if (item == null) {
                        item = new SchedAttributesDto();
                        item.setERPItem(rs.getString(1));
                        item.setRoute(rs.getString(2));
                        item.setProductGroup(rs.getString(3));
                        item.setTarget(rs.getString(4));
                        item.setTurnkeyType(rs.getString(5));
                        item.setCustomerList(new ArrayList<String>());
                        items.put(rs.getString(1), item);
                    }
                    item.getCustomerList().add(rs.getString(6));
                }
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        List<SchedAttributesDto> result = new ArrayList<SchedAttributesDto>();
        for (SchedAttributesDto item : items.values()) {
            // A blank customer keeps every item. Otherwise the customer must exactly equal one in
            // the item's list, and the customer is not trimmed before the match.
            if (blankToNull(customerId) == null || item.getCustomerList().contains(customerId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Blank and null are treated the same, and any other value is trimmed.
     */
    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The service reads the database on every call, so a reload only checks that it is reachable. */
    @Override
    public void _reloadDatabase() throws RemoteException, UIException {
        // Counting the plan rows checks that both the connection and the sched_starts_plan table
        // work. The count itself is not used.
        try (Connection connection = connection(); PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM sched_starts_plan");
                ResultSet rs = statement.executeQuery()) {
            rs.next();
        } catch (SQLException e) {
            // A failure is reported with the service name as a ServiceExecutionException.
            throw new ServiceExecutionException(_getServiceName(), "database not reachable: " + e.getMessage(), e);
        }
    }
}
