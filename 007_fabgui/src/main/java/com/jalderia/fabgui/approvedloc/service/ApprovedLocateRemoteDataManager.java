/*
 * Handles approved locate requests on the server: it reads reason codes, operations and lots from
 * the MES, stores requests in T_AL_REQUEST and T_AL_REQUEST_LOT, and moves lots through hold,
 * release and locate transactions. A new request is checked lot by lot, then every lot is put on
 * the configured approved locate hold, and the request row and its lot rows are inserted in one
 * transaction. Confirming looks the request up by id, releases each lot's hold, locates the lot
 * and may set a target hold. Cancelling releases the holds, optionally putting another hold on
 * first. Both end by deleting the request, and each call opens its own MES request and database
 * connection.
 */
package com.jalderia.fabgui.approvedloc.service;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConfigurationKeys;
import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.ApprovalCancelParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCancelResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryResult;
import com.jalderia.fabgui.approvedloc.data.ApprovedLocateErrorCode;
import com.jalderia.fabgui.approvedloc.data.GetClaimMemoReasonCodesParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotDataParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotDataResult;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierResult;
import com.jalderia.fabgui.approvedloc.data.GetOperationListParameter;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.approvedloc.data.LotResult;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.common.data.ResultBase.Status;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.server.SecuredReasonCodes;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxOpeLocateReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessRef;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server side of the approved locate service (APPROVEDLOC.Service.ApprovedLocate): the requests
 * are kept in T_AL_REQUEST and T_AL_REQUEST_LOT; a new request puts its lots on the approved
 * locate hold, a confirmation releases that hold, locates the lots and sets the target hold, a
 * cancellation releases it (and may put the lots on another hold).
 */
