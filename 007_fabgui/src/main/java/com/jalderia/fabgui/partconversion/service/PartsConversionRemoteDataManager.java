/*
 * Handles the server side of parts conversion change reservation requests, keeping them in the
 * T_PC_* tables through the query, strings and update helpers, each of which opens its own
 * connection; only save groups its writes in one transaction. A request starts as DRAFT, becomes
 * SUBMITTED after the stage CC1 criteria checks, then APPROVED and SCHEDULED once
 * processScheduling has set the holds in the MES, and finally COMPLETED by the polled
 * executePartsconversion or by doManualComplete; cancelling, disapproval, failure and the clean-up
 * branch off this path. Apart from the DRAFT state that save writes itself, each state change goes
 * through change, which also writes a history row. startTimers must run before polling or clean-up
 * happen, and stopTimers ends both.
 */
package com.jalderia.fabgui.partconversion.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxEnhancedFutureHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotSchdlChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.RescheduledLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.partconversion.PartsConversionConstants;
import com.jalderia.fabgui.partconversion.PartsConversionsConfigurationKeys;
import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.CritCheckResultType;
import com.jalderia.fabgui.partconversion.data.CriteriaCheckSubLotTypeCheck;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.GenericPCRequest;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotPartConversionRequestBean;
import com.jalderia.fabgui.partconversion.data.OverViewActionCol;
import com.jalderia.fabgui.partconversion.data.OverViewRequestCol;
import com.jalderia.fabgui.partconversion.data.OverViewTargetCol;
import com.jalderia.fabgui.partconversion.data.OverviewTransferCol;
import com.jalderia.fabgui.partconversion.data.PcCrrqActionPerformedType;
import com.jalderia.fabgui.partconversion.data.PcCrrqProcesEventType;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.data.PcCrrqType;
import com.jalderia.fabgui.partconversion.data.PcExeStatusType;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.sampling.service.MailSender;
import com.jalderia.fabgui.sampling.service.MailSenderImpl;
import com.jalderia.fabgui.sampling.service.SamplingApproverGroupsImpl;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.IProgressCallback;
import com.jalderia.fabgui.server.rules.RulesEngine;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Server side of the parts conversion service (PC.Service.PartsConversionService). A change
 * reservation request moves lots from a transfer product, route and operation to a target product,
 * route and operation: generic requests all lots of the transfer product arriving there, lot based
 * requests the listed lots. Requests are kept in T_PC_REQUEST (ERP item mapping, lots, history,
 * criteria check results, executions and lot script parameters in the other T_PC_* tables).
 * Submitted requests pass the criteria checks (stage CC1; the sublot type check is a rule of the
 * RulesEngineConfigPath directory); approval and scheduling set the parts conversion holds in
 * SiView (a process hold for generic, future holds for lot based requests); the execution, polled
 * every LOTHOLD.POLLING minutes, changes product, route and operation of the lots waiting at the
 * transfer operation (stage CC2 per lot) and releases the holds. The weekly clean-up
 * (Days_of_week, Hour, Minute) retires the requests of the CleanUp.Criteria states not changed for
 * CleanUp.Config days. Notifications go by mail (Mail.Smtp.*), users' addresses come from the
 * directory (Ldap.*).
 */
