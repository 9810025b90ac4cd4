/*
 * Stores and reads the scheduler's history events in the sched_history table. The four save
 * methods map a lot start, lot start cancel, lot information change or requeue onto one shared
 * insert, and the database sets the event time. A lot information change also stores the original
 * and current lot values as properties text. The five read methods share one query builder that
 * filters by module, lot (with * as wildcard), event id, date range, success and a row limit, and
 * builds each row as the class of its module. Database failures reach the caller as
 * CServiceException.
 */
package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.history.ASchedHistCommonProperties;
import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotRequeue;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequest;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequestCancel;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.window.history.EHistoryModule;
import com.jalderia.fabgui.scheduler_new.service.history.ISchedulerHistoryRemoteInterface;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Server side of the scheduler's history (table sched_history): the lot start, lot start cancel,
 * lot information change and requeue events that the scheduler's services save, searched by lot
 * (with * as wildcard), time range, result and count.
 */
public class SchedulerHistoryRemoteManager extends AbstractRemoteService implements ISchedulerHistoryRemoteInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(SchedulerHistoryRemoteManager.class);

    /**
     * The order of these columns is the order in which event() reads them by index, from 1 for
     * event_id to 24 for cur_values; adding or moving one means renumbering there.
     */
    private static final String COLUMNS = "event_id, module, event_time, user_id, result, result_text, lot_id, product_id, operation_id, "
            + "operation_no, main_pd_id, customer_id, mfg_number, lot_owner, sublot_type, priority_class, planned_start, planned_finish, "
            + "lot_comment, lot_pq, claim_memo, lot_state, org_values, cur_values";

    /** Fields of a lot information change event, as keys of its original and current values. */
    private static final String[] CHANGE_FIELDS = { "ProductID", "OperationID", "OperationNo", "MainPDID", "CustomerID", "MFGNumber",
        "LotOwner", "SubLotType", "PriorityClass", "LotComment", "ClaimMemo", "LotPQ", "PlannedStartTime", "PlannedFinishTime" };

    public SchedulerHistoryRemoteManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    /**
     * Matches the name the history window grabs and looks up.
     */
    public String _getServiceName() throws RemoteException {
        return "SCHEDNew.Service.HistMgr";
    }

    @Override
    public List<CSchedHistProductRequest> _getProductRequestHistory(CHistSearchCriteria criteria) throws RemoteException {
        return read(EHistoryModule.ProductRequest, criteria, CSchedHistProductRequest.class);
    }

    @Override
    public List<CSchedHistProductRequestCancel> _getProductRequestCancelHistory(CHistSearchCriteria criteria) throws RemoteException {
        return read(EHistoryModule.ProductRequestCancel, criteria, CSchedHistProductRequestCancel.class);
    }

    @Override
    public List<CSchedHistLotInfoChange> _getLotInfoChangeHistory(CHistSearchCriteria criteria) throws RemoteException {
        return read(EHistoryModule.LotInformationChange, criteria, CSchedHistLotInfoChange.class);
    }

    @Override
    public List<CSchedHistBase> _getLotHistory(CHistSearchCriteria criteria) throws RemoteException {
        // A null module reads every module, and CSchedHistBase as the type lets each row pick its
        // class from its module column.
        List<CSchedHistBase> events = new ArrayList<CSchedHistBase>();
        events.addAll(read(null, criteria, CSchedHistBase.class));
        return events;
    }

    @Override
    public List<CSchedHistLotRequeue> _getLotRequeueHistory(CHistSearchCriteria criteria) throws RemoteException {
        return read(EHistoryModule.LotReQueue, criteria, CSchedHistLotRequeue.class);
    }

    /**
     * The events of the module (all modules for null) that match the criteria, newest first; each
     * is made as its module's class.
     */
    private <T extends CSchedHistBase> List<T> read(EHistoryModule module, CHistSearchCriteria criteria, Class<T> type) throws CServiceException {
        // The always-true condition lets every filter below start with AND.
        StringBuilder sql = new StringBuilder("SELECT " + COLUMNS + " FROM sched_history WHERE 1 = 1");
        // Parameters are added in the same order as their placeholders are appended, which is the
        // order they are bound in.
        List<Object> params = new ArrayList<Object>();
        if (module != null) {
            sql.append(" AND module = ?");
            params.add(module.toString());
        }
        Object lotId = criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.LOT_ID);
        if (lotId != null && !lotId.toString().trim().isEmpty()) {
            sql.append(" AND lot_id LIKE ?");
            // After trimming, * becomes SQL's % wildcard: " AB*01 " matches lot ids that start
            // with AB and end with 01. Without *, the search is an exact match except for any % or
            // _ in the input.
            params.add(lotId.toString().trim().replace('*', '%'));
        }
        Object eventId = criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.EVENT_ID);
        if (eventId != null) {
            sql.append(" AND event_id = ?");
            // The event id must be numeric text; otherwise Integer.valueOf throws
            // NumberFormatException before the query runs.
            params.add(Integer.valueOf(eventId.toString()));
        }
        Object from = criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.FROM_DATE);
        if (from instanceof Date) {
            sql.append(" AND event_time >= ?");
            // The lower bound is inclusive at the exact given time.
            params.add(new Timestamp(((Date) from).getTime()));
        }
        Object to = criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.TO_DATE);
        if (to instanceof Date) {
            sql.append(" AND event_time < ?");
            // The upper bound is exclusive and one day past the given time: a to value t searches
            // up to t + 86,400,000 ms, so a date at midnight covers its whole day.
            params.add(new Timestamp(((Date) to).getTime() + 24L * 3600 * 1000));
        }
        if (Boolean.TRUE.equals(criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.ONLY_SUCCESS))) {
            // Filters on the boolean result column directly, keeping only successful events.
            sql.append(" AND result");
        }
        // Newest first; event_id orders events that have the same time.
        sql.append(" ORDER BY event_time DESC, event_id DESC");
        Object limit = criteria.getSearchCriteria(CHistSearchCriteria.ESearchCriteria.LIMIT);
        if (limit != null) {
            // The limit comes last in the SQL, so its value is the last parameter.
            sql.append(" LIMIT ?");
            params.add(Integer.valueOf(limit.toString()));
        }
        List<T> events = new ArrayList<T>();
        // Both the connection and the statement close when the block ends, also on error.
        try (Connection connection = PlugInSupport.connection(getRuntime()); PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // For CSchedHistBase, event() gets null and chooses the class from the module;
                    // type.cast then accepts any of them.
                    events.add(type.cast(event(rs, type == CSchedHistBase.class ? null : type)));
                }
            }
        } catch (SQLException | IOException e) {
            // The criteria are logged, and the error reaches the caller as a Database service
            // exception carrying the SQL or parse message.
            log.error("history " + criteria, e);
            throw new CServiceException("Database", e.getMessage());
        }
        return events;
    }

    /**
     * Builds one event from the current row. An explicit type wins; with a null type the module
     * column decides; anything else, including an unknown module, becomes a
     * CSchedHistProductRequest.
     */
    private static CSchedHistBase event(ResultSet rs, Class<?> type) throws SQLException, IOException {
        String module = rs.getString(2);
        CSchedHistBase event;
        if (type == CSchedHistLotInfoChange.class || (type == null && EHistoryModule.LotInformationChange.toString().equals(module))) {
            event = new CSchedHistLotInfoChange();
        } else if (type == CSchedHistProductRequestCancel.class || (type == null && EHistoryModule.ProductRequestCancel.toString().equals(module))) {
            event = new CSchedHistProductRequestCancel();
        } else if (type == CSchedHistLotRequeue.class || (type == null && EHistoryModule.LotReQueue.toString().equals(module))) {
            event = new CSchedHistLotRequeue();
        } else {
            event = new CSchedHistProductRequest();
        }
        event.setID(rs.getInt(1));
        event.setModule(module);
        event.setEventTime(rs.getTimestamp(3));
        event.setUserID(rs.getString(4));
        event.setResult(rs.getBoolean(5));
        event.setResultDescription(rs.getString(6));
        event.setLotID(rs.getString(7));
        // This cast assumes all four event classes share ASchedHistCommonProperties.
        ASchedHistCommonProperties common = (ASchedHistCommonProperties) event;
        common.setProductID(rs.getString(8));
        common.setOperationID(rs.getString(9));
        common.setOperationNo(rs.getString(10));
        common.setMainPDID(rs.getString(11));
        common.setCustomerID(rs.getString(12));
        common.setMFGNumber(rs.getString(13));
        common.setLotOwner(rs.getString(14));
        common.setSubLotType(rs.getString(15));
        common.setPriorityClass(rs.getString(16));
        // A NULL planned time becomes the epoch, Date(0), rather than null.
        common.setPlannedStartTime(rs.getTimestamp(17) == null ? new Date(0) : rs.getTimestamp(17));
        common.setPlannedFinishTime(rs.getTimestamp(18) == null ? new Date(0) : rs.getTimestamp(18));
        common.setLotComment(rs.getString(19));
        // getInt gives 0 for a NULL quantity.
        common.setLotPQ(rs.getInt(20));
        common.setClaimMemo(rs.getString(21));
        if (event instanceof CSchedHistLotInfoChange) {
            CSchedHistLotInfoChange change = (CSchedHistLotInfoChange) event;
            change.setLotState(rs.getString(22));
            // The original and current values come from properties text written by values(). A
            // NULL column gives empty properties, so every getProperty below returns null.
            Properties org = properties(rs.getString(23));
            Properties cur = properties(rs.getString(24));
            change.setOrgProductID(org.getProperty("ProductID"));
            change.setCurProductID(cur.getProperty("ProductID"));
            change.setOrgOperationID(org.getProperty("OperationID"));
            change.setCurOperationID(cur.getProperty("OperationID"));
            change.setOrgOperationNo(org.getProperty("OperationNo"));
            change.setCurOperationNo(cur.getProperty("OperationNo"));
            change.setOrgMainPDID(org.getProperty("MainPDID"));
            change.setCurMainPDID(cur.getProperty("MainPDID"));
            change.setOrgCustomerID(org.getProperty("CustomerID"));
            change.setCurCustomerID(cur.getProperty("CustomerID"));
            change.setOrgMFGNumber(org.getProperty("MFGNumber"));
            change.setCurMFGNumber(cur.getProperty("MFGNumber"));
            change.setOrgLotOwner(org.getProperty("LotOwner"));
            change.setCurLotOwner(cur.getProperty("LotOwner"));
            change.setOrgSubLotType(org.getProperty("SubLotType"));
            change.setCurSubLotType(cur.getProperty("SubLotType"));
            change.setOrgPriorityClass(org.getProperty("PriorityClass"));
            change.setCurPriorityClass(cur.getProperty("PriorityClass"));
            change.setOrgLotComment(org.getProperty("LotComment"));
            change.setCurLotComment(cur.getProperty("LotComment"));
            change.setOrgClaimMemo(org.getProperty("ClaimMemo"));
            change.setCurClaimMemo(cur.getProperty("ClaimMemo"));
            // A missing quantity reads as 0; a value that isn't a whole number throws
            // NumberFormatException.
            change.setOrgLotPQ(Integer.parseInt(org.getProperty("LotPQ", "0")));
            change.setCurLotPQ(Integer.parseInt(cur.getProperty("LotPQ", "0")));
            change.setOrgPlannedStartTime(date(org.getProperty("PlannedStartTime")));
            change.setCurPlannedStartTime(date(cur.getProperty("PlannedStartTime")));
            change.setOrgPlannedFinishTime(date(org.getProperty("PlannedFinishTime")));
            change.setCurPlannedFinishTime(date(cur.getProperty("PlannedFinishTime")));
        }
        return event;
    }

    /**
     * Null or empty text means the epoch, matching the empty string that values() writes for a
     * missing date; otherwise the text is epoch milliseconds.
     */
    private static Date date(String millis) {
        return millis == null || millis.isEmpty() ? new Date(0) : new Date(Long.parseLong(millis));
    }

    private static Properties properties(String text) throws IOException {
        Properties properties = new Properties();
        // Null text is allowed and gives empty properties.
        if (text != null) {
            properties.load(new StringReader(text));
        }
        return properties;
    }

    /**
     * Turns a lot into properties text for org_values or cur_values; a null lot gives a NULL
     * column, and a null field is stored as an empty string.
     */
    private static String values(CLotData lot) throws IOException {
        if (lot == null) {
            return null;
        }
        Properties values = new Properties();
        // Fourteen values in CHANGE_FIELDS order. The route id goes under MainPDID, the customer
        // code under CustomerID, the order number under MFGNumber, and the dates are written as
        // epoch milliseconds.
        String[] fields = { lot.getProductId(), lot.getOperationId(), lot.getOperationNo(), lot.getRouteId(), lot.getCustomerCode(),
            lot.getManufacturingOrderNumber(), lot.getLotOwner(), lot.getSubLotType(), lot.getPriority(), lot.getLotComment(), lot.getClaimMemo(),
            String.valueOf(lot.getProductQTY()), lot.getPlannedStartDate() == null ? "" : String.valueOf(lot.getPlannedStartDate().getTime()),
            lot.getPlannedFinishDate() == null ? "" : String.valueOf(lot.getPlannedFinishDate().getTime()) };
        // The loop is bounded by CHANGE_FIELDS, so fields needs at least as many entries.
        for (int i = 0; i < CHANGE_FIELDS.length; i++) {
            values.setProperty(CHANGE_FIELDS[i], fields[i] == null ? "" : fields[i]);
        }
        StringWriter out = new StringWriter();
        // store also writes a date comment line, which load skips when event() reads the text
        // back.
        values.store(out, null);
        return out.toString();
    }

    /** One event with its lot's common properties; the values that don't apply are null. */
    private void save(String module, String eventName, String user, boolean result, String resultText, String lotId, String productId,
            String operationId, String operationNo, String mainPd, String customer, String mfg, String owner, String subLotType, String priority,
            Date plannedStart, Date plannedFinish, String comment, Integer quantity, String claimMemo, String lotState, String orgValues,
            String curValues) throws CServiceException {
        // event_time is left to the database's CURRENT_TIMESTAMP; the other 23 columns take the
        // values array in order.
        try (Connection connection = PlugInSupport.connection(getRuntime());
                PreparedStatement insert = connection.prepareStatement("INSERT INTO sched_history (module, event_name, event_time, user_id, result, "
                        + "result_text, lot_id, product_id, operation_id, operation_no, main_pd_id, customer_id, mfg_number, lot_owner, sublot_type, "
                        + "priority_class, planned_start, planned_finish, lot_comment, lot_pq, claim_memo, lot_state, org_values, cur_values) "
                        + "VALUES (?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            // Planned dates become Timestamps, and nulls stay null.
            Object[] values = { module, eventName, user, result, resultText, lotId, productId, operationId, operationNo, mainPd, customer, mfg,
                owner, subLotType, priority, plannedStart == null ? null : new Timestamp(plannedStart.getTime()),
                plannedFinish == null ? null : new Timestamp(plannedFinish.getTime()), comment, quantity, claimMemo, lotState, orgValues,
                curValues };
            for (int i = 0; i < values.length; i++) {
                insert.setObject(i + 1, values[i]);
            }
            insert.executeUpdate();
        } catch (SQLException e) {
            log.error("history of " + lotId, e);
            throw new CServiceException("Database", e.getMessage());
        }
    }

    @Override
    public void saveProductRequestCreatedEvent(CLotReleaseInfo info, String eventName, String eventUser, boolean fabGuiState, String eventComment)
            throws RemoteException {
        // A lot start stores no operation and puts the route id in main_pd_id. It uses the
        // transaction comment as both the lot comment and the claim memo, and takes the priority
        // class by its code.
        save(EHistoryModule.ProductRequest.toString(), eventName, eventUser, fabGuiState, eventComment, info.getLotID(), info.getProductID(), "", "",
                info.getRouteID(), info.getCustomerCode(), info.getManufacturingOrderNumber(), info.getLotOwner(), info.getSubLotType(),
                info.getPriorityClass().getCodeId(), info.getPlannedStartTime(), info.getPlannedFinishTime(), info.getTransactionComment(),
                info.getProductQuantity(), info.getTransactionComment(), null, null, null);
    }

    @Override
    public void saveProductRequestCancelEvent(CProductRequestLot lot, String eventName, String eventUser, boolean fabGuiState, String eventComment)
            throws RemoteException {
        // A cancel has no planned times, and a null priority class is stored as null. The product
        // count is narrowed to int, and the event comment is stored again as the claim memo.
        save(EHistoryModule.ProductRequestCancel.toString(), eventName, eventUser, fabGuiState, eventComment, lot.getLotID(), lot.getProductID(),
                "", "", lot.getRouteID(), lot.getCustomerCode(), lot.getManufacturingOrderNumber(), lot.getLotOwner(), lot.getSubLotType(),
                lot.getPriorityClass() == null ? null : lot.getPriorityClass().getCodeId(), null, null, lot.getLotComment(),
                (int) lot.getProductCount(), eventComment, null, null, null);
    }

    @Override
    public void saveLotInfoChangeEvent(CLotData oldLotData, CLotData originalLotData, CLotData newLotData, SiViewUser siViewUser, String eventName,
            boolean fabGuiState, String eventComment) throws RemoteException {
        try {
            // The user comes from the SiView user. The lot columns hold the new data and the lot
            // type's name goes to lot_state; org_values holds originalLotData and cur_values holds
            // oldLotData.
            save(EHistoryModule.LotInformationChange.toString(), eventName, siViewUser.getUserID(), fabGuiState, eventComment,
                    newLotData.getLotId(), newLotData.getProductId(), newLotData.getOperationId(), newLotData.getOperationNo(),
                    newLotData.getRouteId(), newLotData.getCustomerCode(), newLotData.getManufacturingOrderNumber(), newLotData.getLotOwner(),
                    newLotData.getSubLotType(), newLotData.getPriority(), newLotData.getPlannedStartDate(), newLotData.getPlannedFinishDate(),
                    newLotData.getLotComment(), newLotData.getProductQTY(), newLotData.getClaimMemo(),
                    newLotData.getLotType() == null ? null : newLotData.getLotType().name(), values(originalLotData), values(oldLotData));
        } catch (IOException e) {
            // An IOException from values() is reported as a History service exception.
            throw new CServiceException("History", e.getMessage());
        }
    }

    @Override
    public void saveLotRequeueEvent(CLotRequeueData lot, String eventName, String eventUser, boolean fabGuiState, String eventComment)
            throws RemoteException {
        // A requeue saves the lot's fields as given, without lot state or change values.
        save(EHistoryModule.LotReQueue.toString(), eventName, eventUser, fabGuiState, eventComment, lot.getLotId(), lot.getProductId(),
                lot.getOperationId(), lot.getOperationNo(), lot.getRouteId(), lot.getCustomerCode(), lot.getManufacturingOrderNumber(),
                lot.getLotOwner(), lot.getSubLotType(), lot.getPriority(), lot.getPlannedStartDate(), lot.getPlannedFinishDate(),
                lot.getLotComment(), lot.getProductQTY(), lot.getClaimMemo(), null, null, null);
    }
}
