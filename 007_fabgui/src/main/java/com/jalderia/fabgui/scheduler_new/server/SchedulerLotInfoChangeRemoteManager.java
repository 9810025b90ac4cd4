/*
 * Serves the lot information change windows. _getLotList and currentLot read lots from the
 * sched_mds_* tables, and details adds holds, ERFs, family lots and whether open workflow requests
 * exist. change compares the client's original with the current row and runs the rules engine on
 * original and target. It then either files a workflow request in the T_LI_* tables or calls
 * execute, which sends one MES transaction per changed field group, writes each success back
 * through replicate, may set a user hold and records history. Workflow requests move from REQUEST
 * to APPROVED or DISAPPROVED, from any state to CANCELED, and from APPROVED to EXECUTED; the last
 * runs change without approval.
 */
package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.db.fabgui.entity.TReqData;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflow;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflowReq;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflowState;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotMfgOrderChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotReQueueReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotSchdlChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ChangedLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotReQueueAttribute;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.RescheduledLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ApproveWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChildLot;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CErfData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CHoldEntry;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.COutOfSyncValue;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CancelWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.DisapproveWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationListParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationListResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.LotInfoChangeErrorCode;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ReleaseUserLotHoldParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItemsParameterBase;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.exception.CItemOutOfSyncContainer;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.scheduler_new.service.history.ISchedulerHistoryRemoteInterface;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.IProgressCallback;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface.LotInformationChangeMode;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerRemoteLotInfoInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.server.rules.RulesEngine;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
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
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Server side of the lot information change service. Lots are read from the reporting copy of
 * SiView (sched_mds_lot with holds and ERFs, the workflow requests of T_LI_*); changes go to SiView
 * through the MES manager (schedule change, manufacturing order change, script parameters,
 * requeue, hold and release) and, after they succeeded, into the reporting copy and the history.
 * The rules of the RulesEngineConfigPath directory decide which changes need an approval: those
 * become workflow requests that are approved, disapproved, cancelled or executed later.
 */