public class ApprovedLocateRemoteDataManager extends AbstractRemoteService implements ApprovedLocateRemoteDataInterface,
        ApprovedLocateConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(ApprovedLocateRemoteDataManager.class);

    /**
     * Hold type passed with every hold this class sets, and the reason code category whose codes
     * _getNonSecuredReasonCodes offers.
     */
    private static final String LOT_HOLD = "LotHold";

    /**
     * The column order fixes the 1-based indexes read in _queryApprovals: ID is 1 and
     * ERROR_MESSAGE is 22.
     */
    private static final String SELECT_REQUESTS = "SELECT ID, ROUTE_ID_CURRENT, OPER_ID_CURRENT, OPER_NO_CURRENT, OPER_NAME_CURRENT, "
            + "MSK_LVL_CURRENT, DEPT_CURRENT, MANDATORY_CURRENT, ROUTE_ID_TARGET, OPER_ID_TARGET, OPER_NO_TARGET, OPER_NAME_TARGET, "
            + "MSK_LVL_TARGET, DEPT_TARGET, MANDATORY_TARGET, FORWARD, CLAIM_USER, CLAIM_MEMO, CLAIM_TIME, TARGET_HOLD_CODE, "
            + "TARGET_HOLD_MEMO, ERROR_MESSAGE FROM T_AL_REQUEST";

    /**
     * Has 21 placeholders, filled in order from the values array in _createApproval; LOT_ID takes
     * only the request's first lot, while the full lot list goes to T_AL_REQUEST_LOT.
     */
    private static final String INSERT_REQUEST = "INSERT INTO T_AL_REQUEST (LOT_ID, ROUTE_ID_CURRENT, OPER_ID_CURRENT, OPER_NO_CURRENT, "
            + "OPER_NAME_CURRENT, MSK_LVL_CURRENT, DEPT_CURRENT, MANDATORY_CURRENT, ROUTE_ID_TARGET, OPER_ID_TARGET, OPER_NO_TARGET, "
            + "OPER_NAME_TARGET, MSK_LVL_TARGET, DEPT_TARGET, MANDATORY_TARGET, FORWARD, CLAIM_USER, CLAIM_MEMO, CLAIM_TIME, "
            + "TARGET_HOLD_CODE, TARGET_HOLD_MEMO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * The key set through which config() and mes() look up this plug-in's settings.
     */
    private final ApprovedLocateConfigurationKeys keys = new ApprovedLocateConfigurationKeys();

    public ApprovedLocateRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_APPROVEDLOC;
    }

    /**
     * Called at each use instead of being kept in a field; several methods call it more than once
     * in a single request.
     */
    private ConfigurationValues config() {
        return PlugInSupport.values(getRuntime(), keys);
    }

    /**
     * MES access with the calling user's own SiView credentials; every MES-using method except
     * _getNonSecuredReasonCodes goes through this one.
     */
    private LotCtrlRequest mes(UserInfo user) {
        return new LotCtrlRequest(getRuntime(), user.getSiViewUsername(), user.getSiViewPassword());
    }

    /** The MES request of the plug-in's SiView user (settings User and Password). */
    private LotCtrlRequest mes() {
        // The user name comes from the configuration values, and the password comes directly from
        // the runtime string named by the key's property name.
        return new LotCtrlRequest(getRuntime(), config().getString(keys.SIVIEW_USER),
                getRuntime().getRuntimeString(keys.SIVIEW_PASSWORD.getPropertyName()));
    }

    /**
     * Logs the failure and returns, without throwing, an exception whose message is the text, then
     * ": ", then the cause's message; callers throw it themselves.
     */
    private ServiceExecutionException error(String text, Exception e) {
        LOG.error(text, e);
        return new ServiceExecutionException(SERVICE_APPROVEDLOC, text + ": " + e.getMessage(), e);
    }

    public ConfigurationValues _getConfigurationValues() throws RemoteException {
        return config();
    }

    public List<ReasonCode> _getNonSecuredReasonCodes() throws RemoteException, ServiceExecutionException {
        // Secured codes are read once from the database; each LotHold reason code from the MES is
        // then kept unless it is secured or equals the approved locate hold code, so neither kind
        // is offered.
        SecuredReasonCodes secured = securedReasonCodes();
        List<ReasonCode> codes = new ArrayList<ReasonCode>();
        for (Map.Entry<String, String[]> code : mes().getReasonCodes(LOT_HOLD).entrySet()) {
            if (!secured.contains(LOT_HOLD, code.getKey()) && !code.getKey().equals(config().getString(keys.HOLD_REASON_CODE))) {
                // The first string of the MES entry is passed on, with false as the last argument,
                // where securedReasonCodes passes true.
                codes.add(new ReasonCode(code.getKey(), LOT_HOLD, code.getValue()[0], false));
            }
        }
        return codes;
    }

    public List<ReasonCode> _getClaimMemoReasonCodes(GetClaimMemoReasonCodesParameter param) throws RemoteException,
            ServiceExecutionException {
        // Unlike the non-secured list, nothing is filtered here: every code of the configured
        // claim memo category is returned.
        String category = config().getString(keys.CLAIM_MEMO_REASON_CODE_CATEGORY);
        List<ReasonCode> codes = new ArrayList<ReasonCode>();
        for (Map.Entry<String, String[]> code : mes(param.getUserInfo()).getReasonCodes(category).entrySet()) {
            codes.add(new ReasonCode(code.getKey(), category, code.getValue()[0], false));
        }
        return codes;
    }

    /**
     * The operations around the first lot: up to OperationListLimit backward and forward (only one
     * direction if the parameter says so); without allPds only the first operation of each mask
     * level is offered.
     */
    public GetOperationListResult _getOperationList(GetOperationListParameter param) throws RemoteException,
            ServiceExecutionException {
        // A missing or empty lot list is reported as LOT_NOT_FOUND with an empty lot id; only the
        // first lot id is used below.
        if (param.getLotIds() == null || param.getLotIds().isEmpty()) {
            return new GetOperationListResult(Status.ERROR, ApprovedLocateErrorCode.LOT_NOT_FOUND, "");
        }
        String lotId = param.getLotIds().get(0);
        LotCtrlRequest mes = mes(param.getUserInfo());
        LotListAttributes[] lots = mes.getLotList(lotId, "", "", "");
        if (lots.length == 0) {
            return new GetOperationListResult(Status.ERROR, ApprovedLocateErrorCode.LOT_NOT_FOUND, lotId);
        }
        // The non-production bank check runs only when the parameter asks for it.
        LotInformation info = information(lots[0]);
        if (param.isValidateNonProBank() && info.isNonProBank()) {
            return new GetOperationListResult(Status.ERROR, ApprovedLocateErrorCode.LOT_IS_IN_NON_PRO_BANK, lotId);
        }
        int limit = config().getMandatoryInteger(keys.OPERATION_LIST_LIMIT);
        Boolean forward = param.isForward();
        // forward TRUE zeroes the first count and FALSE zeroes the second, while null keeps the
        // limit for both; with a limit of 10, TRUE gives (0, 10) and null gives (10, 10).
        List<Operation> operations = mes.getOperationList(lotId, Boolean.TRUE.equals(forward) ? 0 : limit,
                Boolean.FALSE.equals(forward) ? 0 : limit);
        // A null list is reported as LOT_NOT_FOUND, the same as a lot the MES does not list.
        if (operations == null) {
            return new GetOperationListResult(Status.ERROR, ApprovedLocateErrorCode.LOT_NOT_FOUND, lotId);
        }
        if (!param.isAllPds()) {
            List<Operation> firstPds = new ArrayList<Operation>();
            String maskLevel = null;
            for (Operation op : operations) {
                // Keeps the current operation and each operation whose mask level differs from the
                // one before it; maskLevel starts null, so the first operation is kept. Levels A,
                // A, B, B(current), C give A, B, B(current), C.
                if (op.isCurrent() || !op.getMaskLevel().equals(maskLevel)) {
                    firstPds.add(op);
                }
                maskLevel = op.getMaskLevel();
            }
            operations = firstPds;
        }
        // The PSM split map is always empty, matching _getPsmCheckData.
        return new GetOperationListResult(info, operations, new PsmSplitMap());
    }

    public GetLotListForCarrierResult _getLotListForCarrier(GetLotListForCarrierParameter param) throws RemoteException,
            ServiceExecutionException {
        LotCtrlRequest mes = mes(param.getUserInfo());
        // The carrier id is trimmed for the MES lookup, but the untrimmed value goes into the
        // error result.
        String[] lotIds = mes.getLotsInCarrier(param.getCarrierId().trim());
        if (lotIds.length == 0) {
            return new GetLotListForCarrierResult(Status.ERROR, ApprovedLocateErrorCode.CARRIER_NOT_FOUND, param.getCarrierId());
        }
        List<LotInformation> lots = new ArrayList<LotInformation>();
        for (String lotId : lotIds) {
            // Lots that the MES does not list are skipped, so the result can be shorter than the
            // carrier's lot list.
            LotListAttributes[] found = mes.getLotList(lotId, "", "", "");
            if (found.length > 0) {
                lots.add(information(found[0]));
            }
        }
        return new GetLotListForCarrierResult(lots);
    }

    public ApprovalQueryResult _queryApprovals(ApprovalQueryParameter param) throws RemoteException {
        // A LinkedHashMap keyed by request id keeps the CLAIM_TIME, ID order of the query and lets
        // the second query attach lots by id.
        Map<Long, ApprovalDataRow> rows = new LinkedHashMap<Long, ApprovalDataRow>();
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(SELECT_REQUESTS + " ORDER BY CLAIM_TIME, ID")) {
                while (rs.next()) {
                    ApprovalDataRow row = new ApprovalDataRow();
                    row.setId(rs.getLong(1));
                    row.setCurrentRouteId(rs.getString(2));
                    row.setCurrentOperationId(rs.getString(3));
                    row.setCurrentOperationNumber(rs.getString(4));
                    row.setCurrentOperationName(rs.getString(5));
                    row.setCurrentMaskLevel(rs.getString(6));
                    row.setCurrentDepartment(rs.getString(7));
                    row.setCurrentMandatoryFlag(flag(rs.getString(8)));
                    row.setTargetRouteId(rs.getString(9));
                    row.setTargetOperationId(rs.getString(10));
                    row.setTargetOperationNumber(rs.getString(11));
                    row.setTargetOperationName(rs.getString(12));
                    row.setTargetMaskLevel(rs.getString(13));
                    row.setTargetDepartment(rs.getString(14));
                    row.setTargetMandatoryFlag(flag(rs.getString(15)));
                    row.setForward(flag(rs.getString(16)));
                    row.setClaimUser(rs.getString(17));
                    row.setClaimMemo(rs.getString(18));
                    row.setClaimTime(rs.getTimestamp(19));
                    row.setTargetHoldCode(rs.getString(20));
                    row.setTargetHoldClaimMemo(rs.getString(21));
                    row.setErrorMessage(rs.getString(22));
                    // Each request starts with an empty lot list, so a request without lot rows
                    // still has a non-null list.
                    row.setLotIds(new ArrayList<String>());
                    rows.put(row.getId(), row);
                }
            }
            try (Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT REQUEST_ID, LOT_ID FROM T_AL_REQUEST_LOT ORDER BY REQUEST_ID, LOT_ID")) {
                Map<Long, List<String>> lots = new LinkedHashMap<Long, List<String>>();
                while (rs.next()) {
                    // Groups lot ids by request id; a group whose request was not in the first
                    // result is dropped below.
                    lots.computeIfAbsent(rs.getLong(1), k -> new ArrayList<String>()).add(rs.getString(2));
                }
                for (Map.Entry<Long, List<String>> entry : lots.entrySet()) {
                    ApprovalDataRow row = rows.get(entry.getKey());
                    if (row != null) {
                        row.setLotIds(entry.getValue());
                    }
                }
            }
        } catch (SQLException e) {
            // SQL errors surface here as RemoteException, not as ServiceExecutionException like in
            // the other database helpers.
            throw new RemoteException("Database error reading the approved locate requests", e);
        }
        return new ApprovalQueryResult(new ArrayList<ApprovalDataRow>(rows.values()));
    }

    /**
     * Checks the lots (found, at the requested operation, no secured hold, no approved locate hold
     * yet), puts them on the approved locate hold and records the request.
     */
    public ApprovalCreateResult _createApproval(ApprovalCreateParameter param) throws RemoteException, ServiceExecutionException {
        ApprovalDataRow row = param.getRow();
        LotCtrlRequest mes = mes(param.getUserInfo());
        String holdCode = config().getString(keys.HOLD_REASON_CODE);
        SecuredReasonCodes secured = securedReasonCodes();
        // Every lot is checked before any hold is set, so a rejection on the third lot leaves all
        // lots untouched. A lot must be listed and sit at the request's current operation number.
        // Any hold with the approved locate code rejects it, and so does any hold whose type and
        // code are secured, in that order per hold.
        for (String lotId : row.getLotIds()) {
            LotListAttributes[] lots = mes.getLotList(lotId, "", "", "");
            if (lots.length == 0 || !lots[0].getOperationNumber().equals(row.getCurrentOperationNumber())) {
                return new ApprovalCreateResult(Status.ERROR, ApprovedLocateErrorCode.LOT_NOT_FOUND, lotId);
            }
            for (LotHoldListAttributes hold : mes.getLotHolds(lotId)) {
                if (holdCode.equals(hold.getReasonCodeID().getIdentifier())) {
                    return new ApprovalCreateResult(Status.ERROR, ApprovedLocateErrorCode.LOT_HAS_APPROVED_LOCATE_HOLD, lotId);
                }
                if (secured.contains(hold.getHoldType(), hold.getReasonCodeID().getIdentifier())) {
                    return new ApprovalCreateResult(Status.ERROR, ApprovedLocateErrorCode.LOT_HAS_SECURED_HOLDS, lotId);
                }
            }
        }
        // Without a reason code the memo is the claim memo alone; otherwise the reason code is put
        // in front, so code R1 and memo "wrong route" give "R1: wrong route". The same memo goes
        // on each hold and into CLAIM_MEMO.
        String memo = row.getClaimMemoReasonCode() == null || row.getClaimMemoReasonCode().isEmpty() ? row.getClaimMemo()
                : row.getClaimMemoReasonCode() + ": " + row.getClaimMemo();
        for (String lotId : row.getLotIds()) {
            // Holds are placed one lot at a time, and all of them are placed before anything is
            // written to the database.
            HoldReq hold = new HoldReq(LOT_HOLD, LotCtrlRequest.oid(holdCode), LotCtrlRequest.oid(param.getUserInfo().getSiViewUsername()),
                    "C", LotCtrlRequest.oid(""), "", LotCtrlRequest.oid(""), memo);
            mes.runChecked(new TxHoldLotReq(mes.getUser(), LotCtrlRequest.oid(lotId), new HoldReq[] { hold }), lotId);
        }
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            // Auto-commit is off so that the request row and its lot rows become visible together
            // at the commit below.
            c.setAutoCommit(false);
            long id;
            // The generated key of column id is read with a single next() call, and its first
            // column becomes the request id that the lot rows point to.
            try (PreparedStatement s = c.prepareStatement(INSERT_REQUEST, new String[] { "id" })) {
                Object[] values = { row.getLotIds().get(0), row.getCurrentRouteId(), row.getCurrentOperationId(),
                        row.getCurrentOperationNumber(), row.getCurrentOperationName(), row.getCurrentMaskLevel(),
                        row.getCurrentDepartment(), flag(row.isCurrentMandatoryFlag()), row.getTargetRouteId(),
                        row.getTargetOperationId(), row.getTargetOperationNumber(), row.getTargetOperationName(),
                        row.getTargetMaskLevel(), row.getTargetDepartment(), flag(row.isTargetMandatoryFlag()), flag(row.isForward()),
                        param.getUserInfo().getSiViewUsername(), memo, new Timestamp(System.currentTimeMillis()),
                        row.getTargetHoldCode(), row.getTargetHoldClaimMemo() };
                for (int i = 0; i < values.length; i++) {
                    s.setObject(i + 1, values[i]);
                }
                s.executeUpdate();
                try (ResultSet keysRs = s.getGeneratedKeys()) {
                    keysRs.next();
                    id = keysRs.getLong(1);
                }
            }
            try (PreparedStatement s = c.prepareStatement("INSERT INTO T_AL_REQUEST_LOT (LOT_ID, REQUEST_ID) VALUES (?, ?)")) {
                for (String lotId : row.getLotIds()) {
                    s.setString(1, lotId);
                    s.setLong(2, id);
                    s.executeUpdate();
                }
            }
            c.commit();
        } catch (SQLException e) {
            // Reached after the MES holds were placed, which the message tells the caller.
            throw error("The lots are on hold, but the request could not be recorded", e);
        }
        return new ApprovalCreateResult(Status.OK, ApprovedLocateErrorCode.SUCCESS, row.getLotIds(), holdCode);
    }

    /**
     * Releases the approved locate hold of each lot, locates it from the current to the target
     * operation, sets the target hold if the request has one, and removes the request.
     */
    public ApprovalConfirmResult _confirmApproval(ApprovalConfirmParameter param) throws RemoteException, ServiceExecutionException {
        // The request is found by reading all stored requests and matching the id; an unknown id
        // returns CHECK_REQUEST_FAILED before any MES call.
        ApprovalDataRow request = request(param.getId());
        if (request == null) {
            return new ApprovalConfirmResult(Status.ERROR, ApprovedLocateErrorCode.CHECK_REQUEST_FAILED, param.getLotIdList(), "");
        }
        LotCtrlRequest mes = mes(param.getUserInfo());
        String holdCode = config().getString(keys.HOLD_REASON_CODE);
        // Return codes other than "0" that the configuration accepts as a successful hold release.
        List<String> accepted = Arrays.asList(config().getStringArray(keys.ACCEPT_LOT_HOLD_RELEASE_RETURN_CODES));
        String lastLot = "";
        // The lot ids come from the parameter's comma-separated string, not from the stored
        // request; lastLot ends as the last lot handled, or stays empty if the string holds no
        // ids.
        for (String lotId : lotIds(param.getLotIdList())) {
            lastLot = lotId;
            LotHoldListAttributes locateHold = null;
            // If a lot has several holds with the approved locate code, the loop keeps the last
            // one.
            for (LotHoldListAttributes hold : mes.getLotHolds(lotId)) {
                if (holdCode.equals(hold.getReasonCodeID().getIdentifier())) {
                    locateHold = hold;
                }
            }
            if (locateHold == null) {
                return new ApprovalConfirmResult(Status.ERROR, ApprovedLocateErrorCode.LOT_IS_NOT_ON_HOLD, lotId, holdCode);
            }
            // The release repeats the found hold's own type, reason, user and responsible fields,
            // with the caller's claim memo.
            HoldReq release = new HoldReq(locateHold.getHoldType(), locateHold.getReasonCodeID(), locateHold.getUserID(),
                    locateHold.getResponsibleOperationMark(), locateHold.getResponsibleRouteID(), locateHold.getResponsibleOperationNumber(),
                    locateHold.getRelatedLotID(), param.getClaimMemo());
            TxHoldLotReleaseReq released = mes.run(new TxHoldLotReleaseReq(mes.getUser(), LotCtrlRequest.oid(lotId),
                    LotCtrlRequest.oid(config().getString(keys.HOLD_RELEASE_REASON_CODE)), new HoldReq[] { release }));
            // The release result is checked here rather than through runChecked, so that the
            // configured return codes also count as success.
            if (!"0".equals(released.getReturnCode()) && !accepted.contains(released.getReturnCode())) {
                return new ApprovalConfirmResult(Status.ERROR, ApprovedLocateErrorCode.CHECK_REQUEST_FAILED, lotId, released.getMsgLine());
            }
            // The direction comes from the stored request, while the current and target operation
            // numbers come from the parameter.
            mes.runChecked(new TxOpeLocateReq(mes.getUser(), Boolean.TRUE.equals(request.isForward()), LotCtrlRequest.oid(lotId),
                    LotCtrlRequest.oid(request.getCurrentRouteId()), param.getCurrentOperationNumber(),
                    LotCtrlRequest.oid(request.getTargetRouteId()), LotCtrlRequest.oid(request.getTargetOperationId()),
                    param.getTargetOperationNumber(), new ProcessRef(), 0, param.getClaimMemo()), lotId);
            // The target hold is optional; it names the target route and target operation number
            // as responsible.
            if (param.getTargetHoldReasonCode() != null && param.getTargetHoldReasonCode().length() > 0) {
                HoldReq hold = new HoldReq(LOT_HOLD, LotCtrlRequest.oid(param.getTargetHoldReasonCode()),
                        LotCtrlRequest.oid(param.getUserInfo().getSiViewUsername()), "C", LotCtrlRequest.oid(request.getTargetRouteId()),
                        param.getTargetOperationNumber(), LotCtrlRequest.oid(""), param.getTargetHoldClaimMemo());
                mes.runChecked(new TxHoldLotReq(mes.getUser(), LotCtrlRequest.oid(lotId), new HoldReq[] { hold }), lotId);
            }
        }
        // The request is deleted only after every lot has passed; an error return above leaves the
        // request stored, while lots handled before it stay released and located.
        deleteRequest(param.getId());
        return new ApprovalConfirmResult(Status.OK, ApprovedLocateErrorCode.SUCCESS, lastLot, param.getTargetHoldReasonCode());
    }

    /**
     * Releases the approved locate hold of each lot (putting it on the given hold instead if the
     * parameter says so) and removes the request.
     */
    public ApprovalCancelResult _cancelApproval(ApprovalCancelParameter param) throws RemoteException, ServiceExecutionException {
        LotCtrlRequest mes = mes(param.getUserInfo());
        String holdCode = config().getString(keys.HOLD_REASON_CODE);
        List<LotResult> results = new ArrayList<LotResult>();
        // Each lot is handled in its own try block: a ServiceExecutionException is logged and
        // recorded in that lot's result, and the next lot still runs.
        for (String lotId : lotIds(param.getLotIdList())) {
            try {
                // The replacement hold is set before the approved locate hold is released, so a
                // kept lot is never without a hold in between; it needs both the flag and a
                // non-null reason code.
                if (param.isKeepLotHoldFlag() && param.getLotHoldReasonCode() != null) {
                    HoldReq hold = new HoldReq(LOT_HOLD, LotCtrlRequest.oid(param.getLotHoldReasonCode()),
                            LotCtrlRequest.oid(param.getUserInfo().getSiViewUsername()), "C", LotCtrlRequest.oid(""), "", LotCtrlRequest.oid(""),
                            param.getLotHoldClaimMemo());
                    mes.runChecked(new TxHoldLotReq(mes.getUser(), LotCtrlRequest.oid(lotId), new HoldReq[] { hold }), lotId);
                }
                // Every hold carrying the approved locate code is released, not just one.
                for (LotHoldListAttributes hold : mes.getLotHolds(lotId)) {
                    if (holdCode.equals(hold.getReasonCodeID().getIdentifier())) {
                        HoldReq release = new HoldReq(hold.getHoldType(), hold.getReasonCodeID(), hold.getUserID(),
                                hold.getResponsibleOperationMark(), hold.getResponsibleRouteID(), hold.getResponsibleOperationNumber(),
                                hold.getRelatedLotID(), param.getClaimMemo());
                        mes.runChecked(new TxHoldLotReleaseReq(mes.getUser(), LotCtrlRequest.oid(lotId),
                                LotCtrlRequest.oid(config().getString(keys.HOLD_RELEASE_REASON_CODE)), new HoldReq[] { release }), lotId);
                    }
                }
                results.add(new LotResult(lotId));
            } catch (ServiceExecutionException e) {
                LOG.error("cancel " + lotId, e);
                results.add(new LotResult(lotId, e.getReason(), e));
            }
        }
        // The request is deleted whatever the per-lot outcome, unlike in confirmation.
        deleteRequest(param.getId());
        return new ApprovalCancelResult(results);
    }

    public GetLotDataResult _getLotData(GetLotDataParameter param) throws RemoteException, ServiceExecutionException {
        LotCtrlRequest mes = mes(param.getUserInfo());
        List<LotDataRow> rows = new ArrayList<LotDataRow>();
        for (String lotId : param.getLotIds()) {
            LotDataRow row = new LotDataRow();
            row.setLotId(lotId);
            // With both counts 0, the first operation returned is read as the lot's current one; a
            // null or empty list marks the row as an error with the LOT_NOT_FOUND text, and the
            // other lots continue.
            List<Operation> ops = mes.getOperationList(lotId, 0, 0);
            if (ops == null || ops.isEmpty()) {
                row.setState(LotDataRow.State.ERROR);
                row.setErrorMessage(ApprovedLocateErrorCode.LOT_NOT_FOUND.getErrorText(new Object[] { lotId }));
            } else {
                Operation op = ops.get(0);
                row.setCurrentRouteId(op.getRouteId());
                row.setCurrentOperationId(op.getOperationId());
                row.setCurrentOperationNumber(op.getOperationNumber());
                row.setCurrentOperationName(op.getOperationName());
                row.setCurrentMaskLevel(op.getMaskLevel());
                row.setCurrentDepartment(op.getDepartmentNumber());
                row.setCurrentMandatoryFlag(op.isMandatoryOperationFlag());
                row.setState(LotDataRow.State.SUCCESS);
            }
            rows.add(row);
        }
        return new GetLotDataResult(rows);
    }

    /** The lots have no planned split/merge (PSM) in this MES: every lot is offered, without PSM points. */
    public List<PsmCheckData> _getPsmCheckData(List<String> lotIdList, List<String> targetOperationList) throws RemoteException {
        List<PsmCheckData> result = new ArrayList<PsmCheckData>();
        for (String lotId : lotIdList) {
            // Each entry is a checked box for the lot, with PSM_ABSENT_FLAG in all three flag
            // positions.
            result.add(new PsmCheckData(new CheckBoxEntry(true), lotId, PSM_ABSENT_FLAG, PSM_ABSENT_FLAG, PSM_ABSENT_FLAG));
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers

    private static LotInformation information(LotListAttributes lot) {
        // A null bank or carrier becomes an empty string, and the third argument is true whenever
        // the bank id is non-empty.
        String bank = lot.getBankID() == null ? "" : lot.getBankID().getIdentifier();
        return new LotInformation(lot.getLotID().getIdentifier(), lot.getCarrierID() == null ? "" : lot.getCarrierID().getIdentifier(),
                bank.length() > 0);
    }

    /**
     * Splits on commas with any surrounding whitespace and drops blank pieces, so " L1 , ,L2"
     * gives [L1, L2].
     */
    private static List<String> lotIds(String lotIdList) {
        List<String> ids = new ArrayList<String>();
        for (String id : lotIdList.split("\\s*,\\s*")) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * Maps to the Y/N column values and keeps null as null.
     */
    private static String flag(Boolean value) {
        return value == null ? null : value ? "Y" : "N";
    }

    /**
     * Null stays null, and anything other than "Y", including "y", reads as false.
     */
    private static Boolean flag(String value) {
        return value == null ? null : "Y".equals(value);
    }

    /**
     * Reads the whole secured reason code table on each call and wraps the rows for the
     * contains(category, code) checks used in this class.
     */
    private SecuredReasonCodes securedReasonCodes() throws ServiceExecutionException {
        List<ReasonCode> codes = new ArrayList<ReasonCode>();
        try (Connection c = PlugInSupport.connection(getRuntime());
                Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT CATEGORY, REASON_CODE FROM T_AL_SECURED_REASON_CODE")) {
            while (rs.next()) {
                codes.add(new ReasonCode(rs.getString(2), rs.getString(1), "", true));
            }
        } catch (SQLException e) {
            throw error("Database error reading the secured reason codes", e);
        }
        return new SecuredReasonCodes(codes);
    }

    /**
     * A linear search over all requests read by _queryApprovals; returns null for an unknown id.
     */
    private ApprovalDataRow request(long id) throws RemoteException {
        for (ApprovalDataRow row : _queryApprovals(null).getData()) {
            if (row.getId() == id) {
                return row;
            }
        }
        return null;
    }

    /**
     * Lot rows are deleted before the request row, in one transaction; an id with no rows deletes
     * nothing and raises no error.
     */
    private void deleteRequest(long id) throws ServiceExecutionException {
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            c.setAutoCommit(false);
            try (PreparedStatement s = c.prepareStatement("DELETE FROM T_AL_REQUEST_LOT WHERE REQUEST_ID = ?")) {
                s.setLong(1, id);
                s.executeUpdate();
            }
            try (PreparedStatement s = c.prepareStatement("DELETE FROM T_AL_REQUEST WHERE ID = ?")) {
                s.setLong(1, id);
                s.executeUpdate();
            }
            c.commit();
        } catch (SQLException e) {
            throw error("Database error removing the approved locate request " + id, e);
        }
    }
}