public class PartsConversionRemoteDataManager extends AbstractRemoteService implements PartsConversionRemoteDataInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(PartsConversionRemoteDataManager.class);

    /**
     * Stage key of the criteria check results written at submit and again at scheduling;
     * getCritChecks4Request reads back only rows of this stage, and performCriteriaChecks falls
     * back to it when no stage is given.
     */
    static final String STAGE_SUBMIT = "CC1";

    static final String STAGE_EXECUTION = "CC2";

    /**
     * Hold type handed to the MES both when processScheduling sets the generic request's process
     * hold and when releaseScheduledHolds cancels it, so the two calls name the same hold.
     */
    static final String PROCESS_HOLD = "ProcessHold";

    /**
     * Hold type of the per-lot future holds, used both when processScheduling sets them and in the
     * HoldReq that releaseScheduledHolds builds to cancel them.
     */
    static final String FUTURE_HOLD = "FutureHold";

    /** Request states in which the request still waits for something (a new one may not match them). */
    private static final List<String> OPEN_STATES = Arrays.asList(PcCrrqStatusType.DRAFT.getDbName(), PcCrrqStatusType.SUBMITTED.getDbName(),
            PcCrrqStatusType.NOT_CONFIRMED.getDbName(), PcCrrqStatusType.APPROVED.getDbName(), PcCrrqStatusType.SCHEDULED.getDbName());

    /**
     * Column order matters: load reads these by position, with the transfer product, route,
     * operation id and operation number at 5 to 8 and the target ones at 9 to 12, so inserting or
     * moving a column shifts every later index there.
     */
    private static final String REQUEST_COLUMNS = "ID, REQUEST_TYPE, STATUS, REQUESTOR, TRANSFER_PRODUCT, TRANSFER_ROUTE, TRANSFER_OPE_ID, "
            + "TRANSFER_OPE_NO, TARGET_PRODUCT, TARGET_ROUTE, TARGET_OPE_ID, TARGET_OPE_NO, SUBLOT_TYPES, NOTIFICATION_LIST, REASON_COMMENT";

    /**
     * Names the configuration entries; config() passes it on every call instead of keeping a
     * ConfigurationValues in a field, so each read goes through PlugInSupport again.
     */
    private final PartsConversionsConfigurationKeys keys = new PartsConversionsConfigurationKeys();

    /**
     * Built lazily by the synchronized rules() on the first sublot type check and reused
     * afterwards, so its configuration path is read only once per instance.
     */
    private RulesEngine rules;

    /**
     * Created by startTimers and shut down by stopTimers; it stays null until startTimers has run,
     * which is why stopTimers checks for null.
     */
    private ScheduledExecutorService timer;

    public PartsConversionRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return PartsConversionConstants.SERVICE_PC;
    }

    /** Declares the settings of the service beside those of its configuration keys. */
    public static void declareSettings(RuntimeParameter runtime) {
        // Each of these settings starts empty; setting() later trims them and turns a missing
        // value into an empty string, and recipients skips the directory lookup while
        // Ldap.ProviderUrl stays empty.
        for (String name : new String[] { "Mail.Smtp.Host", "Mail.Smtp.Port", "Ldap.InitialContextFactory", "Ldap.ProviderUrl",
                "Ldap.SecurityPrincipal", "Ldap.SecurityCredentials" }) {
            runtime.setRuntimeParameter(name, "");
        }
        // Only the directory authentication gets a non-empty default; with Mail.Smtp.Port left
        // empty, sendEmailNotification fails at Integer.parseInt and reports the mail as not sent.
        runtime.setRuntimeParameter("Ldap.SecurityAuthentication", "simple");
    }

    // ------------------------------------------------------------------ settings, database, MES

    private ConfigurationValues config() {
        // Fetched anew on every call; callers such as notify and the hold code call it repeatedly
        // instead of holding the result.
        return PlugInSupport.configuration(getRuntime(), keys);
    }

    private String setting(String name) {
        // A missing runtime value becomes an empty string and any other value is trimmed, so
        // callers test isEmpty and never see null.
        String value = getRuntime().getRuntimeString(name);
        return value == null ? "" : value.trim();
    }

    private boolean notify(com.jalderia.fabgui.config.api.ConfigurationKey key) {
        // A notification is on only when its configured value is yes in any letter case; null,
        // empty or any other text turns it off.
        return "yes".equalsIgnoreCase(config().getString(key));
    }

    private LotCtrlRequest mes(String user, String password) {
        // Each call builds a new MES request object for the given account; callers that loop over
        // lots build one and reuse it.
        return new LotCtrlRequest(getRuntime(), user, password);
    }

    /** The MES connection of the execution (EXECUTION.USER / EXECUTION.PASSWORD). */
    private LotCtrlRequest mes() {
        // Account used by the timer-driven execution, the script parameter changes and the lot
        // lookups for the windows; scheduling and manual completion pass the user's own account to
        // mes(user, password) instead.
        return mes(config().getString(keys.executionUser), config().getString(keys.executionPassword));
    }

    /**
     * Maps the current row of a result set to one element; query calls it once per row, after
     * moving the cursor, so an implementation must not call next itself.
     */
    private interface Row<T> {
        T map(ResultSet rs) throws SQLException;
    }

    /**
     * Opens a connection per call, binds the parameters in order, and maps every row; no rows
     * gives an empty list. An SQL error is logged together with the statement and rethrown as
     * RemoteException, so callers never handle SQLException themselves.
     */
    private <T> List<T> query(String sql, Row<T> row, Object... params) throws RemoteException {
        List<T> result = new ArrayList<T>();
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql)) {
            bind(s, params);
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    result.add(row.map(rs));
                }
            }
        } catch (SQLException e) {
            LOG.error(sql, e);
            throw new RemoteException("Database error: " + e.getMessage(), e);
        }
        return result;
    }

    private List<String> strings(String sql, Object... params) throws RemoteException {
        // Reads column 1 of each row as text; numeric ids are therefore selected with CAST(ID AS
        // VARCHAR) and parsed back with Long.parseLong by the callers.
        return query(sql, rs -> rs.getString(1), params);
    }

    /**
     * Returns the affected row count, which removeScriptParam4Lot uses to decide whether the MES
     * also needs a change; it runs on its own connection, apart from any other statement of the
     * same operation.
     */
    private int update(String sql, Object... params) throws RemoteException {
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql)) {
            bind(s, params);
            return s.executeUpdate();
        } catch (SQLException e) {
            LOG.error(sql, e);
            throw new RemoteException("Database error: " + e.getMessage(), e);
        }
    }

    /**
     * Parameter positions start at 1 as JDBC requires; parameter i of the array goes to position i
     * + 1.
     */
    private static void bind(PreparedStatement s, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            // A java.util.Date that is not already a Timestamp is turned into one with the same
            // milliseconds, so a search date keeps its time of day; every other value, including
            // null, goes to setObject unchanged.
            s.setObject(i + 1, params[i] instanceof Date && !(params[i] instanceof Timestamp) ? new Timestamp(((Date) params[i]).getTime())
                    : params[i]);
        }
    }

    private static String text(String value) {
        // Both null and the combo boxes' placeholder --Select- become an empty string, and
        // anything else is trimmed; for example " R1 " gives "R1", so the placeholder is never
        // written to a table.
        return value == null || "--Select-".equals(value) ? "" : value.trim();
    }

    // ------------------------------------------------------------------ master data

    public String[] getProdIDs() throws RemoteException {
        // Every product of the product table in ID order; the target product choices of both
        // request kinds reuse this same list.
        return strings("SELECT product_id FROM lotctrl_product ORDER BY product_id").toArray(new String[0]);
    }

    public String[] getTargetProdIDs() throws RemoteException {
        return getProdIDs();
    }

    public String[] getTargetProdIDForLotBased() throws RemoteException {
        return getProdIDs();
    }

    public String[] getRouteIDs() throws RemoteException {
        return strings("SELECT route_id FROM lotctrl_route ORDER BY route_id").toArray(new String[0]);
    }

    /** @return the operations of the route as "operation number operation id", in route order. */
    public String[] getOpertionIDs(String routeId) throws RemoteException {
        // Concatenation gives entries such as "100 OPE1", number first and then id, which is the
        // form getTransferOpeIDOpeNumForLotBased relies on when it looks for the lot's current
        // operation by prefix.
        return strings("SELECT operation_number || ' ' || operation_id FROM lotctrl_route_operation WHERE route_id = ? ORDER BY seq_no",
                text(routeId)).toArray(new String[0]);
    }

    public String[] getTargetOpeIDOpeNumForLotBased(String routeId) throws RemoteException {
        return getOpertionIDs(routeId);
    }

    public List<String> getMailNotifcationList() throws RemoteException {
        // Splits the configured list at commas or semicolons, trims each part and drops empty
        // ones; for example "a; ,b" gives [a, b], and a missing setting gives an empty list.
        List<String> list = new ArrayList<String>();
        for (String address : config().getString(keys.pcMailNotificationList) == null ? new String[0]
                : config().getString(keys.pcMailNotificationList).split("[,;]")) {
            if (!address.trim().isEmpty()) {
                list.add(address.trim());
            }
        }
        return list;
    }

    /** The criteria check settings (CRIT_PROPERTIES file). */
    private Properties criteria() {
        // Read from the file on every call; a missing path gives empty properties, and an
        // unreadable file is logged and also leaves them empty, so the sublot type lists then come
        // out empty.
        Properties properties = new Properties();
        String path = config().getString(keys.criteriaCheckSProperties);
        if (path != null && !path.isEmpty()) {
            try (InputStream in = new FileInputStream(path)) {
                properties.load(in);
            } catch (IOException e) {
                LOG.error("criteria check settings " + path, e);
            }
        }
        return properties;
    }

    /**
     * Splits the value at commas, trims and drops blanks; for example " P1, ,P2" gives [P1, P2],
     * and a missing key gives an empty list.
     */
    private static List<String> list(Properties properties, String key) {
        List<String> values = new ArrayList<String>();
        for (String value : properties.getProperty(key, "").split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** @return the sublot types of development lots and of production lots (the tool tips of the sublot type choices). */
    public List<String> getToopTipForSubLotTypes() throws RemoteException {
        Properties properties = criteria();
        // The order is fixed: the development types are joined at index 0 and the production types
        // at index 1, each as "A, B"; a missing key still yields an empty string at its place, so
        // the list always has two entries.
        return Arrays.asList(String.join(", ", list(properties, "SubLotTypes.Development")),
                String.join(", ", list(properties, "SubLotTypes.Production")));
    }

    // ------------------------------------------------------------------ ERP items

    /** @return the ERP items of the product, each with the ERP items of the target product for its customer. */
    public List<ErpAttribute> getErpItemAttributes(String productId, String targetProductId) throws RemoteException {
        // Every item starts unticked, so nothing is converted until the user selects it; the rows
        // are ordered by ERP item, then customer.
        List<ErpAttribute> items = query("SELECT erp_item, customer_id, turnkey_type, target FROM sched_erp_item WHERE product_id = ? "
                + "ORDER BY erp_item, customer_id", rs -> {
                    ErpAttribute item = new ErpAttribute();
                    item.setFlag(new CheckBoxEntry(Boolean.FALSE));
                    item.setErpItemNumber(rs.getString(1));
                    item.setCustomer(rs.getString(2));
                    item.setTurnkeyType(rs.getString(3));
                    item.setTarget(rs.getString(4));
                    return item;
                }, text(productId));
        // Each item then gets the target product's ERP items for the same customer, which costs
        // one or two further queries per item.
        for (ErpAttribute item : items) {
            item.setTargetErpItemNumber(targetErpItems(targetProductId, item.getCustomer()));
        }
        return items;
    }

    public List<ErpAttribute> findErpItemsMatchingProduct(String productId, String targetProductId, String routeId, String operationId,
            String operationNumber, String targetRouteId, String targetOperationId) throws RemoteException {
        return getErpItemAttributes(productId, targetProductId);
    }

    private List<String> targetErpItems(String targetProductId, String customer) throws RemoteException {
        // Prefers the target product's items of the same customer; when there are none it falls
        // back to all distinct items of the target product, so the list is empty only when the
        // target product has no items at all.
        List<String> items = strings("SELECT erp_item FROM sched_erp_item WHERE product_id = ? AND customer_id = ? ORDER BY erp_item",
                text(targetProductId), customer);
        return items.isEmpty() ? strings("SELECT DISTINCT erp_item FROM sched_erp_item WHERE product_id = ? ORDER BY erp_item", text(targetProductId))
                : items;
    }

    /** @return per lot its product, route, operation, sublot type and ERP data, with the target product's ERP items. */
    public List<LotErpAttribute> getErpItemAttributes(List<String> lotIds, String targetProductId) throws RemoteException {
        List<LotErpAttribute> lots = new ArrayList<LotErpAttribute>();
        // One query per lot id; a lot missing from sched_mds_lot is simply left out, so the result
        // can be shorter than the input list and a duplicated id appears twice.
        for (String lotId : lotIds) {
            List<LotErpAttribute> found = query("SELECT lot_id, product_id, route_id, operation_id, operation_no, sublot_type, erp_item, "
                    + "customer_code, target, turnkey_type FROM sched_mds_lot WHERE lot_id = ?", rs -> {
                        LotErpAttribute lot = new LotErpAttribute();
                        // Lots start ticked, unlike the ERP items of a generic request, so every
                        // listed lot is converted unless the user removes the tick.
                        lot.setFlag(new CheckBoxEntry(Boolean.TRUE));
                        lot.setLotId(rs.getString(1));
                        lot.setLotcurrentProdSpecId(rs.getString(2));
                        lot.setLotcurrentRoute(rs.getString(3));
                        lot.setLotcurrentOperationId(rs.getString(4));
                        lot.setLotcurrentOperationNo(rs.getString(5));
                        lot.setSubLotType(rs.getString(6));
                        lot.setErpItemNumber(rs.getString(7));
                        lot.setCustomer(rs.getString(8));
                        lot.setTarget(rs.getString(9));
                        lot.setTurnkeyType(rs.getString(10));
                        return lot;
                    }, lotId);
            for (LotErpAttribute lot : found) {
                lot.setTargetErpList(targetErpItems(targetProductId, lot.getCustomer()));
                lots.add(lot);
            }
        }
        return lots;
    }

    // ------------------------------------------------------------------ lots (MES)

    private LotListAttributes lot(LotCtrlRequest mes, String lotId) throws RemoteException {
        // Asks the MES for the lot by id and takes the first match; an empty answer becomes a
        // RemoteException naming the lot, and an MES error is rethrown with its reason.
        try {
            LotListAttributes[] lots = mes.getLotList(text(lotId), "", "", "");
            if (lots.length == 0) {
                throw new RemoteException("Lot " + lotId + " not found.");
            }
            return lots[0];
        } catch (ServiceExecutionException e) {
            throw new RemoteException(e.getReason(), e);
        }
    }

    public String getProdIDsForLotBased(String lotId) throws RemoteException {
        return lot(mes(), lotId).getProductID().getIdentifier();
    }

    public String getTransferRouteFotLot(String lotId) throws RemoteException {
        return lot(mes(), lotId).getRouteID().getIdentifier();
    }

    public String[] getTransferRoutesForLot(String lotId) throws RemoteException {
        return new String[] { getTransferRouteFotLot(lotId) };
    }

    /** @return the operations of the lot's route from its current operation on. */
    public String[] getTransferOpeIDOpeNumForLotBased(String lotId) throws RemoteException {
        // Looks the lot up once and walks the operations of its current route in route order.
        LotListAttributes lot = lot(mes(), lotId);
        List<String> operations = new ArrayList<String>();
        for (String operation : getOpertionIDs(lot.getRouteID().getIdentifier())) {
            // Keeps operations from the one whose number plus a space prefixes the entry onward;
            // once the list is non-empty every later one is kept. For operations 100 A, 200 B, 300
            // C with the lot at 200 the result is 200 B, 300 C; an unmatched number gives an empty
            // result.
            if (!operations.isEmpty() || operation.startsWith(lot.getOperationNumber() + " ")) {
                operations.add(operation);
            }
        }
        return operations.toArray(new String[0]);
    }

    /** @return the routes of the lot's product. */
    public String[] getTargetRouteForLotBased(String lotId) throws RemoteException {
        // Returns the routes of the lot's product from the product-route table, not only the route
        // the lot is on now; this costs one MES lookup for the product first.
        return strings("SELECT route_id FROM lotctrl_product_route WHERE product_id = ? ORDER BY route_id", getProdIDsForLotBased(lotId))
                .toArray(new String[0]);
    }

    /** @return whether all the lots are of one product. */
    public boolean checkProductForLotIds(List<String> lotIds) throws RemoteException {
        // Shares one MES connection for all lookups; a lot that is not found throws, and an empty
        // id list gives a set of size 0, so the answer is false.
        LotCtrlRequest mes = mes();
        Set<String> products = new LinkedHashSet<String>();
        for (String lotId : lotIds) {
            products.add(lot(mes, lotId).getProductID().getIdentifier());
        }
        return products.size() == 1;
    }

    /** @return whether all the lots are on one route. */
    public boolean checkRouteForLotIds(List<String> lotIds) throws RemoteException {
        // Works like checkProductForLotIds with routes: one MES lookup per lot, a missing lot
        // throws, and an empty list answers false.
        LotCtrlRequest mes = mes();
        Set<String> routes = new LinkedHashSet<String>();
        for (String lotId : lotIds) {
            routes.add(lot(mes, lotId).getRouteID().getIdentifier());
        }
        return routes.size() == 1;
    }

    // ------------------------------------------------------------------ requests

    /** A request as the tables keep it. */
    private static final class Request {
        /**
         * Holds one T_PC_REQUEST row with its ERP and lot rows; the transfer and target arrays
         * keep product, route, operation id and operation number at indexes 0 to 3, the order
         * save, checks and the holds all index by.
         */
        long id;
        String type;
        String status;
        String requestor;
        String[] transfer = new String[4];
        String[] target = new String[4];
        String subLotTypes;
        String notificationList;
        String comment;
        /**
         * Both lists default to empty so save, checks and execution can loop over them without
         * null checks when a form carries none.
         */
        List<ErpAttribute> erps = new ArrayList<ErpAttribute>();
        List<LotErpAttribute> lots = new ArrayList<LotErpAttribute>();

        String context() {
            // Prints the operation number before the operation id, for example "P1 R1 100 OPE1 ->
            // P2 R2 200 OPE2"; mails and execution messages use this text.
            return transfer[0] + " " + transfer[1] + " " + transfer[3] + " " + transfer[2] + " -> " + target[0] + " " + target[1] + " "
                    + target[3] + " " + target[2];
        }
    }

    private static Request request(GenericPCRequest bean) {
        // Copies a generic form; text() clears the placeholders so --Select- is never stored, the
        // lot list stays empty and the reason comment is kept untrimmed.
        Request r = new Request();
        r.id = bean.getRequestId();
        r.type = PcCrrqType.GENERIC.getDbName();
        r.requestor = bean.getRequestor();
        r.transfer = new String[] { text(bean.getTransferProduct()), text(bean.getTransferRoute()), text(bean.getTransferOperationId()),
            text(bean.getTransferOpeNum()) };
        r.target = new String[] { text(bean.getTargetProduct()), text(bean.getTargetRoute()), text(bean.getTargetOperationId()),
            text(bean.getTargetOpeNum()) };
        r.subLotTypes = text(bean.getSubLotTypes());
        r.notificationList = text(bean.getNotificationList());
        r.comment = bean.getReasoncomment();
        if (bean.getErpAttributeList() != null) {
            r.erps = bean.getErpAttributeList();
        }
        return r;
    }

    private static Request request(LotPartConversionRequestBean bean) {
        // Copies a lot based form the same way; here the ERP list stays empty and the lots carry
        // the per-lot target ERP items.
        Request r = new Request();
        r.id = bean.getRequestId();
        r.type = PcCrrqType.LOTBASED.getDbName();
        r.requestor = bean.getRequestor();
        r.transfer = new String[] { text(bean.getTransferProduct()), text(bean.getTransferRoute()), text(bean.getTransferOperationId()),
            text(bean.getTransferOpeNum()) };
        r.target = new String[] { text(bean.getTargetProduct()), text(bean.getTargetRoute()), text(bean.getTargetOperationId()),
            text(bean.getTargetOpeNum()) };
        r.subLotTypes = text(bean.getSublotLotTypes());
        r.notificationList = text(bean.getNotificationList());
        r.comment = bean.getReasoncomment();
        if (bean.getLotErpAttributeList() != null) {
            r.lots = bean.getLotErpAttributeList();
        }
        return r;
    }

    private static boolean selected(CheckBoxEntry flag) {
        // A missing flag or a null state counts as not ticked, so such rows are stored as
        // unselected and ignored by the checks and the execution.
        return flag != null && Boolean.TRUE.equals(flag.getState());
    }

    private static String first(List<String> values) {
        // Null, an empty list, a null first element and the placeholder all give an empty string;
        // only this first value is ever stored, so further target items are dropped on save.
        return values == null || values.isEmpty() || values.get(0) == null || "--Select-".equals(values.get(0)) ? "" : values.get(0);
    }

    private Request load(long id) throws RemoteException {
        // Loads the request row by id; a missing id throws, and the ERP and lot rows follow in two
        // further queries.
        List<Request> found = query("SELECT " + REQUEST_COLUMNS + " FROM T_PC_REQUEST WHERE ID = ?", rs -> {
            Request r = new Request();
            r.id = rs.getLong(1);
            r.type = rs.getString(2);
            r.status = rs.getString(3);
            r.requestor = rs.getString(4);
            r.transfer = new String[] { rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8) };
            r.target = new String[] { rs.getString(9), rs.getString(10), rs.getString(11), rs.getString(12) };
            r.subLotTypes = rs.getString(13);
            r.notificationList = rs.getString(14);
            r.comment = rs.getString(15);
            return r;
        }, id);
        if (found.isEmpty()) {
            throw new RemoteException("Parts conversion request " + id + " not found.");
        }
        Request r = found.get(0);
        r.erps = query("SELECT ERP_ITEM, CUSTOMER, TURNKEY_TYPE, TARGET, TARGET_ERP_ITEM, SELECTED FROM T_PC_REQUEST_ERP WHERE REQUEST_ID = ? "
                + "ORDER BY ERP_ITEM, CUSTOMER", rs -> {
                    ErpAttribute erp = new ErpAttribute();
                    erp.setErpItemNumber(rs.getString(1));
                    erp.setCustomer(rs.getString(2));
                    erp.setTurnkeyType(rs.getString(3));
                    erp.setTarget(rs.getString(4));
                    // The stored single target item is wrapped in a one-element list, which may
                    // hold null when the column is empty; first() then gives an empty string.
                    erp.setTargetErpItemNumber(new ArrayList<String>(Arrays.asList(rs.getString(5))));
                    erp.setFlag(new CheckBoxEntry(rs.getBoolean(6)));
                    return erp;
                }, id);
        r.lots = query("SELECT LOT_ID, PRODUCT_ID, ROUTE_ID, OPE_ID, OPE_NO, SUBLOT_TYPE, ERP_ITEM, CUSTOMER, TARGET, TURNKEY_TYPE, "
                + "TARGET_ERP_ITEM, SELECTED, EXECUTION_STATUS FROM T_PC_REQUEST_LOT WHERE REQUEST_ID = ? ORDER BY LOT_ID", rs -> {
                    LotErpAttribute lot = new LotErpAttribute();
                    lot.setRequestId((int) id);
                    lot.setLotId(rs.getString(1));
                    lot.setLotcurrentProdSpecId(rs.getString(2));
                    lot.setLotcurrentRoute(rs.getString(3));
                    lot.setLotcurrentOperationId(rs.getString(4));
                    lot.setLotcurrentOperationNo(rs.getString(5));
                    lot.setSubLotType(rs.getString(6));
                    lot.setErpItemNumber(rs.getString(7));
                    lot.setCustomer(rs.getString(8));
                    lot.setTarget(rs.getString(9));
                    lot.setTurnkeyType(rs.getString(10));
                    lot.setTargetErpList(new ArrayList<String>(Arrays.asList(rs.getString(11))));
                    lot.setFlag(new CheckBoxEntry(rs.getBoolean(12)));
                    // A null execution status means the lot was never executed; executable()
                    // retries only such lots and FAILED ones, and releaseScheduledHolds cancels
                    // holds only for null.
                    lot.setLotexecutionstatus(rs.getString(13));
                    return lot;
                }, id);
        return r;
    }

    /**
     * Reads only the state column; a missing request throws, so every state guard that calls it
     * fails for an unknown id.
     */
    private String status(long id) throws RemoteException {
        List<String> status = strings("SELECT STATUS FROM T_PC_REQUEST WHERE ID = ?", id);
        if (status.isEmpty()) {
            throw new RemoteException("Parts conversion request " + id + " not found.");
        }
        return status.get(0);
    }

    private void history(long id, PcCrrqProcesEventType event, String status, String user, String comment) throws RemoteException {
        // A null comment is stored as empty and one longer than DB_REASON_COL_SIZE is cut to that
        // length, so the insert fits the column; for a size of 10 the text "reason too long"
        // becomes "reason too".
        update("INSERT INTO T_PC_REQUEST_HISTORY (REQUEST_ID, EVENT, STATUS, USER_ID, COMMENT) VALUES (?, ?, ?, ?, ?)", id, event.getDbName(),
                status, user, comment == null ? "" : comment.length() > PartsConversionConstants.DB_REASON_COL_SIZE
                        ? comment.substring(0, PartsConversionConstants.DB_REASON_COL_SIZE) : comment);
    }

    /** Sets the state of the request and records the event. */
    private void change(long id, PcCrrqStatusType status, PcCrrqProcesEventType event, String user, String comment) throws RemoteException {
        // Writes the state, last user and modification time; MODIFIED_TIME is what the clean-up
        // age and the search date filters compare, then a history row records the same state.
        update("UPDATE T_PC_REQUEST SET STATUS = ?, LAST_USER = ?, MODIFIED_TIME = CURRENT_TIMESTAMP WHERE ID = ?", status.getDbName(), user, id);
        history(id, event, status.getDbName(), user, comment);
    }

    /** Refuses a request whose transfer context (generic) or lots (lot based) an open request already has. */
    private void checkMatchingContext(Request r) throws RemoteException {
        List<String> matching;
        // A generic request clashes with another generic request in an open state on the same
        // transfer product, route and operation number; its own id is excluded so saving a draft
        // again does not clash with itself.
        if (PcCrrqType.GENERIC.getDbName().equals(r.type)) {
            matching = strings("SELECT CAST(ID AS VARCHAR) FROM T_PC_REQUEST WHERE ID <> ? AND REQUEST_TYPE = ? AND STATUS = ANY (?) "
                    + "AND TRANSFER_PRODUCT = ? AND TRANSFER_ROUTE = ? AND TRANSFER_OPE_NO = ?", r.id, r.type, OPEN_STATES.toArray(new String[0]),
                    r.transfer[0], r.transfer[1], r.transfer[3]);
        } else {
            // Only ticked lots count for a lot based request; a ticked lot of any other open
            // request clashes, and the open states are bound as one array parameter.
            List<String> lots = new ArrayList<String>();
            for (LotErpAttribute lot : r.lots) {
                if (selected(lot.getFlag())) {
                    lots.add(lot.getLotId());
                }
            }
            matching = strings("SELECT DISTINCT CAST(r.ID AS VARCHAR) || ' (lot ' || l.LOT_ID || ')' FROM T_PC_REQUEST r JOIN T_PC_REQUEST_LOT l "
                    + "ON l.REQUEST_ID = r.ID WHERE r.ID <> ? AND r.STATUS = ANY (?) AND l.SELECTED AND l.LOT_ID = ANY (?)", r.id,
                    OPEN_STATES.toArray(new String[0]), lots.toArray(new String[0]));
        }
        if (!matching.isEmpty()) {
            // Names every clashing request, with the lot for lot based ones, for example "request
            // 12 (lot L1)", and refuses the save.
            throw new RemoteException("Matching Context exists: request " + String.join(", ", matching) + " has the same context.");
        }
    }

    /** Writes the request (a new one if its id is 0) in the DRAFT state; a request in another state can't be changed. */
    private long save(Request r, PcCrrqProcesEventType event) throws RemoteException {
        // Only an unsaved request (id 0) or one in DRAFT may be written; anything else throws
        // before any table is touched.
        if (r.id != 0 && !PcCrrqStatusType.DRAFT.getDbName().equals(status(r.id))) {
            throw new RemoteException("Request " + r.id + " is " + status(r.id) + " and can not be changed.");
        }
        // Runs before the transaction starts, so a clash leaves all tables as they were.
        checkMatchingContext(r);
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            // Request row, ERP rows, lot rows and history are written in one transaction; any SQL
            // error rolls all of them back, so no request is left without its rows.
            c.setAutoCommit(false);
            try {
                // Fifteen values in insert column order, the last reusing the requestor as
                // LAST_USER; the update lists the same columns in the same order, so the array
                // serves both and the id goes to position 16.
                Object[] values = { r.type, PcCrrqStatusType.DRAFT.getDbName(), r.requestor, r.transfer[0], r.transfer[1], r.transfer[2],
                    r.transfer[3], r.target[0], r.target[1], r.target[2], r.target[3], r.subLotTypes, r.notificationList, r.comment, r.requestor };
                if (r.id == 0) {
                    // Asks the driver to return the generated id column, which is read back into
                    // r.id and used for the child rows and the result.
                    try (PreparedStatement s = c.prepareStatement("INSERT INTO T_PC_REQUEST (REQUEST_TYPE, STATUS, REQUESTOR, TRANSFER_PRODUCT, "
                            + "TRANSFER_ROUTE, TRANSFER_OPE_ID, TRANSFER_OPE_NO, TARGET_PRODUCT, TARGET_ROUTE, TARGET_OPE_ID, TARGET_OPE_NO, "
                            + "SUBLOT_TYPES, NOTIFICATION_LIST, REASON_COMMENT, LAST_USER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new String[] { "id" })) {
                        bind(s, values);
                        s.executeUpdate();
                        try (ResultSet rs = s.getGeneratedKeys()) {
                            rs.next();
                            r.id = rs.getLong(1);
                        }
                    }
                } else {
                    try (PreparedStatement s = c.prepareStatement("UPDATE T_PC_REQUEST SET REQUEST_TYPE = ?, STATUS = ?, REQUESTOR = ?, "
                            + "TRANSFER_PRODUCT = ?, TRANSFER_ROUTE = ?, TRANSFER_OPE_ID = ?, TRANSFER_OPE_NO = ?, TARGET_PRODUCT = ?, TARGET_ROUTE = ?, "
                            + "TARGET_OPE_ID = ?, TARGET_OPE_NO = ?, SUBLOT_TYPES = ?, NOTIFICATION_LIST = ?, REASON_COMMENT = ?, LAST_USER = ?, "
                            + "MODIFIED_TIME = CURRENT_TIMESTAMP WHERE ID = ?")) {
                        bind(s, values);
                        s.setLong(16, r.id);
                        s.executeUpdate();
                    }
                    // On update, the stored ERP and lot rows are deleted and written again from
                    // the form, so the form's lists fully replace the stored ones.
                    for (String table : new String[] { "T_PC_REQUEST_ERP", "T_PC_REQUEST_LOT" }) {
                        try (PreparedStatement s = c.prepareStatement("DELETE FROM " + table + " WHERE REQUEST_ID = ?")) {
                            s.setLong(1, r.id);
                            s.executeUpdate();
                        }
                    }
                }
                // Writes every ERP item, ticked or not, with only its first target item and its
                // tick state; load rebuilds the form's lists from these rows.
                try (PreparedStatement s = c.prepareStatement("INSERT INTO T_PC_REQUEST_ERP (REQUEST_ID, ERP_ITEM, CUSTOMER, TURNKEY_TYPE, TARGET, "
                        + "TARGET_ERP_ITEM, SELECTED) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                    for (ErpAttribute erp : r.erps) {
                        bind(s, r.id, erp.getErpItemNumber(), erp.getCustomer(), erp.getTurnkeyType(), erp.getTarget(),
                                first(erp.getTargetErpItemNumber()), selected(erp.getFlag()));
                        s.executeUpdate();
                    }
                }
                try (PreparedStatement s = c.prepareStatement("INSERT INTO T_PC_REQUEST_LOT (REQUEST_ID, LOT_ID, PRODUCT_ID, ROUTE_ID, OPE_ID, OPE_NO, "
                        + "SUBLOT_TYPE, ERP_ITEM, CUSTOMER, TARGET, TURNKEY_TYPE, TARGET_ERP_ITEM, SELECTED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                    for (LotErpAttribute lot : r.lots) {
                        bind(s, r.id, lot.getLotId(), lot.getLotcurrentProdSpecId(), lot.getLotcurrentRoute(), lot.getLotcurrentOperationId(),
                                lot.getLotcurrentOperationNo(), lot.getSubLotType(), lot.getErpItemNumber(), lot.getCustomer(), lot.getTarget(),
                                lot.getTurnkeyType(), first(lot.getTargetErpList()), selected(lot.getFlag()));
                        s.executeUpdate();
                    }
                }
                // The history row of the save event is written inside the same transaction, always
                // in the DRAFT state.
                try (PreparedStatement s = c.prepareStatement("INSERT INTO T_PC_REQUEST_HISTORY (REQUEST_ID, EVENT, STATUS, USER_ID, COMMENT) "
                        + "VALUES (?, ?, ?, ?, ?)")) {
                    bind(s, r.id, event.getDbName(), PcCrrqStatusType.DRAFT.getDbName(), r.requestor, r.comment);
                    s.executeUpdate();
                }
                c.commit();
            } catch (SQLException e) {
                // Undoes the partial writes, then rethrows so the outer catch logs and wraps the
                // error as RemoteException.
                c.rollback();
                throw e;
            }
        } catch (SQLException e) {
            LOG.error("save request", e);
            throw new RemoteException("Database error: " + e.getMessage(), e);
        }
        return r.id;
    }

    public long createOrUpdatePartConversionRequest(GenericPCRequest form) throws RemoteException {
        return save(request(form), PcCrrqProcesEventType.SAVE);
    }

    public long createOrUpdatePartConversionRequest(LotPartConversionRequestBean form) throws RemoteException {
        return save(request(form), PcCrrqProcesEventType.SAVE);
    }

    /**
     * Saves only; the request stays DRAFT until submitRequestWithCriteriaChecks records the user's
     * answer to the checks.
     */
    public long submitPartConversionRequest(GenericPCRequest form) throws RemoteException {
        return save(request(form), PcCrrqProcesEventType.SAVE);
    }

    public long submitPartConversionRequest(LotPartConversionRequestBean form) throws RemoteException {
        return save(request(form), PcCrrqProcesEventType.SAVE);
    }

    /** @return the state of the request; a request not yet written (id 0) is a draft. */
    public String getPartConversionRequestStatus(Long requestId) throws RemoteException {
        // Null or 0 stands for a form not yet written, so no database lookup happens and DRAFT is
        // answered.
        return requestId == null || requestId.longValue() == 0 ? PcCrrqStatusType.DRAFT.getDbName() : status(requestId);
    }

    public GenericPCRequest loadChangeReservationData(Long requestId) throws RemoteException {
        // Fills a generic form from the stored request; the state goes to the save button status,
        // and the lot rows are not copied.
        Request r = load(requestId);
        GenericPCRequest bean = new GenericPCRequest();
        bean.setRequestId(r.id);
        bean.setRequestor(r.requestor);
        bean.setSaveButtonStatus(r.status);
        bean.setTransferProduct(r.transfer[0]);
        bean.setTransferRoute(r.transfer[1]);
        bean.setTransferOperationId(r.transfer[2]);
        bean.setTransferOpeNum(r.transfer[3]);
        bean.setTargetProduct(r.target[0]);
        bean.setTargetRoute(r.target[1]);
        bean.setTargetOperationId(r.target[2]);
        bean.setTargetOpeNum(r.target[3]);
        bean.setSubLotTypes(r.subLotTypes);
        bean.setNotificationList(r.notificationList);
        bean.setReasoncomment(r.comment);
        bean.setErpAttributeList(r.erps);
        return bean;
    }

    public LotPartConversionRequestBean loadChangeReservationDataForLotBased(Long requestId) throws RemoteException {
        // Fills a lot based form from the stored request; here the ERP rows are not copied and the
        // state goes to the form's status.
        Request r = load(requestId);
        LotPartConversionRequestBean bean = new LotPartConversionRequestBean();
        bean.setRequestId(r.id);
        bean.setRequestor(r.requestor);
        bean.setStatus(r.status);
        bean.setTransferProduct(r.transfer[0]);
        bean.setTransferRoute(r.transfer[1]);
        bean.setTransferOperationId(r.transfer[2]);
        bean.setTransferOpeNum(r.transfer[3]);
        bean.setTargetProduct(r.target[0]);
        bean.setTargetRoute(r.target[1]);
        bean.setTargetOperationId(r.target[2]);
        bean.setTargetOpeNum(r.target[3]);
        bean.setSublotLotTypes(r.subLotTypes);
        bean.setNotificationList(r.notificationList);
        bean.setReasoncomment(r.comment);
        bean.setLotErpAttributeList(r.lots);
        return bean;
    }

    public Long cancelPartsConversionRequest(String user, Long requestId, String reason) throws RemoteException {
        // Only states in the editable list may be cancelled; any other state throws with the state
        // named in the message.
        if (!PcCrrqStatusType.getEditdableStateNameList().contains(status(requestId))) {
            throw new RemoteException("Request " + requestId + " is " + status(requestId) + " and can not be cancelled.");
        }
        change(requestId, PcCrrqStatusType.CANCELED, PcCrrqProcesEventType.CANCEL, reason, "");
        return requestId;
    }

    /** Takes a submitted, failed or disapproved request back into the draft state for editing. */
    public void changeRequestStatusToDraft(Long requestId, String userId) throws RemoteException {
        String status = status(requestId);
        // The editable states and NOT_CONFIRMED may go back to DRAFT; any other state throws, so a
        // scheduled request can't be edited this way.
        if (!PcCrrqStatusType.getEditdableStateNameList().contains(status) && !PcCrrqStatusType.NOT_CONFIRMED.getDbName().equals(status)) {
            throw new RemoteException("Request " + requestId + " is " + status + " and can not be edited.");
        }
        change(requestId, PcCrrqStatusType.DRAFT, PcCrrqProcesEventType.EDIT, userId, "");
    }

    public void viewRequest(long requestId) throws RemoteException {
        // Only logs the access with the current state; nothing is returned, and an unknown id
        // throws through status().
        LOG.info("view request " + requestId + ": " + status(requestId));
    }

    public void modifyRequest(long requestId) throws RemoteException {
        LOG.info("modify request " + requestId + ": " + status(requestId));
    }

    public void viewRequestHistory(long requestId) throws RemoteException {
        // Logs the history as "event state" entries in CLAIM_TIME order; nothing goes back to the
        // caller.
        LOG.info("history of request " + requestId + ": " + strings("SELECT EVENT || ' ' || STATUS FROM T_PC_REQUEST_HISTORY WHERE REQUEST_ID = ? "
                + "ORDER BY CLAIM_TIME", requestId));
    }

    public void viewExecutionHistory(long requestId) throws RemoteException {
        // Logs the execution rows as "lot status" entries in CLAIM_TIME order; nothing goes back
        // to the caller.
        LOG.info("executions of request " + requestId + ": " + strings("SELECT LOT_ID || ' ' || STATUS FROM T_PC_EXECUTION WHERE REQUEST_ID = ? "
                + "ORDER BY CLAIM_TIME", requestId));
    }

    // ------------------------------------------------------------------ criteria checks

    private static CritCheckDTO check(String name, CritCheckResultType result, String description) {
        // Keeps the display name of the result; store() maps it back to the database name and
        // has() compares display names ignoring case.
        return new CritCheckDTO(name, result.getDisplayName(), description);
    }

    /**
     * Synchronized so that the timer thread and a window request can't build two engines at once;
     * the first caller creates it.
     */
    private synchronized RulesEngine rules() {
        if (rules == null) {
            rules = new RulesEngine(config().getString(keys.rulesEngineConfigPath));
        }
        return rules;
    }

    /** @return whether the lot's sublot type is one the request's sublot type choice (ALL, PRODUCTION, DEVELOPMENT) covers. */
    private boolean subLotTypeFits(String requestSubLotTypes, String lotSubLotType, Properties criteria) {
        // Builds a fact from the request's choice upper-cased, the lot's sublot type and both
        // configured lists, lets the rules run on it and reads the verdict back; the decision
        // itself is made by the rules, not here. A null choice becomes empty.
        CriteriaCheckSubLotTypeCheck fact = new CriteriaCheckSubLotTypeCheck();
        fact.setRequestSubLotType(requestSubLotTypes == null ? "" : requestSubLotTypes.toUpperCase(Locale.ROOT));
        fact.setLotSubLotType(lotSubLotType);
        for (String type : list(criteria, "SubLotTypes.Production")) {
            fact.addProdSubLotTypeList(type);
        }
        for (String type : list(criteria, "SubLotTypes.Development")) {
            fact.addDevSubLotTypeList(type);
        }
        rules().execute(fact);
        return fact.isValidSubLotType();
    }

    /** The checks of a request before it goes to the approvers. */
    private List<CritCheckDTO> checks(Request r, LotCtrlRequest mes) throws RemoteException {
        List<CritCheckDTO> checks = new ArrayList<CritCheckDTO>();
        // The transfer context passes only when the route has that operation number with that
        // operation id and the product has that route; both queries must return a row.
        boolean transferOk = !strings("SELECT operation_id FROM lotctrl_route_operation WHERE route_id = ? AND operation_number = ? "
                + "AND operation_id = ?", r.transfer[1], r.transfer[3], r.transfer[2]).isEmpty()
                && !strings("SELECT route_id FROM lotctrl_product_route WHERE product_id = ? AND route_id = ?", r.transfer[0], r.transfer[1]).isEmpty();
        checks.add(check("Transfer context", transferOk ? CritCheckResultType.PASS : CritCheckResultType.FAIL,
                "Operation " + r.transfer[3] + " " + r.transfer[2] + " on route " + r.transfer[1] + " of product " + r.transfer[0]));
        // The same test for the target context, on the target product, route and operation.
        boolean targetOk = !strings("SELECT operation_id FROM lotctrl_route_operation WHERE route_id = ? AND operation_number = ? "
                + "AND operation_id = ?", r.target[1], r.target[3], r.target[2]).isEmpty()
                && !strings("SELECT route_id FROM lotctrl_product_route WHERE product_id = ? AND route_id = ?", r.target[0], r.target[1]).isEmpty();
        checks.add(check("Target context", targetOk ? CritCheckResultType.PASS : CritCheckResultType.FAIL,
                "Operation " + r.target[3] + " " + r.target[2] + " on route " + r.target[1] + " of product " + r.target[0]));
        // Gathers ticked ERP items, or ticked lots, whose first target ERP item is empty; the
        // message then names ERP item numbers for generic requests and lot ids for lot based ones.
        List<String> unmapped = new ArrayList<String>();
        for (ErpAttribute erp : r.erps) {
            if (selected(erp.getFlag()) && first(erp.getTargetErpItemNumber()).isEmpty()) {
                unmapped.add(erp.getErpItemNumber());
            }
        }
        for (LotErpAttribute lot : r.lots) {
            if (selected(lot.getFlag()) && first(lot.getTargetErpList()).isEmpty()) {
                unmapped.add(lot.getLotId());
            }
        }
        checks.add(check("Target ERP items", unmapped.isEmpty() ? CritCheckResultType.PASS : CritCheckResultType.FAIL,
                unmapped.isEmpty() ? "Every selected ERP item has a target ERP item." : "No target ERP item for " + unmapped));
        // Lot based requests ask the MES for each ticked lot's current place; a lot that is not
        // found throws and ends all checks of this run.
        if (PcCrrqType.LOTBASED.getDbName().equals(r.type)) {
            Properties criteria = criteria();
            List<String> passed = new ArrayList<String>();
            List<String> otherSubLotType = new ArrayList<String>();
            for (LotErpAttribute lot : r.lots) {
                if (!selected(lot.getFlag())) {
                    continue;
                }
                LotListAttributes now = lot(mes, lot.getLotId());
                // A lot fails when it is on another route or its operation number sorts after the
                // transfer number as text: with transfer 200, a lot at 300 fails, one at 100
                // passes, and one at 200 passes too.
                if (!now.getRouteID().getIdentifier().equals(r.transfer[1])
                        || now.getOperationNumber().compareTo(r.transfer[3]) > 0) {
                    passed.add(lot.getLotId());
                }
                // A sublot type the request's choice doesn't cover only warns; at execution such a
                // lot is released unchanged as skipped.
                if (!subLotTypeFits(r.subLotTypes, now.getSubLotType(), criteria)) {
                    otherSubLotType.add(lot.getLotId());
                }
            }
            checks.add(check("Lots before the transfer operation", passed.isEmpty() ? CritCheckResultType.PASS : CritCheckResultType.FAIL,
                    passed.isEmpty() ? "All lots are on the transfer route before the transfer operation."
                            : "Not on the transfer route before " + r.transfer[3] + ": " + passed));
            checks.add(check("Sublot types", otherSubLotType.isEmpty() ? CritCheckResultType.PASS : CritCheckResultType.WARNING,
                    otherSubLotType.isEmpty() ? "The lots' sublot types fit " + r.subLotTypes
                            : "Sublot type not in " + r.subLotTypes + " (the lots stay as they are): " + otherSubLotType));
        } else {
            // Generic requests count the transfer product's MES lots anywhere on the transfer
            // route; none gives a warning, not a failure.
            int wip = 0;
            try {
                for (LotListAttributes lot : mes.getLotList("", "", r.transfer[1], "")) {
                    if (r.transfer[0].equals(lot.getProductID().getIdentifier())) {
                        wip++;
                    }
                }
            } catch (ServiceExecutionException e) {
                throw new RemoteException(e.getReason(), e);
            }
            checks.add(check("WIP on the transfer route", wip > 0 ? CritCheckResultType.PASS : CritCheckResultType.WARNING,
                    wip + " lots of " + r.transfer[0] + " on " + r.transfer[1]));
        }
        return checks;
    }

    private void store(long id, String stage, List<CritCheckDTO> checks) throws RemoteException {
        // Replaces the stage's earlier results for the request, so running the checks again does
        // not pile up rows; each insert is a separate statement.
        update("DELETE FROM T_PC_CRIT_CHECK WHERE REQUEST_ID = ? AND STAGE = ?", id, stage);
        for (CritCheckDTO check : checks) {
            update("INSERT INTO T_PC_CRIT_CHECK (REQUEST_ID, STAGE, NAME, RESULT, DESCRIPTION) VALUES (?, ?, ?, ?, ?)", id, stage, check.getName(),
                    CritCheckResultType.getDbName4DispName(check.getStatus()), check.getDescription());
        }
    }

    /**
     * Compares display names ignoring case, matching how check() built the DTOs and how
     * getCritChecks4Request maps stored results back.
     */
    private static boolean has(List<CritCheckDTO> checks, CritCheckResultType result) {
        for (CritCheckDTO check : checks) {
            if (result.getDisplayName().equalsIgnoreCase(check.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the checks of the stage (CC1) on the written request and keeps their results. */
    public List<CritCheckDTO> performCriteriaChecks(Long requestID, String stage) throws RemoteException {
        // Checks the stored request, so changes made in the form after the last save are not seen;
        // a null or empty stage stands for CC1.
        List<CritCheckDTO> checks = checks(load(requestID), mes());
        store(requestID, stage == null || stage.isEmpty() ? STAGE_SUBMIT : stage, checks);
        return checks;
    }

    public List<CritCheckDTO> getCritChecks4Request(long requestID) throws RemoteException {
        // Reads only CC1 results and maps each stored result back to its display name, in
        // insertion time order.
        return query("SELECT NAME, RESULT, DESCRIPTION FROM T_PC_CRIT_CHECK WHERE REQUEST_ID = ? AND STAGE = ? ORDER BY CLAIM_TIME, NAME",
                rs -> new CritCheckDTO(rs.getString(1), CritCheckResultType.getDspName4DbName(rs.getString(2)), rs.getString(3)), requestID,
                STAGE_SUBMIT);
    }

    /**
     * Finishes the submit after the criteria checks: the user's answer (SUBMITTED, or WARNING/FAIL
     * when the request stays a draft) decides the state; a submitted request is mailed to the
     * notification list.
     */
    private long submit(Request r, List<CritCheckDTO> checks, String action) throws RemoteException {
        // An unsaved form is saved first so it has an id; an already saved form is not written
        // again, and the stored copy supplies requestor and comment.
        if (r.id == 0) {
            r.id = save(r, PcCrrqProcesEventType.SAVE);
        }
        Request stored = load(r.id);
        if (PcCrrqActionPerformedType.SUBMITTED.getDbName().equals(action)) {
            // Warnings among the checks pick the warning event, otherwise the pass event; the
            // state becomes SUBMITTED either way, and the submit mail goes to the notification
            // list without the requestor.
            change(r.id, PcCrrqStatusType.SUBMITTED, has(checks, CritCheckResultType.WARNING) ? PcCrrqProcesEventType.CRIT_CHECK_1_WARNING
                    : PcCrrqProcesEventType.CRIT_CHECK_1_PASS, stored.requestor, stored.comment);
            if (notify(keys.submitNotification)) {
                mail(r.id, recipients(stored, false), PartsConversionConstants.SUBMIT_EMAIL_DESCRIPTION);
            }
        } else {
            // Any answer other than SUBMITTED keeps DRAFT and only adds history; a FAIL answer or
            // a FAIL result counts as failed. For example answer WARNING with a FAIL check records
            // CRIT_CHECK_1_FAIL and may mail.
            boolean failed = PcCrrqActionPerformedType.FAIL.getDbName().equals(action) || has(checks, CritCheckResultType.FAIL);
            history(r.id, failed ? PcCrrqProcesEventType.CRIT_CHECK_1_FAIL : PcCrrqProcesEventType.CRIT_CHECK_1_WARNING,
                    PcCrrqStatusType.DRAFT.getDbName(), stored.requestor, "");
            if (failed && notify(keys.criteriaCheckNotification)) {
                mail(r.id, recipients(stored, true), "<br>The criteria checks of the following Parts Conversion Request failed; it stays a draft.");
            }
        }
        return r.id;
    }

    public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> checks, String action, GenericPCRequest pcRequest) throws RemoteException {
        return submit(request(pcRequest), checks, action);
    }

    public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> checks, String action, LotPartConversionRequestBean bean)
            throws RemoteException {
        return submit(request(bean), checks, action);
    }

    public void confirmCriteriaCheckOneWarnings(long requestId) throws RemoteException {
        // Moves a draft to SUBMITTED once the user accepts the warnings, without running the
        // checks again; any other state throws.
        Request r = load(requestId);
        if (!PcCrrqStatusType.DRAFT.getDbName().equals(r.status)) {
            throw new RemoteException("Request " + requestId + " is " + r.status + ".");
        }
        change(requestId, PcCrrqStatusType.SUBMITTED, PcCrrqProcesEventType.CRIT_CHECK_1_WARNING, r.requestor, "warnings confirmed");
    }

    // ------------------------------------------------------------------ approval and scheduling

    private Request submitted(long requestId) throws RemoteException {
        // Shared guard of approval, disapproval, failing and scheduling: only a SUBMITTED request
        // passes and is returned loaded.
        Request r = load(requestId);
        if (!PcCrrqStatusType.SUBMITTED.getDbName().equals(r.status)) {
            throw new RemoteException("Request " + requestId + " is " + r.status + " and can not be approved or disapproved.");
        }
        return r;
    }

    /** Approves (approved true) or disapproves the submitted request. */
    public void approveRequest(long requestId, boolean approved, String user, String memo, String password) throws RemoteException {
        // Approval and disapproval each record their event with the memo; the disapproval mail
        // also carries the memo after the standard text.
        Request r = submitted(requestId);
        if (approved) {
            change(requestId, PcCrrqStatusType.APPROVED, PcCrrqProcesEventType.APPROVE, user, memo);
            if (notify(keys.approvalNotification)) {
                mail(requestId, recipients(r, true), PartsConversionConstants.APPROVAL_EMAIL_DESCRIPTION);
            }
        } else {
            change(requestId, PcCrrqStatusType.DISAPPROVED, PcCrrqProcesEventType.DISAPPROVE, user, memo);
            if (notify(keys.disapprovalNotification)) {
                mail(requestId, recipients(r, true), PartsConversionConstants.DISAPPROVAL_EMAIL_DESCRIPTION + " " + memo);
            }
        }
    }

    public void failRequest(long requestId, boolean failed, String user, String memo, String password) throws RemoteException {
        // Marks the submitted request FAILED with the approval failure event and mails the memo
        // when criteria check notifications are on.
        Request r = submitted(requestId);
        change(requestId, PcCrrqStatusType.FAILED, PcCrrqProcesEventType.CRIT_CHECK_1_FAIL_AT_APPROVAL, user, memo);
        if (notify(keys.criteriaCheckNotification)) {
            mail(requestId, recipients(r, true), "<br>The following Parts Conversion Request FAILED at its approval: " + memo);
        }
    }

    /**
     * A null callback is allowed, and a callback error is only logged, so progress reporting never
     * stops scheduling.
     */
    private static void progress(IProgressCallback callback, String text) {
        if (callback != null) {
            try {
                callback.fireIndeterminateProgressUpdate(text);
            } catch (RemoteException e) {
                LOG.warn("progress callback: " + e.getMessage());
            }
        }
    }

    /**
     * Approves the submitted request and schedules it: the criteria checks run again (a failure
     * fails the request), then the parts conversion holds are set in SiView with the user's
     * account: a process hold at the transfer operation for the transfer product (generic) or a
     * future hold at the transfer operation for each lot, which also gets the request id as script
     * parameter (lot based). Without the holds the request fails.
     */
    public void processScheduling(long requestId, String user, String password, IProgressCallback callback, String memo)
            throws RemoteException {
        // All MES calls here use the user's account; the checks run again on the stored request
        // and replace its CC1 results.
        Request r = submitted(requestId);
        LotCtrlRequest mes = mes(user, password);
        progress(callback, "Criteria checks of request " + requestId + "...");
        List<CritCheckDTO> checks = checks(r, mes);
        store(requestId, STAGE_SUBMIT, checks);
        // A failed check ends scheduling with FAILED before any hold exists and before APPROVED is
        // written.
        if (has(checks, CritCheckResultType.FAIL)) {
            change(requestId, PcCrrqStatusType.FAILED, PcCrrqProcesEventType.CRIT_CHECK_1_FAIL_AT_APPROVAL, user, memo);
            if (notify(keys.schedulingFailNotification)) {
                mail(requestId, recipients(r, true), PartsConversionConstants.SCHEDULED_FAIL_EMAIL_DESCRIPTION + "criteria checks failed");
            }
            return;
        }
        // APPROVED is written before the holds, so a hold failure leaves APPROVED followed by
        // FAILED in the history.
        change(requestId, PcCrrqStatusType.APPROVED, PcCrrqProcesEventType.APPROVE, user, memo);
        progress(callback, "Setting the holds of request " + requestId + "...");
        String memoText = "Parts conversion request " + requestId;
        try {
            // Generic requests get one process hold on the transfer route and operation number for
            // the transfer product, with the configured process hold reason code.
            if (PcCrrqType.GENERIC.getDbName().equals(r.type)) {
                mes.runChecked(new TxProcessHoldReq(mes.getUser(), PROCESS_HOLD, LotCtrlRequest.oid(r.transfer[1]), r.transfer[3],
                        LotCtrlRequest.oid(r.transfer[0]), LotCtrlRequest.oid(config().getString(keys.procHoldRSC)), true, memoText), r.transfer[1]);
            } else {
                // Lot based requests get a future hold at the transfer route and operation for
                // each ticked lot, and then the request id as that lot's script parameter.
                for (LotErpAttribute lot : r.lots) {
                    if (selected(lot.getFlag())) {
                        mes.runChecked(new TxEnhancedFutureHoldReq(mes.getUser(), FUTURE_HOLD, LotCtrlRequest.oid(lot.getLotId()),
                                LotCtrlRequest.oid(r.transfer[1]), r.transfer[3], LotCtrlRequest.oid(config().getString(keys.futHOLDRSC)),
                                LotCtrlRequest.oid(""), false, true, memoText), lot.getLotId());
                        maintainScriptParam4Lot(lot.getLotId(), requestId, false, true);
                    }
                }
            }
        } catch (ServiceExecutionException e) {
            // An MES refusal records HOLD_CAN_NOT_SET with the MES reason, leaves the request
            // FAILED and returns before SCHEDULED.
            change(requestId, PcCrrqStatusType.FAILED, PcCrrqProcesEventType.HOLD_CAN_NOT_SET, user, e.getReason());
            if (notify(keys.schedulingFailNotification)) {
                mail(requestId, recipients(r, true), PartsConversionConstants.SCHEDULED_FAIL_EMAIL_DESCRIPTION + e.getReason());
            }
            return;
        }
        // SCHEDULED follows only when all holds were set; its mail follows the approval
        // notification switch.
        change(requestId, PcCrrqStatusType.SCHEDULED, PcCrrqProcesEventType.HOLD_SET, user, memo);
        if (notify(keys.approvalNotification)) {
            mail(requestId, recipients(r, true), PartsConversionConstants.SCHEDULED_EMAIL_DESCRIPTION);
        }
    }

    public void setRequestScheduled(long requestId, String user, String password) throws RemoteException {
        // Moves APPROVED to SCHEDULED without any MES call; any other state throws.
        if (!PcCrrqStatusType.APPROVED.getDbName().equals(status(requestId))) {
            throw new RemoteException("Request " + requestId + " is " + status(requestId) + " and can not be scheduled.");
        }
        change(requestId, PcCrrqStatusType.SCHEDULED, PcCrrqProcesEventType.HOLD_SET, user, "");
    }

    /** Removes the parts conversion holds that scheduling set and are still waiting for lots. */
    private void releaseScheduledHolds(Request r, LotCtrlRequest mes) throws ServiceExecutionException, RemoteException {
        // Generic requests cancel their one process hold, giving the configured release reason
        // code.
        if (PcCrrqType.GENERIC.getDbName().equals(r.type)) {
            mes.runChecked(new TxProcessHoldCancelReq(mes.getUser(), PROCESS_HOLD, LotCtrlRequest.oid(r.transfer[1]), r.transfer[3],
                    LotCtrlRequest.oid(r.transfer[0]), LotCtrlRequest.oid(config().getString(keys.procHoldRSC)),
                    LotCtrlRequest.oid(config().getString(keys.procHoldReleaseRSC)), true, "Parts conversion request " + r.id + " completed"),
                    r.transfer[1]);
            return;
        }
        for (LotErpAttribute lot : r.lots) {
            // Only ticked lots with no execution status still wait for their future hold; each is
            // cancelled with mes.run and its script parameter removed.
            if (selected(lot.getFlag()) && lot.getLotexecutionstatus() == null) {
                HoldReq hold = new HoldReq(FUTURE_HOLD, LotCtrlRequest.oid(config().getString(keys.futHOLDRSC)), LotCtrlRequest.oid(""), "",
                        LotCtrlRequest.oid(r.transfer[1]), r.transfer[3], LotCtrlRequest.oid(""), "");
                mes.run(new TxFutureHoldCancelReq(mes.getUser(), LotCtrlRequest.oid(lot.getLotId()),
                        LotCtrlRequest.oid(config().getString(keys.futHoldCancelRSC)), "Cancel", new HoldReq[] { hold }));
                removeScriptParam4Lot(lot.getLotId(), r.id);
            }
        }
    }

    /** Completes a scheduled request by hand: its holds are removed from SiView. */
    public void doManualComplete(long requestId, String user, String password, String memo) throws RemoteException {
        // Only SCHEDULED requests may be completed by hand; a hold removal error becomes a
        // RemoteException with MANUAL_COMPLETE_ERROR and leaves the state unchanged.
        Request r = load(requestId);
        if (!PcCrrqStatusType.SCHEDULED.getDbName().equals(r.status)) {
            throw new RemoteException("Request " + requestId + " is " + r.status + " and can not be completed.");
        }
        try {
            releaseScheduledHolds(r, mes(user, password));
        } catch (ServiceExecutionException e) {
            throw new RemoteException(PartsConversionConstants.MANUAL_COMPLETE_ERROR + ": " + e.getReason(), e);
        }
        change(requestId, PcCrrqStatusType.COMPLETED, PcCrrqProcesEventType.MANUAL_COMPLETE, user, memo);
        if (notify(keys.manualCompleteNotification)) {
            mail(requestId, recipients(r, true), PartsConversionConstants.MANUALCOMPLETE_EMAIL_DESCRIPTION + memo);
        }
    }

    // ------------------------------------------------------------------ execution

    /**
     * Converts the lots that wait at the transfer operation of the scheduled requests: a lot whose
     * sublot type the request covers gets the target product, route and operation (SiView lot
     * schedule change), its parts conversion holds are released and its reporting copy gets the
     * target ERP item; other lots are released unchanged (skipped). A lot SiView refuses gets the
     * error hold. A lot based request whose lots are all done is completed.
     */
    public synchronized void executePartsconversion() throws RemoteException {
        // Synchronized so a timer run and another call can't work on the same lots at once;
        // scheduled requests are handled in id order.
        for (String id : strings("SELECT CAST(ID AS VARCHAR) FROM T_PC_REQUEST WHERE STATUS = ? ORDER BY ID", PcCrrqStatusType.SCHEDULED.getDbName())) {
            Request r = load(Long.parseLong(id));
            // Each request gets its own MES connection and criteria settings, read again from the
            // file.
            LotCtrlRequest mes = mes();
            Properties criteria = criteria();
            List<LotListAttributes> waiting = new ArrayList<LotListAttributes>();
            try {
                // Asks for the lots at the transfer route and operation number, then keeps those
                // of the transfer product that executable() accepts.
                for (LotListAttributes lot : mes.getLotList("", "", r.transfer[1], r.transfer[3])) {
                    if (r.transfer[0].equals(lot.getProductID().getIdentifier()) && executable(r, lot.getLotID().getIdentifier())) {
                        waiting.add(lot);
                    }
                }
            } catch (ServiceExecutionException e) {
                // A failed lot list skips only this request; the loop goes on with the next
                // scheduled one.
                LOG.error("lots of request " + r.id + ": " + e.getReason());
                continue;
            }
            for (LotListAttributes lot : waiting) {
                execute(r, lot, mes, criteria);
            }
            // A lot based request completes when no ticked lot is unexecuted or FAILED, so SKIPPED
            // and COMPLETED both count as done; generic requests are never completed here.
            if (PcCrrqType.LOTBASED.getDbName().equals(r.type) && strings("SELECT LOT_ID FROM T_PC_REQUEST_LOT WHERE REQUEST_ID = ? AND SELECTED "
                    + "AND (EXECUTION_STATUS IS NULL OR EXECUTION_STATUS = ?)", r.id, PcExeStatusType.FAILED.getDbName()).isEmpty()) {
                change(r.id, PcCrrqStatusType.COMPLETED, PcCrrqProcesEventType.COMPLETE, config().getString(keys.executionUser), "");
            }
        }
    }

    /** @return whether the lot is one the request converts and not yet done. */
    private boolean executable(Request r, String lotId) {
        // Every waiting lot of the transfer product counts for a generic request, as it lists no
        // lots.
        if (PcCrrqType.GENERIC.getDbName().equals(r.type)) {
            return true;
        }
        // A lot based request takes only its own ticked lots that are not yet executed or whose
        // last run FAILED, so a failed lot is tried again on the next poll.
        for (LotErpAttribute lot : r.lots) {
            if (lot.getLotId().equals(lotId) && selected(lot.getFlag())
                    && (lot.getLotexecutionstatus() == null || PcExeStatusType.FAILED.getDbName().equals(lot.getLotexecutionstatus()))) {
                return true;
            }
        }
        return false;
    }

    private String targetErpItem(Request r, String lotId) throws RemoteException {
        // Lot based requests read the target item from the lot row, which may be empty.
        for (LotErpAttribute lot : r.lots) {
            if (lot.getLotId().equals(lotId)) {
                return first(lot.getTargetErpList());
            }
        }
        // Generic requests match the lot's ERP item in sched_mds_lot against a ticked ERP row; no
        // match gives an empty string, which makes execute skip the lot.
        List<String> erp = strings("SELECT e.TARGET_ERP_ITEM FROM T_PC_REQUEST_ERP e JOIN sched_mds_lot l ON l.erp_item = e.ERP_ITEM "
                + "WHERE e.REQUEST_ID = ? AND e.SELECTED AND l.lot_id = ?", r.id, lotId);
        return erp.isEmpty() ? "" : erp.get(0);
    }

    /**
     * Converts or skips one waiting lot, releases its holds and records the outcome in history,
     * T_PC_EXECUTION and the lot row.
     */
    private void execute(Request r, LotListAttributes lot, LotCtrlRequest mes, Properties criteria) throws RemoteException {
        String lotId = lot.getLotID().getIdentifier();
        String memo = "Parts conversion request " + r.id;
        String user = config().getString(keys.executionUser);
        PcExeStatusType result;
        String message;
        try {
            boolean fits = subLotTypeFits(r.subLotTypes, lot.getSubLotType(), criteria);
            String targetErp = targetErpItem(r, lotId);
            // Conversion needs both a fitting sublot type and a target ERP item; otherwise the lot
            // is skipped.
            if (fits && !targetErp.isEmpty()) {
                // Moves the lot from the transfer route and operation number to the target
                // product, route and operation number with the request as memo.
                mes.runChecked(new TxLotSchdlChangeReq(mes.getUser(), new RescheduledLotAttributes[] { new RescheduledLotAttributes(
                        LotCtrlRequest.oid(lotId), LotCtrlRequest.oid(r.target[0]), LotCtrlRequest.oid(r.target[1]), r.transfer[1], r.transfer[3],
                        r.target[3], "", "", "", "", null) }, memo), lotId);
                // The reporting copy changes only after the MES accepted the move, and its ERP
                // item becomes the target item.
                update("UPDATE sched_mds_lot SET product_id = ?, route_id = ?, operation_id = ?, operation_no = ?, erp_item = ? WHERE lot_id = ?",
                        r.target[0], r.target[1], r.target[2], r.target[3], targetErp, lotId);
                result = PcExeStatusType.COMPLETED;
                message = r.context() + ", ERP item " + targetErp;
            } else {
                result = PcExeStatusType.SKIPPED;
                // The skip reason names a missing target item when the sublot type fitted, and the
                // sublot type otherwise.
                message = fits ? "no target ERP item for the lot" : "sublot type " + lot.getSubLotType() + " not in " + r.subLotTypes;
            }
            // The CC2 event is PASS whenever the sublot type fits, also when the lot is skipped
            // for a missing target item, and SKIP otherwise.
            history(r.id, fits ? PcCrrqProcesEventType.CRIT_CHECK_2_PASS : PcCrrqProcesEventType.CRIT_CHECK_2_SKIP,
                    PcCrrqStatusType.SCHEDULED.getDbName(), user, lotId + ": " + message);
            // Converted and skipped lots both lose their parts conversion holds; a release error
            // lands in the catch below and marks the lot FAILED even after a successful move.
            releasePartsConversionHolds(mes, lotId);
            if (PcCrrqType.LOTBASED.getDbName().equals(r.type)) {
                removeScriptParam4Lot(lotId, r.id);
            }
        } catch (ServiceExecutionException e) {
            // An MES refusal marks the lot FAILED, records an ERROR history entry and puts the lot
            // on the error hold.
            result = PcExeStatusType.FAILED;
            message = e.getReason();
            history(r.id, PcCrrqProcesEventType.ERROR, PcCrrqStatusType.SCHEDULED.getDbName(), user, lotId + ": " + message);
            // A failing error hold is only logged, so the execution row is still written.
            try {
                mes.run(new TxHoldLotReq(mes.getUser(), LotCtrlRequest.oid(lotId), new HoldReq[] { new HoldReq("LotHold",
                        LotCtrlRequest.oid(config().getString(keys.errorHoldRSC)), LotCtrlRequest.oid(user), "C", LotCtrlRequest.oid(r.transfer[1]),
                        r.transfer[3], LotCtrlRequest.oid(""), memo + " failed: " + message) }));
            } catch (ServiceExecutionException e2) {
                LOG.error("error hold of lot " + lotId + ": " + e2.getReason());
            }
            if (notify(keys.executionFailNotification)) {
                mail(r.id, recipients(r, true), "<br>The execution of the following Parts Conversion Request FAILED for lot " + lotId + ": " + message);
            }
        }
        // Every outcome adds an execution row and sets the lot row's status; generic requests have
        // no lot rows, so for them this update changes nothing.
        update("INSERT INTO T_PC_EXECUTION (REQUEST_ID, LOT_ID, STATUS, MESSAGE) VALUES (?, ?, ?, ?)", r.id, lotId, result.getDbName(), message);
        update("UPDATE T_PC_REQUEST_LOT SET EXECUTION_STATUS = ? WHERE REQUEST_ID = ? AND LOT_ID = ?", result.getDbName(), r.id, lotId);
    }

    /** Releases the holds of the lot with the parts conversion reason codes (process or future hold). */
    private void releasePartsConversionHolds(LotCtrlRequest mes, String lotId) throws ServiceExecutionException {
        // Releases only holds whose reason code equals the process or future hold reason code,
        // copying each hold's fields; other holds stay, and no match means no MES call.
        List<HoldReq> holds = new ArrayList<HoldReq>();
        for (LotHoldListAttributes hold : mes.getLotHolds(lotId)) {
            String reason = hold.getReasonCodeID() == null ? "" : hold.getReasonCodeID().getIdentifier();
            if (reason.equals(config().getString(keys.procHoldRSC)) || reason.equals(config().getString(keys.futHOLDRSC))) {
                holds.add(new HoldReq(hold.getHoldType(), hold.getReasonCodeID(), hold.getUserID(), hold.getResponsibleOperationMark(),
                        hold.getResponsibleRouteID(), hold.getResponsibleOperationNumber(), hold.getRelatedLotID(), hold.getClaimMemo()));
            }
        }
        if (!holds.isEmpty()) {
            mes.runChecked(new TxHoldLotReleaseReq(mes.getUser(), LotCtrlRequest.oid(lotId),
                    LotCtrlRequest.oid(config().getString(keys.procHoldReleaseRSC)), holds.toArray(new HoldReq[0])), lotId);
        }
    }

    // ------------------------------------------------------------------ script parameters

    private void scriptParameter(String lotId, int changeType, String value) throws ServiceExecutionException {
        // Always uses the execution account, whatever the caller; the parameter's name comes from
        // the SCRIPT_PARAM setting and carries the given value.
        LotCtrlRequest mes = mes();
        mes.runChecked(new AMD_TxUserParameterValueChangeReq(mes.getUser(), PartsConversionConstants.PC_SCRIPT_PARAM_TYPE_LOT, lotId,
                new UserParameterValue[] { new UserParameterValue(changeType, PartsConversionConstants.PC_SCRIPT_PARAM_DATATYPE_STRING,
                        PartsConversionConstants.PC_SCRIPT_PARAM_DSC_PCID, "", value, true, config().getString(keys.scriptParamPCRequestId)) }),
                lotId);
    }

    /** Sets the request id as script parameter of the lot (isScriptParameterUpdateable) and records it. */
    public void maintainScriptParam4Lot(String lotId, Long requestID, boolean defaultCheckboxForScript, boolean isScriptParameterUpdateable)
            throws RemoteException {
        // Does nothing unless updating is allowed.
        if (!isScriptParameterUpdateable) {
            return;
        }
        try {
            // The MES is changed first and recorded afterwards, so a refusal leaves no table row.
            scriptParameter(lotId, PartsConversionConstants.PC_SCRIPT_PARAM_CHANGE_UPDATE, String.valueOf(requestID));
        } catch (ServiceExecutionException e) {
            throw new RemoteException(e.getReason(), e);
        }
        // Inserts or overwrites the row keyed by request, lot and name, so repeating the call for
        // the same lot keeps one row.
        update("INSERT INTO T_PC_SCRIPT_PARAM (REQUEST_ID, LOT_ID, NAME, VALUE, IS_DEFAULT) VALUES (?, ?, ?, ?, ?) ON CONFLICT (REQUEST_ID, LOT_ID, NAME) "
                + "DO UPDATE SET VALUE = EXCLUDED.VALUE, IS_DEFAULT = EXCLUDED.IS_DEFAULT", requestID, lotId, config().getString(keys.scriptParamPCRequestId),
                String.valueOf(requestID), defaultCheckboxForScript);
    }

    public void maintainScriptParameter4Request(Long requestID, boolean isScriptParameterUpdateable, boolean defaultCheckboxForScript)
            throws RemoteException {
        // Loads the request and handles only its ticked lots.
        for (LotErpAttribute lot : load(requestID).lots) {
            if (selected(lot.getFlag())) {
                maintainScriptParam4Lot(lot.getLotId(), requestID, defaultCheckboxForScript, isScriptParameterUpdateable);
            }
        }
    }

    public void updateScriptParam(Long requestID, String scriptName, String value, boolean isDefault) throws RemoteException {
        // Updates every lot recorded under this name; an MES error stops the loop before the table
        // row changes.
        for (String lotId : strings("SELECT LOT_ID FROM T_PC_SCRIPT_PARAM WHERE REQUEST_ID = ? AND NAME = ?", requestID, scriptName)) {
            try {
                scriptParameter(lotId, PartsConversionConstants.PC_SCRIPT_PARAM_CHANGE_UPDATE, value);
            } catch (ServiceExecutionException e) {
                throw new RemoteException(e.getReason(), e);
            }
        }
        update("UPDATE T_PC_SCRIPT_PARAM SET VALUE = ?, IS_DEFAULT = ? WHERE REQUEST_ID = ? AND NAME = ?", value, isDefault, requestID, scriptName);
    }

    public void removeScriptParam4Lot(String lotId, Long requestID) throws RemoteException {
        // The MES parameter is deleted only when a row existed, so lots never given one are not
        // touched.
        if (update("DELETE FROM T_PC_SCRIPT_PARAM WHERE REQUEST_ID = ? AND LOT_ID = ?", requestID, lotId) > 0) {
            try {
                scriptParameter(lotId, PartsConversionConstants.PC_SCRIPT_PARAM_CHANGE_DELETE, "");
            } catch (ServiceExecutionException e) {
                throw new RemoteException(e.getReason(), e);
            }
        }
    }

    // ------------------------------------------------------------------ search, clean-up

    private static void filter(StringBuilder sql, List<Object> params, String column, String value) {
        // Blank, placeholder and a bare % add no filter; a value containing % uses LIKE, otherwise
        // equality, so "P%" adds "AND column LIKE ?" with "P%".
        if (value == null || value.trim().isEmpty() || "--Select-".equals(value) || "%".equals(value)) {
            return;
        }
        sql.append(" AND ").append(column).append(value.contains("%") ? " LIKE ?" : " = ?");
        params.add(value.trim());
    }

    private List<PcRequestDTO> overview(StringBuilder where, List<Object> params) throws RemoteException {
        // Newest first; the action column gets id, state and type so the window can offer the
        // actions of each state.
        return query("SELECT ID, REQUEST_TYPE, STATUS, REQUESTOR, TRANSFER_ROUTE, TRANSFER_OPE_NO, TRANSFER_OPE_ID, TARGET_ROUTE, TARGET_OPE_NO, "
                + "TARGET_OPE_ID FROM T_PC_REQUEST r WHERE " + where + " ORDER BY ID DESC", rs -> new PcRequestDTO(
                        new OverViewRequestCol(rs.getLong(1), rs.getString(2), rs.getString(3), rs.getString(4)),
                        new OverviewTransferCol(rs.getString(5), rs.getString(6), rs.getString(7)),
                        new OverViewTargetCol(rs.getString(8), rs.getString(9), rs.getString(10)),
                        new OverViewActionCol(rs.getLong(1), rs.getString(3), rs.getString(2))), params.toArray());
    }

    /** @return the requests (not cleaned up) that match every given filter; "%" in a filter is a wildcard. */
    public List<PcRequestDTO> getRequestHistory(String requestId, String requestor, String lotId, String subLotType, String transProd,
            String transRoute, String transOp, String transOpNo, String tgtProd, String tgtRoute, String tgtOp, String tgtOpNo,
            String requestStatus, String exeStatus, boolean checkStartTime, Date startTime, boolean checkEndTime, Date endTime, String searchType)
            throws RemoteException {
        // Requests the clean-up retired are left out of this search.
        StringBuilder where = new StringBuilder("r.CLEANUP_TIME IS NULL");
        List<Object> params = new ArrayList<Object>();
        filter(where, params, "CAST(r.ID AS VARCHAR)", requestId);
        filter(where, params, "r.REQUESTOR", requestor);
        filter(where, params, "r.SUBLOT_TYPES", subLotType);
        filter(where, params, "r.TRANSFER_PRODUCT", transProd);
        filter(where, params, "r.TRANSFER_ROUTE", transRoute);
        filter(where, params, "r.TRANSFER_OPE_ID", transOp);
        filter(where, params, "r.TRANSFER_OPE_NO", transOpNo);
        filter(where, params, "r.TARGET_PRODUCT", tgtProd);
        filter(where, params, "r.TARGET_ROUTE", tgtRoute);
        filter(where, params, "r.TARGET_OPE_ID", tgtOp);
        filter(where, params, "r.TARGET_OPE_NO", tgtOpNo);
        filter(where, params, "r.STATUS", requestStatus);
        // The lot filter always uses LIKE and matches lot rows or execution rows, which is where
        // lots of generic requests appear.
        if (lotId != null && !lotId.trim().isEmpty()) {
            where.append(" AND (EXISTS (SELECT 1 FROM T_PC_REQUEST_LOT l WHERE l.REQUEST_ID = r.ID AND l.LOT_ID LIKE ?) "
                    + "OR EXISTS (SELECT 1 FROM T_PC_EXECUTION x WHERE x.REQUEST_ID = r.ID AND x.LOT_ID LIKE ?))");
            params.add(lotId.trim());
            params.add(lotId.trim());
        }
        // Matches requests with at least one execution row of the given status.
        if (exeStatus != null && !exeStatus.trim().isEmpty()) {
            where.append(" AND EXISTS (SELECT 1 FROM T_PC_EXECUTION x WHERE x.REQUEST_ID = r.ID AND x.STATUS = ?)");
            params.add(exeStatus.trim());
        }
        // Both date bounds are inclusive and apply only when their flag is on and the date is set.
        if (checkStartTime && startTime != null) {
            where.append(" AND r.MODIFIED_TIME >= ?");
            params.add(new Timestamp(startTime.getTime()));
        }
        if (checkEndTime && endTime != null) {
            where.append(" AND r.MODIFIED_TIME <= ?");
            params.add(new Timestamp(endTime.getTime()));
        }
        return overview(where, params);
    }

    /** @return the user's requests that the weekly clean-up retired. */
    public List<PcRequestDTO> getRequestCleanUptHistory(String user) throws RemoteException {
        List<Object> params = new ArrayList<Object>();
        params.add(user);
        // Retired requests of exactly this requestor, newest first.
        return overview(new StringBuilder("r.CLEANUP_TIME IS NOT NULL AND r.REQUESTOR = ?"), params);
    }

    /**
     * Retires the requests in the CleanUp.Criteria states that were not changed for CleanUp.Config
     * days (0: none) and mails their requestors.
     */
    public synchronized int cleanUp() throws RemoteException {
        String days = config().getString(keys.pcCleanupConfig);
        // Empty or non-positive days disable the clean-up and return 0; text that is not a number
        // throws NumberFormatException.
        if (days == null || days.trim().isEmpty() || Integer.parseInt(days.trim()) <= 0) {
            return 0;
        }
        // Days times 86,400,000 ms, computed in long; for example 30 days put the limit
        // 2,592,000,000 ms before now.
        Timestamp limit = new Timestamp(System.currentTimeMillis() - Integer.parseInt(days.trim()) * 24L * 3600 * 1000);
        // Splits the states at commas with any spaces around them, so "A , B" gives [A, B].
        String[] states = config().getString(keys.pcCleanUpCriteria).split(" *, *");
        List<String> ids = strings("SELECT CAST(ID AS VARCHAR) FROM T_PC_REQUEST WHERE CLEANUP_TIME IS NULL AND STATUS = ANY (?) AND MODIFIED_TIME < ? "
                + "ORDER BY ID", states, limit);
        for (String id : ids) {
            // Each request is retired on its own; CLEANUP_TIME hides it from getRequestHistory and
            // shows it in getRequestCleanUptHistory.
            update("UPDATE T_PC_REQUEST SET CLEANUP_TIME = CURRENT_TIMESTAMP WHERE ID = ?", Long.parseLong(id));
            if (notify(keys.weekelyCleanUpNotification)) {
                mail(Long.parseLong(id), recipients(load(Long.parseLong(id)), true), "<br>The weekly clean-up retired the following Parts Conversion Request.");
            }
        }
        LOG.info("weekly clean-up: " + ids.size() + " requests retired");
        return ids.size();
    }

    /** Starts the execution polling (LOTHOLD.POLLING minutes) and the weekly clean-up (Days_of_week, Hour, Minute). */
    public void startTimers() {
        // A daemon thread, so the timer does not keep the server process alive; both tasks share
        // it, so a long execution delays the clean-up check.
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "PartsConversionTimer");
            thread.setDaemon(true);
            return thread;
        });
        Integer polling = config().getInteger(keys.lotHoldPollingInterval);
        // A polling value that is null or not positive disables execution; otherwise the first run
        // comes after one interval.
        if (polling != null && polling > 0) {
            timer.scheduleWithFixedDelay(() -> {
                try {
                    executePartsconversion();
                } catch (Exception e) {
                    LOG.error("parts conversion execution", e);
                }
            }, polling, polling, TimeUnit.MINUTES);
        }
        // Runs every minute, starting at the next full minute: 12 s past a minute gives a first
        // delay of 48 s.
        timer.scheduleAtFixedRate(() -> {
            // Gives text such as "Mon 02 05"; the clean-up runs when the day is listed in
            // Days_of_week and Hour and Minute equal the two-digit hour and minute.
            String now = new SimpleDateFormat("EEE HH mm", Locale.ENGLISH).format(new Date());
            String[] parts = now.split(" ");
            if (Arrays.asList(config().getString(keys.daysOfWeek).split(" *, *")).contains(parts[0])
                    && parts[1].equals(config().getString(keys.hour)) && parts[2].equals(config().getString(keys.minute))) {
                try {
                    cleanUp();
                } catch (Exception e) {
                    LOG.error("weekly clean-up", e);
                }
            }
        }, 60 - (System.currentTimeMillis() / 1000) % 60, 60, TimeUnit.SECONDS);
    }

    public void stopTimers() {
        // startTimers may not have run, hence the null check; shutdownNow also interrupts a task
        // that is running.
        if (timer != null) {
            timer.shutdownNow();
        }
    }

    // ------------------------------------------------------------------ mail

    /** @return the notification list of the request and, with the requestor, the requestor's address from the directory. */
    private List<String> recipients(Request r, boolean withRequestor) {
        // Splits the request's list at commas or semicolons with surrounding spaces; the
        // requestor's address is looked up only when asked for and when a directory URL is set,
        // and a null answer is dropped.
        List<String> recipients = new ArrayList<String>();
        if (r.notificationList != null && !r.notificationList.isEmpty()) {
            recipients.addAll(Arrays.asList(r.notificationList.split(" *[,;] *")));
        }
        if (withRequestor && r.requestor != null && !r.requestor.isEmpty()) {
            String address = null;
            if (!setting("Ldap.ProviderUrl").isEmpty()) {
                address = new SamplingApproverGroupsImpl(setting("Ldap.InitialContextFactory"), setting("Ldap.ProviderUrl"),
                        setting("Ldap.SecurityAuthentication"), setting("Ldap.SecurityPrincipal"), setting("Ldap.SecurityCredentials"))
                        .getEmailFromUserId(r.requestor);
            }
            if (address != null) {
                recipients.add(address);
            }
        }
        return recipients;
    }

    private void mail(long requestId, List<String> recipients, String description) {
        // No recipients means no mail; otherwise the request is loaded again so the body shows its
        // current state.
        if (recipients.isEmpty()) {
            return;
        }
        try {
            Request r = load(requestId);
            // The HTML body holds the description, the id, type and state, the requestor, the
            // context and the comment.
            String body = "<html>" + description + "<br><br>Request " + requestId + " (" + r.type + ", " + status(requestId) + ") requested by "
                    + r.requestor + "<br>" + r.context() + "<br>" + (r.comment == null ? "" : r.comment) + "</html>";
            sendEmailNotification(requestId, String.join(",", recipients), PartsConversionConstants.EMAIL_SUBJECT + requestId, body);
        } catch (Exception e) {
            LOG.error("mail of request " + requestId, e);
        }
    }

    public void sendEmailNotification(long requestId, String recipients, String subject, String message) throws RemoteException {
        try {
            // Connect and read timeouts are 10000 each; the sender address comes from the
            // configuration.
            MailSender sender = new MailSenderImpl(setting("Mail.Smtp.Host"), Integer.parseInt(setting("Mail.Smtp.Port")), 10000, 10000, false,
                    false, false);
            sender.setSender(config().getString(keys.mailSMPTfrom));
            // Splits the recipients at commas or semicolons and skips empty parts.
            for (String address : recipients.split(" *[,;] *")) {
                if (!address.isEmpty()) {
                    sender.addRecipient(address, true);
                }
            }
            LOG.info("mail of request " + requestId + ": " + sender.sendMail(subject, message));
        } catch (Exception e) {
            // Any error, including a bad port number, becomes a RemoteException naming the
            // request.
            throw new RemoteException("The mail of request " + requestId + " could not be sent: " + e.getMessage(), e);
        }
    }
}
