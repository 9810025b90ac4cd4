/*
 * Server half of the dynamic branch service. The enabled departments come from a runtime setting,
 * the routes of a department from the dynamicbranch_route table, and a lot's position from the MES
 * operation list read through the nested BranchRequest. Executing a branch re-reads the lot and
 * refuses when its route or operation no longer matches what the client sent. Otherwise it runs
 * the MES branch transaction, and a failed branch also comes back as a result object.
 */
package com.jalderia.fabgui.dynamicbranch.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConfigurationKeys;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.data.DynamicBranchErrorCode;
import com.jalderia.fabgui.dynamicbranch.data.ExecuteDynamicBranchParameter;
import com.jalderia.fabgui.dynamicbranch.data.ExecuteDynamicBranchResult;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationResult;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListResult;
import com.jalderia.fabgui.dynamicbranch.data.LotInfo;
import com.jalderia.fabgui.dynamicbranch.data.RouteData;
import com.jalderia.fabgui.lotctrl.mes.MESRequestBase;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.TxBranchReq;
import com.jalderia.fabgui.mes.siview.transaction.data.BranchReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server side of the dynamic branch service: the dynamic routes of a department come from the
 * table dynamicbranch_route, the lot's current operation and the branch itself from the MES.
 */
public final class DynamicBranchRemoteDataManager extends AbstractRemoteService implements DynamicBranchRemoteDataInterface,
        DynamicBranchConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(DynamicBranchRemoteDataManager.class);

    /**
     * The single parameter is the department, and the routes whose owner id equals it are returned
     * sorted by route id.
     */
    private static final String SELECT_ROUTES = "SELECT route_id, route_description, route_owner_id FROM dynamicbranch_route "
            + "WHERE route_owner_id = ? ORDER BY route_id";

    /**
     * Supplies the property name of the enabled departments setting read by _getConfiguration.
     */
    private final DynamicBranchConfigurationKeys keys = new DynamicBranchConfigurationKeys();

    public DynamicBranchRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_DYNAMICBRANCH;
    }

    public GetConfigurationResult _getConfiguration(GetConfigurationParameter param) throws RemoteException {
        // The setting is returned as stored, with status OK and SUCCESS whatever its value.
        String departments = getRuntime().getRuntimeString(keys.ENABLED_DEPARTMENTS.getPropertyName());
        return new GetConfigurationResult(ResultBase.Status.OK, DynamicBranchErrorCode.SUCCESS, departments);
    }

    public GetRouteListResult _getDynamicBranchRoutesForDepartment(GetRouteListParameter param)
            throws RemoteException, ServiceExecutionException {
        List<RouteData> routes = new ArrayList<RouteData>();
        // Connection, statement and result set are all closed by try-with-resources, even when a
        // read fails. A department with no routes gives an empty list with status OK.
        try (Connection connection = PlugInSupport.connection(getRuntime());
                PreparedStatement statement = connection.prepareStatement(SELECT_ROUTES)) {
            statement.setString(1, param.getDepartment());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    routes.add(new RouteData(rs.getString(1), rs.getString(2), rs.getString(3)));
                }
            }
        } catch (SQLException e) {
            LOGGER.error(param.getParameterInfo(), e);
            // Any SQL failure is logged with the parameter info and becomes a
            // ServiceExecutionException carrying the driver's message.
            throw new ServiceExecutionException(SERVICE_DYNAMICBRANCH, "Database error: " + e.getMessage(), e);
        }
        return new GetRouteListResult(ResultBase.Status.OK, DynamicBranchErrorCode.SUCCESS, routes);
    }

    public GetLotInfoResult _getLotInformation(GetLotInfoParameter param) throws RemoteException, ServiceExecutionException {
        // Surrounding blanks are removed before the MES lookup, and the trimmed id is echoed in
        // the result, so " L1 " is looked up and reported as "L1".
        String lotId = param.getLotId().trim();
        LotInfo lotInfo = readLotInfo(param.getUserInfo(), lotId);
        if (lotInfo == null) {
            return new GetLotInfoResult(ResultBase.Status.ERROR, DynamicBranchErrorCode.LOT_INFO_NOT_FOUND, lotId, null);
        }
        return new GetLotInfoResult(ResultBase.Status.OK, DynamicBranchErrorCode.SUCCESS, lotId, lotInfo);
    }

    public ExecuteDynamicBranchResult _executeDynamicBranch(ExecuteDynamicBranchParameter param)
            throws RemoteException, ServiceExecutionException {
        LotInfo requested = param.getLotInfo();
        // The lot id and route id fill the first two error text parameters. The third slot is
        // replaced by the MES failure reason only when the branch itself fails.
        Object[] info = new Object[] { requested.getLotId(), param.getRouteId(), "" };
        // The lot may have moved since the user searched it: branch only from the position shown.
        LotInfo current = readLotInfo(param.getUserInfo(), requested.getLotId());
        if (current == null) {
            return new ExecuteDynamicBranchResult(ResultBase.Status.ERROR, DynamicBranchErrorCode.LOT_INFO_NOT_FOUND, info);
        }
        // The checks run in order: lot unknown, route changed, operation changed. For example, a
        // lot searched at operation 100 of route R1 that has since moved to operation 200 of R1
        // passes the route check. If isDifferentOperation reports the change, it is then refused
        // with LOT_OPERATION_CHANGED.
        if (requested.isDifferentRoute(current)) {
            return new ExecuteDynamicBranchResult(ResultBase.Status.ERROR, DynamicBranchErrorCode.LOT_ROUTE_CHANGE, info);
        }
        if (requested.isDifferentOperation(current)) {
            return new ExecuteDynamicBranchResult(ResultBase.Status.ERROR, DynamicBranchErrorCode.LOT_OPERATION_CHANGED, info);
        }
        try {
            // The branch starts from the freshly read lot, not the client's copy. A
            // ServiceExecutionException from the transaction or its error check becomes an ERROR
            // result instead of propagating.
            new BranchRequest(getRuntime(), param.getUserInfo()).branch(current, param.getRouteId(), param.getClaimMemo());
        } catch (ServiceExecutionException e) {
            LOGGER.error(param.getParameterInfo(), e);
            info[2] = e.getReason();
            return new ExecuteDynamicBranchResult(ResultBase.Status.ERROR, DynamicBranchErrorCode.LOT_DYNAMIC_BRANCH_FAILED, info);
        }
        return new ExecuteDynamicBranchResult(ResultBase.Status.OK, DynamicBranchErrorCode.SUCCESS, info);
    }

    /**
     * @return the lot's current operation, or null if the MES does not know the lot.
     */
    private LotInfo readLotInfo(UserInfo user, String lotId) throws ServiceExecutionException {
        // Only the first operation of the list is used. Its fields fill the LotInfo together with
        // the lot id as given.
        List<Operation> operations = new BranchRequest(getRuntime(), user).getOperationList(lotId, 0, 0);
        if (operations == null || operations.isEmpty()) {
            return null;
        }
        Operation op = operations.get(0);
        return new LotInfo(lotId, op.getMaskLevel(), op.getDepartmentNumber(), op.isMandatoryOperationFlag(), op.getRouteId(),
                op.getOperationId(), op.getOperationNumber(), op.getOperationName());
    }

    /** The branch transaction of the MES. */
    private static final class BranchRequest extends MESRequestBase {

        /**
         * A new request object is built for each call from the runtime and the caller's
         * credentials, so no request is shared between users.
         */
        BranchRequest(RuntimeParameter runtime, UserInfo user) {
            super(runtime, user);
        }

        void branch(LotInfo lot, String routeId, String claimMemo) throws ServiceExecutionException {
            // The lot id, route and operation number come from the MES read just before this call,
            // so the request names the position the lot is at now.
            BranchReq request = new BranchReq(new ObjectIdentifier(lot.getLotId(), ""), new ObjectIdentifier(lot.getRouteId(), ""),
                    lot.getOperationNumber(), new ObjectIdentifier(routeId, ""), lot.getOperationNumber(), true);
            TxBranchReq result;
            try {
                result = (TxBranchReq) getRemoteInterface().runMES(new TxBranchReq(getUser(), request, claimMemo));
            } catch (Exception e) {
                throw new ServiceExecutionException(getClass().getName(), "branch failed: " + e.getMessage(), e);
            }
            // This runs only after the call returned. The result's error code is checked with the
            // lot id and LOT_ERROR_INFO_TEXT_FORMAT, and a ServiceExecutionException raised there
            // reaches _executeDynamicBranch.
            checkErrorCode(result, LOT_ERROR_INFO_TEXT_FORMAT, lot.getLotId());
        }
    }
}