public class SchedulerLotInfoChangeRemoteManager extends AbstractRemoteService implements ISchedulerRemoteLotInfoInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(SchedulerLotInfoChangeRemoteManager.class);

    /**
     * lot() reads these columns by position: 1 is lot_id, 13 priority_class, 26 bank_id, 27
     * process_state and 29 the description subquery. Adding or moving a column means renumbering
     * lot(). The subquery matches the lot's code against sched_priority_class and yields null when
     * there is no match.
     */
    private static final String LOT_COLUMNS = "lot_id, family_lot_id, lot_state, lot_category, product_id, route_id, route_state, operation_id, "
            + "operation_no, module_pd, logical_recipe, sublot_type, priority_class, customer_code, mfg_order, lot_owner, ext_priority, lot_comment, "
            + "planned_start, planned_finish, wafer_qty, erp_item, target, turnkey_type, erp_sales_order, bank_id, process_state, scheduling_mode, "
            // the priority class with its description, as the master data (and the windows' choices) have it
            + "(SELECT c.description FROM sched_priority_class c WHERE c.code_id = priority_class)";

    /**
     * When any of these fields is marked changed, execute sends one schedule change transaction.
     * That transaction carries all these values from the target lot, whether they were changed or
     * not.
     */
    private static final Set<IUserChange.Field> SCHEDULE_FIELDS = EnumSet.of(IUserChange.Field.PRODUCT_ID, IUserChange.Field.ROUTE_ID,
            IUserChange.Field.CURRENT_OPERATION_ID, IUserChange.Field.CURRENT_OPERATION_NUMBER, IUserChange.Field.PRIORITY_CLASS,
            IUserChange.Field.PLANNED_START_TIME, IUserChange.Field.PLANNED_FINISH_TIME, IUserChange.Field.SCHEDULING_MODE);

    /**
     * The order change transaction works like the schedule one: a single changed field sends all
     * of these values from the target.
     */
    private static final Set<IUserChange.Field> ORDER_FIELDS = EnumSet.of(IUserChange.Field.CUSTOMER_CODE,
            IUserChange.Field.MANUFACTURING_ORDER_NUMBER, IUserChange.Field.LOT_OWNER, IUserChange.Field.EXTERNAL_PRIORITY,
            IUserChange.Field.LOT_COMMENT, IUserChange.Field.SUB_LOT_TYPE);

    private final SchedulerConfigurationKeys keys = new SchedulerConfigurationKeys();
    /**
     * Receives the change and requeue events after the MES calls.
     */
    private final ISchedulerHistoryRemoteInterface history;
    /**
     * Built on first use by rules() and kept for the life of the service, so a later change of the
     * configured path has no effect on it.
     */
    private RulesEngine rules;

    /** The result of the workflow actions. */
    public static final class WorkflowResult extends ResultBase<LotInfoChangeErrorCode> {
        private static final long serialVersionUID = 1L;

        public WorkflowResult(Status status, LotInfoChangeErrorCode errorCode, Object... params) {
            super(status, errorCode, params);
        }
    }

    public SchedulerLotInfoChangeRemoteManager(RuntimeParameter runtime, ISchedulerHistoryRemoteInterface history) throws RemoteException {
        super(runtime);
        this.history = history;
    }

    public String _getServiceName() throws RemoteException {
        return "SCHEDNew.Service.LotInfoChange";
    }

    private Configuration config() {
        return PlugInSupport.values(getRuntime(), keys);
    }

    /**
     * Synchronized so that concurrent first calls build only one engine.
     */
    private synchronized RulesEngine rules() {
        if (rules == null) {
            rules = new RulesEngine(config().getString(keys.RULES_ENGINE_CONFIG_PATH));
        }
        return rules;
    }

    /**
     * SQL failures while opening a connection become CServiceException with category Database, as
     * do the other database errors here. Callers close the connection with try-with-resources.
     */
    private Connection connection() throws CServiceException {
        try {
            return PlugInSupport.connection(getRuntime());
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    // ------------------------------------------------------------------------------------------
    // lots

    /**
     * The lots (not the product requests) of the reporting copy that match the criteria, each with
     * its holds, ERFs, family lots and open workflow requests; the progress is told to the callback.
     */
    @Override
    public CLotData[] _getLotList(CSearchCriteria criteria, CFetchCriteria fetchCriteria, IProgressCallback progress) throws RemoteException {
        // The first parameter excludes product requests. Each further filter appends an AND clause
        // and adds its value to params in placeholder order, so the order of appends must match
        // the order of adds.
        StringBuilder sql = new StringBuilder("SELECT " + LOT_COLUMNS + " FROM sched_mds_lot l WHERE lot_state <> ?");
        List<Object> params = new ArrayList<Object>();
        params.add(SchedulerLotStartRemoteManager.STATE_PRODUCT_REQUEST);
        Object lotId = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.LotID);
        if (lotId != null && !lotId.toString().trim().isEmpty()) {
            sql.append(" AND lot_id LIKE ?");
            // '*' is the user's wildcard and becomes SQL '%'; for example 'AB12*' matches every
            // lot id starting with AB12. Without '*' the LIKE matches exactly, apart from '%' or
            // '_' typed by the user.
            params.add(lotId.toString().trim().replace('*', '%'));
        }
        Object lotIds = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList);
        if (lotIds instanceof List) {
            sql.append(" AND lot_id = ANY (?)");
            // The id list is kept as Object[]; the binding loop below turns it into a SQL array
            // for ANY (?).
            params.add(((List<?>) lotIds).toArray(new Object[0]));
        }
        addFilter(sql, params, "product_id", criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.ProductID));
        addFilter(sql, params, "route_id", criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.RouteID));
        addFilter(sql, params, "bank_id", criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.BankID));
        addFilter(sql, params, "erp_item", criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.ERPItemId));
        Object operationId = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.OperationID);
        Object direction = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.Direction);
        if (operationId != null && !operationId.toString().trim().isEmpty()) {
            // With no direction, or with Equals, the operation filter is the plain wildcard LIKE
            // on operation_id.
            if (direction == null || direction == CSearchCriteria.EDirectionCriteria.Equals) {
                addFilter(sql, params, "operation_id", operationId);
            } else {
                // the lot's operation lies before (or after) the given operation on its route
                sql.append(" AND EXISTS (SELECT 1 FROM lotctrl_route_operation c, lotctrl_route_operation g WHERE c.route_id = l.route_id "
                        + "AND g.route_id = l.route_id AND c.operation_number = l.operation_no AND g.operation_id = ? AND c.seq_no "
                        + (direction == CSearchCriteria.EDirectionCriteria.Before ? "<" : ">") + " g.seq_no)");
                // Here the operation id is compared with '=', so '*' is not expanded. If the given
                // operation isn't on the lot's route, EXISTS finds no row and the lot is left out.
                params.add(operationId.toString().trim());
            }
        }
        Object lotType = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.LotType);
        if (lotType instanceof CLotData.ELotType) {
            sql.append(" AND lot_state = ?");
            // Compares lot_state with the enum name; these are the same strings that lot() parses
            // back with valueOf.
            params.add(((CLotData.ELotType) lotType).name());
        }
        Object category = criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory);
        if (category instanceof ELotCategory) {
            // The configured category mapping supplies the lot_category values of the chosen
            // category. A category with no entry binds an empty array, and ANY over an empty array
            // matches no lot.
            List<String> types = SchedulerMasterDataRemoteManager.categories(config().getString(keys.SCHEDULER_LOT_CATEGORIES)).get(category);
            sql.append(" AND lot_category = ANY (?)");
            params.add(types == null ? new Object[0] : types.toArray(new Object[0]));
        }
        sql.append(" ORDER BY lot_id");
        List<CLotData> lots = new ArrayList<CLotData>();
        try (Connection connection = connection()) {
            try (PreparedStatement statement = connection.prepareStatement(sql.toString())) {
                // Binds by position: Object[] becomes a varchar array, anything else goes through
                // setObject.
                for (int i = 0; i < params.size(); i++) {
                    Object param = params.get(i);
                    if (param instanceof Object[]) {
                        statement.setArray(i + 1, connection.createArrayOf("varchar", (Object[]) param));
                    } else {
                        statement.setObject(i + 1, param);
                    }
                }
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        lots.add(lot(rs));
                    }
                }
            }
            // The changeable filter runs after details, on the flag lot() set. A processing lot is
            // dropped only after its details were loaded.
            boolean onlyChangeable = Boolean.TRUE.equals(criteria.getSearchCriteria(CSearchCriteria.ESearchCriteria.Changeable));
            for (int i = 0; i < lots.size(); i++) {
                if (progress != null) {
                    // Progress is reported before each lot's details load, as i+1 of the total;
                    // the third of 10 lots reports 3 of 10.
                    progress.fireDeterminateProgressUpdate(lots.get(i).getLotId(), 0, lots.size(), i + 1);
                }
                // details runs four queries per lot on the same connection, so a long list costs
                // four round trips per lot.
                details(connection, lots.get(i));
            }
            if (onlyChangeable) {
                lots.removeIf(lot -> !lot.isChangeable());
            }
        } catch (SQLException e) {
            log.error("lot list " + criteria, e);
            throw new CServiceException("Database", e.getMessage());
        }
        return lots.toArray(new CLotData[0]);
    }

    private static void addFilter(StringBuilder sql, List<Object> params, String column, Object value) {
        if (value != null && !value.toString().trim().isEmpty()) {
            sql.append(" AND ").append(column).append(" LIKE ?");
            params.add(value.toString().trim().replace('*', '%'));
        }
    }

    /**
     * Original and current values start out equal; this is the baseline that change compares
     * against. Null strings become "" through nz, and a null plan date becomes the epoch, Date(0).
     * lot_state must be an ELotType name, otherwise valueOf throws IllegalArgumentException.
     */
    private static CLotData lot(ResultSet rs) throws SQLException {
        CLotInformationChangeData lot = new CLotInformationChangeData(rs.getString(1));
        lot.setLotType(CLotData.ELotType.valueOf(rs.getString(3)));
        lot.setLotCatType(nz(rs.getString(4)));
        lot.setOriginalProductId(nz(rs.getString(5)));
        lot.setProductId(nz(rs.getString(5)));
        lot.setOriginalRouteId(nz(rs.getString(6)));
        lot.setRouteId(nz(rs.getString(6)));
        lot.setOriginalRouteState(nz(rs.getString(7)));
        lot.setRouteState(nz(rs.getString(7)));
        lot.setOriginalOperationId(nz(rs.getString(8)));
        lot.setCurrentOperationId(nz(rs.getString(8)));
        lot.setOriginalOperationNumber(nz(rs.getString(9)));
        lot.setCurrentOperationNumber(nz(rs.getString(9)));
        lot.setModulePd(nz(rs.getString(10)));
        lot.setLogicalRecipeId(nz(rs.getString(11)));
        lot.setSubLotType(nz(rs.getString(12)));
        // Priority class from the code in column 13 and the description subquery in column 29;
        // both are "" when null.
        lot.setPriorityClass(new CPriorityClass(nz(rs.getString(13)), nz(rs.getString(29))));
        lot.setCustomerCode(nz(rs.getString(14)));
        lot.setManufacturingOrderNumber(nz(rs.getString(15)));
        lot.setLotOwner(nz(rs.getString(16)));
        lot.setExternalPriority(nz(rs.getString(17)));
        lot.setLotComment(nz(rs.getString(18)));
        lot.setPlannedStartDate(rs.getTimestamp(19) == null ? new Date(0) : new Date(rs.getTimestamp(19).getTime()));
        lot.setPlannedFinishDate(rs.getTimestamp(20) == null ? new Date(0) : new Date(rs.getTimestamp(20).getTime()));
        // getInt returns 0 for a null wafer quantity.
        lot.setProductQTY(rs.getInt(21));
        lot.setErpItem(nz(rs.getString(22)));
        lot.setTarget(nz(rs.getString(23)));
        lot.setTurnKeyType(nz(rs.getString(24)));
        lot.setERPSalesOrder(nz(rs.getString(25)));
        lot.setBankId(nz(rs.getString(26)));
        lot.setSchedulingMode(nz(rs.getString(28)));
        Map<CLotData.ELotStateTypes, CLotData.ELotStates> states = new EnumMap<CLotData.ELotStateTypes, CLotData.ELotStates>(CLotData.ELotStateTypes.class);
        // Only the exact value "Processing" counts as processing; any other value, null included,
        // is NonProcessing.
        states.put(CLotData.ELotStateTypes.LotProcessState,
                "Processing".equals(rs.getString(27)) ? CLotData.ELotStates.Processing : CLotData.ELotStates.NonProcessing);
        // A lot with a bank id is InBank, a lot without one is OnFloor.
        states.put(CLotData.ELotStateTypes.LotInventoryState, rs.getString(26) == null ? CLotData.ELotStates.OnFloor : CLotData.ELotStates.InBank);
        lot.setStates(states);
        // A processing lot is not changeable; _getLotList filters on this flag.
        lot.setChangeable(!"Processing".equals(rs.getString(27)));
        lot.setFamilyLots(new LinkedList<CChildLot>());
        lot.setDataType(CLotData.EDataType.Original);
        return lot;
    }

    /**
     * Fills in the hold list and hold state, the ERFs, the family lots and the open-workflow flag,
     * with one query each.
     */
    private void details(Connection connection, CLotData lot) throws SQLException {
        List<CHoldEntry> holds = new LinkedList<CHoldEntry>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT claim_memo, reason_code, description, hold_type, hold_user FROM sched_mds_lot_hold WHERE lot_id = ? ORDER BY reason_code")) {
            statement.setString(1, lot.getLotId());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    holds.add(new CHoldEntry(nz(rs.getString(1)), rs.getString(2), nz(rs.getString(3)), rs.getString(4), nz(rs.getString(5))));
                }
            }
        }
        lot.setLotHoldList(holds);
        // The hold state is added to a fresh copy of the states, which is then set back. A lot
        // without hold rows becomes NotOnHold; one or more rows make it OnHold.
        Map<CLotData.ELotStateTypes, CLotData.ELotStates> states = new EnumMap<CLotData.ELotStateTypes, CLotData.ELotStates>(CLotData.ELotStateTypes.class);
        states.putAll(lot.getStates());
        states.put(CLotData.ELotStateTypes.LotHoldState, holds.isEmpty() ? CLotData.ELotStates.NotOnHold : CLotData.ELotStates.OnHold);
        lot.setStates(states);
        List<CErfData> erfs = new LinkedList<CErfData>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT erf_id, name, author FROM sched_mds_erf WHERE lot_id = ? ORDER BY erf_id")) {
            statement.setString(1, lot.getLotId());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    erfs.add(new CErfData(rs.getString(1), rs.getString(2), rs.getString(3)));
                }
            }
        }
        lot.setErfList(erfs);
        List<CChildLot> family = new LinkedList<CChildLot>();
        // Family lots are the other lots that share this lot's family_lot_id. A null family id
        // compares as unknown with '=', so the list stays empty.
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT lot_id, operation_id, wafer_qty FROM sched_mds_lot WHERE family_lot_id = (SELECT family_lot_id FROM sched_mds_lot "
                + "WHERE lot_id = ?) AND lot_id <> ? ORDER BY lot_id")) {
            statement.setString(1, lot.getLotId());
            statement.setString(2, lot.getLotId());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    family.add(new CChildLot(rs.getString(1), nz(rs.getString(2)), rs.getLong(3)));
                }
            }
        }
        lot.setFamilyLots(family);
        // Only workflows in REQUEST or APPROVED count as open, and one matching row is enough to
        // set the flag.
        try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM T_LI_WORKFLOW_REQ r JOIN T_LI_WORKFLOW w ON w.ID = r.WORKFLOW_ID "
                + "WHERE r.LOT_ID = ? AND w.WORKFLOW_STATE_ID IN (?, ?)")) {
            statement.setString(1, lot.getLotId());
            statement.setLong(2, TWorkflowState.State.REQUEST.getId());
            statement.setLong(3, TWorkflowState.State.APPROVED.getId());
            try (ResultSet rs = statement.executeQuery()) {
                lot.setOpenWorkflowItems(rs.next());
            }
        }
    }

    /** The lot as the reporting copy has it now, or null. */
    private CLotData currentLot(Connection connection, String lotId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT " + LOT_COLUMNS + " FROM sched_mds_lot WHERE lot_id = ?")) {
            statement.setString(1, lotId);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                CLotData lot = lot(rs);
                details(connection, lot);
                return lot;
            }
        }
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    // ------------------------------------------------------------------------------------------
    // operations

    @Override
    public CFlowOperation[] _getOperationList(String p_RouteID, String p_OperationID, String p_OperationNumber) throws RemoteException {
        SchedulerUser user = SchedulerUser.of(config());
        List<Operation> operations;
        try {
            operations = new MesRequest(getRuntime(), user.name, user.password).getOperationList(p_RouteID);
        } catch (ServiceExecutionException e) {
            throw new CServiceException("MES", e.getReason());
        }
        List<CFlowOperation> result = new ArrayList<CFlowOperation>();
        for (Operation operation : operations == null ? new ArrayList<Operation>() : operations) {
            CFlowOperation flow = new CFlowOperation();
            flow.setRouteID(operation.getRouteId());
            flow.setOperationID(operation.getOperationId());
            flow.setOperationNumber(operation.getOperationNumber());
            flow.setOperationName(operation.getOperationName());
            flow.setSeqNo(operation.getSeqNo());
            result.add(flow);
        }
        return result.toArray(new CFlowOperation[0]);
    }

    @Override
    public GetOperationListResult _getOperationList(GetOperationListParameter parameter) throws RemoteException, ServiceExecutionException {
        List<Operation> operations = new MesRequest(getRuntime(), parameter.getUserInfo()).getOperationList(parameter.getLotId(),
                parameter.getBackCount(), parameter.getForwardCount());
        if (operations == null) {
            return new GetOperationListResult(ResultBase.Status.ERROR, LotInfoChangeErrorCode.UNDEFINED, null);
        }
        return new GetOperationListResult(ResultBase.Status.OK, LotInfoChangeErrorCode.SUCCESS, operations);
    }

    @Override
    public GetOperationResult _getOperation(GetOperationParameter parameter) throws RemoteException, ServiceExecutionException {
        // A null operation becomes ERROR with UNDEFINED; otherwise OK carries the operation.
        Operation operation = new MesRequest(getRuntime(), parameter.getUserInfo()).getOperation(parameter.getRouteId(), parameter.getOperationId(),
                parameter.getOperationNumber());
        return new GetOperationResult(operation == null ? ResultBase.Status.ERROR : ResultBase.Status.OK,
                operation == null ? LotInfoChangeErrorCode.UNDEFINED : LotInfoChangeErrorCode.SUCCESS, operation);
    }

    // ------------------------------------------------------------------------------------------
    // lot information change

    @Override
    public CLotInfoChangeResult _performLotInformationChange(Map<IUserChange.Field, Boolean> changes, CLotData syncedLotInformation,
            CLotData deviationLotInformation, Set<LotInformationChangeMode> p_Mode, String userName, String userPassword)
            throws RemoteException, ServiceExecutionException {
        // Client entry point. approvalAllowed is true here, so changes the rules mark as needing
        // approval are filed as workflow requests instead of being run.
        return change(changes, syncedLotInformation, deviationLotInformation, p_Mode, userName, userPassword, true);
    }

    /**
     * Checks that the lot is still as the user saw it, then either files the change as workflow
     * request (if the rules say it needs an approval and approval is asked for) or runs it.
     */
    private CLotInfoChangeResult change(Map<IUserChange.Field, Boolean> changes, CLotData original, CLotData target, Set<LotInformationChangeMode> modes,
            String userName, String userPassword, boolean approvalAllowed) throws RemoteException {
        CLotInfoChangeResult result = new CLotInfoChangeResult(target.getLotId());
        result.setOriginalLotData(original);
        try (Connection connection = connection()) {
            // The lot is read fresh from the database for the check below; the client's copy may
            // be stale.
            CLotData current = currentLot(connection, target.getLotId());
            if (current == null) {
                result.setInfo(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_FAILED, "lot " + target.getLotId() + " not found");
                return result;
            }
            // If the fields that equalsForSynchronisation compares differ, nothing is sent to the
            // MES, and the current lot goes back so the client can refresh.
            if (!original.equalsForSynchronisation(current)) {
                result.setInfo(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_FAILED,
                        "lot " + target.getLotId() + " was changed meanwhile");
                result.setResultLotData(current);
                return result;
            }
            result.setInfo(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_SUCCESS, "");
            // Types are set and the approval flag is cleared before the rules run, so only this
            // run's rules decide about approval, whatever flag the client's target carried.
            target.setDataType(CLotData.EDataType.Target);
            original.setDataType(CLotData.EDataType.Original);
            target.setNeedsApproval(false);
            // The engine sees both lots and may change the target, for example by setting its
            // approval flag.
            rules().execute(original, target);
            // Checked after the rules, so a combination the rules produce is refused too; in that
            // case nothing is filed and nothing is sent.
            if (!target.isValidRouteStateSubLotTypeCombination()) {
                result.setInfo(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_FAILED,
                        "route state " + target.getRouteState() + " does not allow sub lot type " + target.getSubLotType());
                return result;
            }
            if (approvalAllowed && target.getNeedsApproval()) {
                // The request stores the current row as its baseline; it matched the client's
                // original in the check above.
                createWorkflowRequest(connection, current, target, userName);
                result.setInfo(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NEEDS_APPROVAL, "workflow request");
                result.setResultLotData(current);
                return result;
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        // execute runs after this connection is closed and opens its own connections for each
        // write.
        execute(changes, original, target, modes, new MesRequest(getRuntime(), userName, userPassword), result);
        return result;
    }

    /**
     * True as soon as any field of the group is marked TRUE; missing or FALSE entries count as
     * unchanged.
     */
    private static boolean changed(Map<IUserChange.Field, Boolean> changes, Set<IUserChange.Field> fields) {
        for (IUserChange.Field field : fields) {
            if (Boolean.TRUE.equals(changes.get(field))) {
                return true;
            }
        }
        return false;
    }

    private static boolean mode(Set<LotInformationChangeMode> modes, LotInformationChangeMode mode) {
        // A null mode set, or one containing ALL, allows every transaction.
        return modes == null || modes.contains(LotInformationChangeMode.ALL) || modes.contains(mode);
    }

    /** Runs the SiView transactions the changed fields need; the parts that succeeded go to the reporting copy. */
    private void execute(Map<IUserChange.Field, Boolean> changes, CLotData original, CLotData target, Set<LotInformationChangeMode> modes, MesRequest mes,
            CLotInfoChangeResult result) throws RemoteException {
        // Plan dates are formatted for the MES with the timestamp pattern shared with the lot
        // start service.
        SimpleDateFormat siview = new SimpleDateFormat(SchedulerLotStartRemoteManager.SIVIEW_TIMESTAMP);
        String lotId = target.getLotId();
        String claimMemo = target.getClaimMemo();
        boolean anyDone = false;
        if (changed(changes, SCHEDULE_FIELDS) && mode(modes, LotInformationChangeMode.TxLotSchdlChangeReq)) {
            try {
                // Both the original's and the target's route id and operation number are sent,
                // together with the target's product, scheduling mode, priority and plan dates.
                mes.run(new TxLotSchdlChangeReq(mes.getUser(), new RescheduledLotAttributes[] { new RescheduledLotAttributes(new ObjectIdentifier(lotId),
                        new ObjectIdentifier(target.getProductId()), new ObjectIdentifier(target.getRouteId()), original.getRouteId(),
                        original.getOperationNo(), target.getOperationNo(), target.getSchedulingMode(), target.getPriority(),
                        siview.format(target.getPlannedStartDate()), siview.format(target.getPlannedFinishDate()), null) }, claimMemo), lotId);
                result.setInfo(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_SUCCESS, "");
                // The reporting row is updated only after the MES accepted the transaction,
                // route_state included. A failure in this update throws and stops execute.
                replicate(lotId, "product_id = ?, route_id = ?, operation_id = ?, operation_no = ?, priority_class = ?, planned_start = ?, "
                        + "planned_finish = ?, scheduling_mode = ?, route_state = ?", target.getProductId(), target.getRouteId(), target.getOperationId(),
                        target.getOperationNo(), target.getPriority(), new Timestamp(target.getPlannedStartDate().getTime()),
                        new Timestamp(target.getPlannedFinishDate().getTime()), target.getSchedulingMode(), target.getRouteState());
                anyDone = true;
            } catch (ServiceExecutionException e) {
                // A failed MES call marks only this part failed; the remaining groups still run.
                result.setInfo(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_FAILED, e.getReason());
            }
        }
        if (changed(changes, ORDER_FIELDS) && mode(modes, LotInformationChangeMode.TxLotMfgOrderChangeReq)) {
            try {
                mes.run(new TxLotMfgOrderChangeReq(mes.getUser(), new ChangedLotAttributes[] { new ChangedLotAttributes(new ObjectIdentifier(lotId),
                        target.getCustomerCode(), target.getManufacturingOrderNumber(), new ObjectIdentifier(target.getLotOwner()),
                        target.getExternalPriority(), target.getLotComment(), target.getSubLotType()) }, claimMemo), lotId);
                result.setInfo(CLotInfoChangeResult.ECheckTypes.MFGOrderChange, CResult.ProcessingState.PROCESSING_SUCCESS, "");
                replicate(lotId, "customer_code = ?, mfg_order = ?, lot_owner = ?, ext_priority = ?, lot_comment = ?, sublot_type = ?",
                        target.getCustomerCode(), target.getManufacturingOrderNumber(), target.getLotOwner(), target.getExternalPriority(),
                        target.getLotComment(), target.getSubLotType());
                anyDone = true;
            } catch (ServiceExecutionException e) {
                result.setInfo(CLotInfoChangeResult.ECheckTypes.MFGOrderChange, CResult.ProcessingState.PROCESSING_FAILED, e.getReason());
            }
        }
        // The ERP attributes ignore the mode set and are written whenever they are marked changed.
        anyDone |= erpAttribute(changes, IUserChange.Field.ERP_ITEM, "erp_item", target.getErpItem(), lotId, CLotInfoChangeResult.ECheckTypes.ERPItemChange, result);
        anyDone |= erpAttribute(changes, IUserChange.Field.TARGET, "target", target.getTarget(), lotId, CLotInfoChangeResult.ECheckTypes.TargetChange, result);
        anyDone |= erpAttribute(changes, IUserChange.Field.TURN_KEY_TYPE, "turnkey_type", target.getTurnKeyType(), lotId,
                CLotInfoChangeResult.ECheckTypes.TurnkeyChange, result);
        // Each script parameter is its own MES call and succeeds or fails on its own.
        anyDone |= scriptParameter(mes, changes, IUserChange.Field.PURPOSE, LotInformationChangeMode.PurposeChange, modes, "Purpose", target.getPurpose(),
                lotId, CLotInfoChangeResult.ECheckTypes.PurposeChange, result);
        anyDone |= scriptParameter(mes, changes, IUserChange.Field.CUSTOMER_PRIORITY, LotInformationChangeMode.CustomerPriorityChange, modes,
                "CustomerPriority", target.getCustomerPriority(), lotId, CLotInfoChangeResult.ECheckTypes.CustomerPriority, result);
        // A missing test priority class is sent as an empty value, which selects the empty-value
        // form in scriptParameter.
        anyDone |= scriptParameter(mes, changes, IUserChange.Field.TEST_PRIORITY_CLASS, LotInformationChangeMode.TestPriorityChange, modes,
                "TestPriorityClass", target.getTestPriorityClass() == null ? "" : target.getTestPriorityClass().getCodeId(), lotId,
                CLotInfoChangeResult.ECheckTypes.TestPriority, result);

        Configuration config = config();
        // The user hold is set only when at least one part went through and the setting reads
        // "true" in any case. A change whose only part failed sets no hold.
        if (anyDone && "true".equalsIgnoreCase(config.getString(keys.LOT_INFO_CHANGE_HOLD_ENABLED))) {
            String holdCode = config.getString(keys.LOT_INFO_CHANGE_USER_HOLD_CODE);
            try {
                // The hold uses the configured hold code and the MES user's id.
                // _releaseUserLotHold later deletes the row with this same code.
                mes.run(new TxHoldLotReq(mes.getUser(), new ObjectIdentifier(lotId), new HoldReq[] { new HoldReq("LotHold", new ObjectIdentifier(holdCode),
                        new ObjectIdentifier(mes.getUser().getUserID()), "C", null, "", null, claimMemo) }), lotId);
                // ON CONFLICT DO NOTHING leaves a hold row that is already present untouched, so
                // repeated changes don't fail at this insert.
                try (Connection connection = connection();
                        PreparedStatement insert = connection.prepareStatement("INSERT INTO sched_mds_lot_hold (lot_id, hold_type, reason_code, description, "
                                + "hold_user, claim_memo) VALUES (?, 'LotHold', ?, ?, ?, ?) ON CONFLICT DO NOTHING")) {
                    insert.setString(1, lotId);
                    insert.setString(2, holdCode);
                    insert.setString(3, "lot information change");
                    insert.setString(4, mes.getUser().getUserID());
                    insert.setString(5, claimMemo);
                    insert.executeUpdate();
                }
            } catch (ServiceExecutionException e) {
                // A failed hold is recorded as a PostCheck warning rather than a failure, because
                // the changes themselves are already in the MES.
                result.setInfo(CLotInfoChangeResult.ECheckTypes.PostCheck, CResult.ProcessingState.PROCESSING_WARNING, e.getReason());
            } catch (SQLException e) {
                throw new CServiceException("Database", e.getMessage());
            }
        }
        try (Connection connection = connection()) {
            // The lot is re-read after all writes, so the result and the history show what the
            // reporting copy holds now; the result is null if the lot is gone.
            CLotData after = currentLot(connection, lotId);
            if (after != null) {
                // The held flag uses the same condition as the hold step above.
                after.setLotWasHeldOnChange(anyDone && "true".equalsIgnoreCase(config.getString(keys.LOT_INFO_CHANGE_HOLD_ENABLED)));
                after.setDataType(CLotData.EDataType.Target);
            }
            result.setResultLotData(after);
            // A hold warning recorded above is kept; otherwise PostCheck becomes success.
            if (result.getResult(CLotInfoChangeResult.ECheckTypes.PostCheck) == null
                    || result.getResult(CLotInfoChangeResult.ECheckTypes.PostCheck).getResult() != CResult.ProcessingState.PROCESSING_WARNING) {
                result.setInfo(CLotInfoChangeResult.ECheckTypes.PostCheck, CResult.ProcessingState.PROCESSING_SUCCESS, "");
            }
            // History is written as successful unless the overall result is PROCESSING_FAILED;
            // CLotInfoChangeResult combines the part results into that overall result.
            history.saveLotInfoChangeEvent(after, original, target, mes.getUser(), "LotInformationChange",
                    result.getResult() != CResult.ProcessingState.PROCESSING_FAILED, claimMemo);
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
    }

    /** ERP item, target and turnkey type are the ERP's, not SiView's: they change in the reporting copy only. */
    private boolean erpAttribute(Map<IUserChange.Field, Boolean> changes, IUserChange.Field field, String column, String value, String lotId,
            CLotInfoChangeResult.ECheckTypes type, CLotInfoChangeResult result) throws CServiceException {
        if (!Boolean.TRUE.equals(changes.get(field))) {
            return false;
        }
        replicate(lotId, column + " = ?", value);
        result.setInfo(type, CResult.ProcessingState.PROCESSING_SUCCESS, "");
        return true;
    }

    private boolean scriptParameter(MesRequest mes, Map<IUserChange.Field, Boolean> changes, IUserChange.Field field, LotInformationChangeMode changeMode,
            Set<LotInformationChangeMode> modes, String name, String value, String lotId, CLotInfoChangeResult.ECheckTypes type,
            CLotInfoChangeResult result) {
        // Runs when the field is marked and either its own mode or TXScriptParameterChange is
        // allowed. Through mode(), a null mode set or ALL allows it as well.
        if (!Boolean.TRUE.equals(changes.get(field)) || !(mode(modes, changeMode) || mode(modes, LotInformationChangeMode.TXScriptParameterChange))) {
            return false;
        }
        try {
            // An empty or null value gives 3 as the first argument and any other value gives 2;
            // the type is STRING and the name identifies the parameter.
            UserParameterValue parameter = new UserParameterValue(value == null || value.isEmpty() ? 3 : 2, "STRING", "", "", value, true, name);
            // Sent for object type Lot and this lot id. Script parameters are not written to the
            // reporting copy, so nothing here calls replicate.
            mes.run(new AMD_TxUserParameterValueChangeReq(mes.getUser(), "Lot", lotId, new UserParameterValue[] { parameter }), lotId);
            result.setInfo(type, CResult.ProcessingState.PROCESSING_SUCCESS, "");
            return true;
        } catch (ServiceExecutionException e) {
            result.setInfo(type, CResult.ProcessingState.PROCESSING_FAILED, e.getReason());
            return false;
        }
    }

    /** Writes a change that SiView took to the reporting copy. */
    private void replicate(String lotId, String assignments, Object... values) throws CServiceException {
        try (Connection connection = connection();
                PreparedStatement update = connection.prepareStatement("UPDATE sched_mds_lot SET " + assignments + " WHERE lot_id = ?")) {
            for (int i = 0; i < values.length; i++) {
                update.setObject(i + 1, values[i]);
            }
            update.setString(values.length + 1, lotId);
            update.executeUpdate();
        } catch (SQLException e) {
            throw new CServiceException("MDS_REPLIC_CHECK", e.getMessage());
        }
    }

    // ------------------------------------------------------------------------------------------
    // requeue and hold release

    @Override
    public CLotRequeueResult _performReQueue(CLotRequeueData lot, String p_UserName, String p_UserPassword) throws RemoteException, ServiceExecutionException {
        CLotRequeueResult result = new CLotRequeueResult(lot.getLotId());
        result.setOriginalLotData(lot);
        MesRequest mes = new MesRequest(getRuntime(), p_UserName, p_UserPassword);
        try {
            mes.run(new TxLotReQueueReq(mes.getUser(), new LotReQueueAttribute[] { new LotReQueueAttribute(new ObjectIdentifier(lot.getLotId()),
                    new ObjectIdentifier(lot.getProductId()), new ObjectIdentifier(lot.getRouteId()), lot.getOperationNo()) }, lot.getClaimMemo()),
                    lot.getLotId());
            result.setInfo(CLotRequeueResult.ECheckTypes.ReQueue, CResult.ProcessingState.PROCESSING_SUCCESS, "");
            history.saveLotRequeueEvent(lot, "LotReQueue", p_UserName, true, lot.getClaimMemo());
        } catch (ServiceExecutionException e) {
            result.setInfo(CLotRequeueResult.ECheckTypes.ReQueue, CResult.ProcessingState.PROCESSING_FAILED, e.getReason());
            history.saveLotRequeueEvent(lot, "LotReQueue", p_UserName, false, e.getReason());
        }
        try (Connection connection = connection()) {
            result.setResultLotData(currentLot(connection, lot.getLotId()));
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return result;
    }

    /** Releases the hold that the lot information change set (the LotInfoChgUserHoldCode hold). */
    @Override
    public ResultBase _releaseUserLotHold(ReleaseUserLotHoldParameter parameter) throws RemoteException, ServiceExecutionException {
        Configuration config = config();
        String holdCode = config.getString(keys.LOT_INFO_CHANGE_USER_HOLD_CODE);
        String lotId = parameter.getLotId();
        MesRequest mes = new MesRequest(getRuntime(), parameter.getUserInfo());
        try (Connection connection = connection();
                PreparedStatement delete = connection.prepareStatement("DELETE FROM sched_mds_lot_hold WHERE lot_id = ? AND reason_code = ?")) {
            // The local delete and the MES release share one transaction. The delete is committed
            // only after the MES released the hold; a missing row or an MES exception rolls it
            // back in the finally block.
            connection.setAutoCommit(false);
            boolean done = false;
            try {
                delete.setString(1, lotId);
                delete.setString(2, holdCode);
                // When no local hold row exists, the result is LOT_HOLD_NOT_FOUND and no MES call
                // is made.
                if (delete.executeUpdate() == 0) {
                    return new WorkflowResult(ResultBase.Status.ERROR, LotInfoChangeErrorCode.LOT_HOLD_NOT_FOUND, lotId, holdCode);
                }
                // The configured release code is the reason for the release; the hold being
                // released is named by its hold code.
                mes.run(new TxHoldLotReleaseReq(mes.getUser(), new ObjectIdentifier(lotId), new ObjectIdentifier(config.getString(keys.LOT_INFO_CHANGE_USER_RELEASE_CODE)),
                        new HoldReq[] { new HoldReq("LotHold", new ObjectIdentifier(holdCode), new ObjectIdentifier(""), "C", null, "", null, "") }), lotId);
                connection.commit();
                done = true;
            } finally {
                if (!done) {
                    connection.rollback();
                }
                // Auto-commit is restored on every path, after the commit or the rollback, before
                // the connection closes.
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return new WorkflowResult(ResultBase.Status.OK, LotInfoChangeErrorCode.SUCCESS);
    }

    // ------------------------------------------------------------------------------------------
    // workflow

    private void createWorkflowRequest(Connection connection, CLotData current, CLotData target, String userName) throws SQLException {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        long originalData = insertReqData(connection, current);
        long targetData = insertReqData(connection, target);
        long workflow = nextId(connection);
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO T_LI_WORKFLOW (ID, CLAIM_USER, CLAIM_TIME, CLAIM_MEMO, WORKFLOW_STATE_ID, REQ_DATA_ID) VALUES (?, ?, ?, ?, ?, ?)")) {
            insert.setLong(1, workflow);
            insert.setString(2, userName);
            insert.setTimestamp(3, now);
            insert.setString(4, target.getClaimMemo());
            insert.setLong(5, TWorkflowState.State.REQUEST.getId());
            insert.setLong(6, originalData);
            insert.executeUpdate();
        }
        long request = nextId(connection);
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO T_LI_WORKFLOW_REQ (ID, LOT_ID, CLAIM_USER, CLAIM_TIME, CLAIM_MEMO, WORKFLOW_ID, TARGET_REQ_DATA_ID) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            insert.setLong(1, request);
            insert.setString(2, target.getLotId());
            insert.setString(3, userName);
            insert.setTimestamp(4, now);
            insert.setString(5, target.getClaimMemo());
            insert.setLong(6, workflow);
            insert.setLong(7, targetData);
            insert.executeUpdate();
        }
        insertHistory(connection, request, TWorkflowState.State.REQUEST, userName, now, target.getClaimMemo(), originalData);
    }

    /**
     * Every id in these tables comes from one sequence, so ids are unique across workflow,
     * request, data and history rows.
     */
    private static long nextId(Connection connection) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT nextval('SEQ_FABGUI_LOTINFOCHANGE')"); ResultSet rs = statement.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /**
     * Values are bound in the INSERT's column order; the int quantity is widened to long for
     * WAFER_QUANTITY.
     */
    private static long insertReqData(Connection connection, CLotData lot) throws SQLException {
        long id = nextId(connection);
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO T_LI_REQ_DATA (ID, PRODUCT_ID, ROUTE_ID, OPERATION_ID, OPERATION_NO, "
                + "SUBLOT_TYPE, TARGET, TURNKEY_TYPE, ERP_ITEM, CUSTOMER_CODE, MFG, PRIORITY, START_DATE, FINISH_DATE, LOT_COMMENT, WAFER_QUANTITY, "
                + "LOT_OWNER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            Object[] values = { id, lot.getProductId(), lot.getRouteId(), lot.getOperationId(), lot.getOperationNo(), lot.getSubLotType(), lot.getTarget(),
                lot.getTurnKeyType(), lot.getErpItem(), lot.getCustomerCode(), lot.getManufacturingOrderNumber(), lot.getPriority(),
                new Timestamp(lot.getPlannedStartDate().getTime()), new Timestamp(lot.getPlannedFinishDate().getTime()), lot.getLotComment(),
                (long) lot.getProductQTY(), lot.getLotOwner() };
            for (int i = 0; i < values.length; i++) {
                insert.setObject(i + 1, values[i]);
            }
            insert.executeUpdate();
        }
        return id;
    }

    /**
     * Each state change gets its own row with a fresh sequence id, linking the request to the
     * given data row.
     */
    private static void insertHistory(Connection connection, long request, TWorkflowState.State state, String user, Timestamp time, String memo,
            long reqData) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO T_LI_WORKFLOW_HIST (ID, CLAIM_USER, CLAIM_TIME, CLAIM_MEMO, "
                + "WORKFLOW_STATE_ID, WORKFLOW_REQ_ID, REQ_DATA_ID) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            insert.setLong(1, nextId(connection));
            insert.setString(2, user);
            insert.setTimestamp(3, time);
            insert.setString(4, memo);
            insert.setLong(5, state.getId());
            insert.setLong(6, request);
            insert.setLong(7, reqData);
            insert.executeUpdate();
        }
    }

    /**
     * Reads one T_LI_REQ_DATA row starting at column first, in REQ_DATA_COLUMNS order, so one
     * result row can hold two copies. Example: first 12 reads columns 12 to 28 and first 29 reads
     * columns 29 to 45.
     */
    private static TReqData reqData(ResultSet rs, int first) throws SQLException {
        TReqData data = new TReqData();
        data.setId(rs.getLong(first));
        data.setProductId(rs.getString(first + 1));
        data.setRouteId(rs.getString(first + 2));
        data.setOperationId(rs.getString(first + 3));
        data.setOperationNo(rs.getString(first + 4));
        data.setSublotType(rs.getString(first + 5));
        data.setTarget(rs.getString(first + 6));
        data.setTurnkeyType(rs.getString(first + 7));
        data.setErpItem(rs.getString(first + 8));
        data.setCustomerCode(rs.getString(first + 9));
        data.setManufacturingOrderNumber(rs.getString(first + 10));
        data.setPriority(rs.getString(first + 11));
        data.setPlannedStartDate(rs.getTimestamp(first + 12));
        data.setPlannedFinishDate(rs.getTimestamp(first + 13));
        data.setLotComment(rs.getString(first + 14));
        data.setWaferQuantity(rs.getLong(first + 15));
        data.setLotOwner(rs.getString(first + 16));
        return data;
    }

    /**
     * Seventeen columns, in the order reqData reads them and in the order _getWorkflowItems
     * selects them twice.
     */
    private static final String REQ_DATA_COLUMNS = "ID, PRODUCT_ID, ROUTE_ID, OPERATION_ID, OPERATION_NO, SUBLOT_TYPE, TARGET, TURNKEY_TYPE, ERP_ITEM, "
            + "CUSTOMER_CODE, MFG, PRIORITY, START_DATE, FINISH_DATE, LOT_COMMENT, WAFER_QUANTITY, LOT_OWNER";

    /** The open (requested or approved) workflow requests, each with its lot as it is now and what changed on it since the request. */
    @Override
    public List<WorkflowItem> _getWorkflowItems(GetWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException {
        List<WorkflowItem> items = new ArrayList<WorkflowItem>();
        // Prefixes every column for the two aliases: "ID, PRODUCT_ID" becomes "o.ID,
        // o.PRODUCT_ID", then the same with t. This relies on the list being separated by ", ".
        String prefixed = "o." + REQ_DATA_COLUMNS.replace(", ", ", o.") + ", t." + REQ_DATA_COLUMNS.replace(", ", ", t.");
        try (Connection connection = connection();
                PreparedStatement statement = connection.prepareStatement("SELECT r.ID, r.LOT_ID, r.CLAIM_USER, r.CLAIM_TIME, r.CLAIM_MEMO, w.ID, w.CLAIM_USER, "
                        + "w.CLAIM_TIME, w.CLAIM_MEMO, s.ID, s.WORKFLOW_STATE, " + prefixed + " FROM T_LI_WORKFLOW_REQ r "
                        + "JOIN T_LI_WORKFLOW w ON w.ID = r.WORKFLOW_ID JOIN T_LI_WORKFLOW_STATE s ON s.ID = w.WORKFLOW_STATE_ID "
                        + "JOIN T_LI_REQ_DATA o ON o.ID = w.REQ_DATA_ID JOIN T_LI_REQ_DATA t ON t.ID = r.TARGET_REQ_DATA_ID "
                        + "WHERE w.WORKFLOW_STATE_ID IN (?, ?) ORDER BY r.CLAIM_TIME, r.ID")) {
            statement.setLong(1, TWorkflowState.State.REQUEST.getId());
            statement.setLong(2, TWorkflowState.State.APPROVED.getId());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    TWorkflowState state = new TWorkflowState();
                    // Columns 1 to 11 are request, workflow and state fields; the baseline data
                    // starts at 12 and the target data at 29.
                    state.setId(rs.getLong(10));
                    state.setWorkflowState(rs.getString(11));
                    TWorkflow workflow = new TWorkflow();
                    workflow.setId(rs.getLong(6));
                    workflow.setClaimUser(rs.getString(7));
                    workflow.setClaimTime(rs.getTimestamp(8));
                    workflow.setClaimMemo(rs.getString(9));
                    workflow.setWorkflowState(state);
                    workflow.setReqData(reqData(rs, 12));
                    TWorkflowReq request = new TWorkflowReq();
                    request.setId(rs.getLong(1));
                    request.setLotId(rs.getString(2));
                    request.setClaimUser(rs.getString(3));
                    request.setClaimTime(rs.getTimestamp(4));
                    request.setClaimMemo(rs.getString(5));
                    request.setWorkflow(workflow);
                    request.setTargetReqData(reqData(rs, 29));
                    // Requests whose lot is no longer in the reporting copy are skipped. Each
                    // remaining item costs another five queries on this connection while the
                    // result set is still open.
                    CLotData current = currentLot(connection, request.getLotId());
                    if (current == null) {
                        continue;
                    }
                    // Sync is checked against the workflow's baseline data, the lot as it was when
                    // the request was filed.
                    items.add(new WorkflowItem(request, current, checkSync(workflow.getReqData(), current)));
                }
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return items;
    }

    /** What changed on the lot since the request was filed. */
    private static CItemOutOfSyncContainer checkSync(TReqData expected, CLotData current) {
        CItemOutOfSyncContainer result = new CItemOutOfSyncContainer(current.getLotId());
        Map<COutOfSyncValue.EOutOfSyncTypes, Object[]> values = new HashMap<COutOfSyncValue.EOutOfSyncTypes, Object[]>();
        values.put(COutOfSyncValue.EOutOfSyncTypes.ProductID, new Object[] { expected.getProductId(), current.getProductId() });
        values.put(COutOfSyncValue.EOutOfSyncTypes.RouteID, new Object[] { expected.getRouteId(), current.getRouteId() });
        values.put(COutOfSyncValue.EOutOfSyncTypes.OperationID, new Object[] { expected.getOperationId(), current.getOperationId() });
        values.put(COutOfSyncValue.EOutOfSyncTypes.OperationNumber, new Object[] { expected.getOperationNo(), current.getOperationNo() });
        values.put(COutOfSyncValue.EOutOfSyncTypes.PriorityClass, new Object[] { expected.getPriority(), current.getPriority() });
        values.put(COutOfSyncValue.EOutOfSyncTypes.CustomerCode, new Object[] { expected.getCustomerCode(), current.getCustomerCode() });
        for (Map.Entry<COutOfSyncValue.EOutOfSyncTypes, Object[]> entry : values.entrySet()) {
            Object[] pair = entry.getValue();
            if (pair[0] != null && !pair[0].equals(pair[1])) {
                result.addOutOfSyncValue(entry.getKey(), pair[0], pair[1]);
            }
        }
        return result;
    }

    /**
     * Moves each item's workflow to the new state, stamping user, time and memo. With a from
     * state, only a workflow still in that state is changed. Approving one that was already
     * disapproved changes zero rows and returns ERROR with its lot, while items handled before it
     * keep their new state and history rows.
     */
    private ResultBase setWorkflowState(WorkflowItemsParameterBase parameter, TWorkflowState.State from, TWorkflowState.State to) throws CServiceException {
        String user = parameter.getUserInfo().getSiViewUsername();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        try (Connection connection = connection()) {
            for (WorkflowItem item : parameter.getWorkflowItems()) {
                TWorkflowReq request = item.getRequest();
                try (PreparedStatement update = connection.prepareStatement("UPDATE T_LI_WORKFLOW SET WORKFLOW_STATE_ID = ?, CLAIM_USER = ?, CLAIM_TIME = ?, "
                        + "CLAIM_MEMO = ? WHERE ID = ?" + (from == null ? "" : " AND WORKFLOW_STATE_ID = ?"))) {
                    update.setLong(1, to.getId());
                    update.setString(2, user);
                    update.setTimestamp(3, now);
                    update.setString(4, parameter.getClaimMemo());
                    update.setLong(5, request.getWorkflow().getId());
                    if (from != null) {
                        update.setLong(6, from.getId());
                    }
                    if (update.executeUpdate() == 0) {
                        return new WorkflowResult(ResultBase.Status.ERROR, LotInfoChangeErrorCode.UNDEFINED, request.getLotId());
                    }
                }
                // History links the request to the baseline data id taken from the item the client
                // sent.
                insertHistory(connection, request.getId(), to, user, now, parameter.getClaimMemo(), request.getWorkflow().getReqData().getId());
            }
        } catch (SQLException e) {
            throw new CServiceException("Database", e.getMessage());
        }
        return new WorkflowResult(ResultBase.Status.OK, LotInfoChangeErrorCode.SUCCESS);
    }

    @Override
    public ResultBase _approveWorkflowItems(ApproveWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException {
        return setWorkflowState(parameter, TWorkflowState.State.REQUEST, TWorkflowState.State.APPROVED);
    }

    @Override
    public ResultBase _disapproveWorkflowItems(DisapproveWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException {
        return setWorkflowState(parameter, TWorkflowState.State.REQUEST, TWorkflowState.State.DISAPPROVED);
    }

    @Override
    public ResultBase _cancelWorkflowItems(CancelWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException {
        // Passes no from state, so a workflow in any state can be cancelled.
        return setWorkflowState(parameter, null, TWorkflowState.State.CANCELED);
    }

    /** Runs the approved request's change on the lot as the client prepared it; the request is executed then, whatever the outcome. */
    @Override
    public ExecuteWorkflowItemResult _executeWorkflowItems(ExecuteWorkflowItemParameter parameter) throws RemoteException, ServiceExecutionException {
        WorkflowItem item = parameter.getWorkflowItem();
        // The client's item state is checked first, then the database update from APPROVED to
        // EXECUTED. That update finds zero rows if another call changed the state meanwhile, so of
        // two concurrent executions only the first gets through.
        if (item.getRequest().getWorkflow().getWorkflowState().getState() != TWorkflowState.State.APPROVED
                || !setWorkflowState(parameter, TWorkflowState.State.APPROVED, TWorkflowState.State.EXECUTED).isOk()) {
            CLotInfoChangeResult refused = new CLotInfoChangeResult(item.getRequest().getLotId());
            refused.setInfo(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_FAILED, "the request is no longer approved");
            return new ExecuteWorkflowItemResult(ResultBase.Status.ERROR, LotInfoChangeErrorCode.UNDEFINED, refused);
        }
        CLotData target = parameter.getPreparedLot();
        target.setClaimMemo(parameter.getClaimMemo());
        // Every schedule, order and ERP field is marked changed, so all these groups run with the
        // prepared lot's values; the script parameter fields are not marked.
        Map<IUserChange.Field, Boolean> changes = new EnumMap<IUserChange.Field, Boolean>(IUserChange.Field.class);
        for (IUserChange.Field field : SCHEDULE_FIELDS) {
            changes.put(field, Boolean.TRUE);
        }
        for (IUserChange.Field field : ORDER_FIELDS) {
            changes.put(field, Boolean.TRUE);
        }
        changes.put(IUserChange.Field.ERP_ITEM, Boolean.TRUE);
        changes.put(IUserChange.Field.TARGET, Boolean.TRUE);
        changes.put(IUserChange.Field.TURN_KEY_TYPE, Boolean.TRUE);
        UserInfo user = parameter.getUserInfo();
        // Compares against the item's current data, with approvalAllowed false so the rules cannot
        // file a new request. If the lot changed after the item was read, the pre-check fails,
        // although the request is already EXECUTED.
        CLotInfoChangeResult result = change(changes, item.getCurrentData(), target, parameter.getChangeModes(), user.getSiViewUsername(),
                user.getSiViewPassword(), false);
        // Warnings count as success; only PROCESSING_FAILED makes the result ERROR.
        boolean ok = result.getResult() != CResult.ProcessingState.PROCESSING_FAILED;
        return new ExecuteWorkflowItemResult(ok ? ResultBase.Status.OK : ResultBase.Status.ERROR,
                ok ? LotInfoChangeErrorCode.SUCCESS : LotInfoChangeErrorCode.UNDEFINED, result);
    }

    /** The SiView user of the settings LotInfoChgUser and LotInfoChgPassword, for calls made without a user. */
    private static final class SchedulerUser {
        String name;
        String password;

        static SchedulerUser of(Configuration config) {
            SchedulerUser user = new SchedulerUser();
            SchedulerConfigurationKeys keys = new SchedulerConfigurationKeys();
            user.name = config.getString(keys.LOT_INFO_CHANGE_USER);
            user.password = config.getString(keys.LOT_INFO_CHANGE_PASSWORD);
            return user;
        }
    }
}
