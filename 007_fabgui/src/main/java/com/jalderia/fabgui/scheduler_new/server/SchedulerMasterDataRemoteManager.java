/*
 * Serves the scheduler's master data to clients. The two master data calls each open one database
 * connection and read lot types, priority classes, customers and attribute values through the
 * private helpers. They then add the lot and product categories parsed from the plug-in's
 * configuration, and the full set also gets target and turnkey values on top of what fill
 * supplies. User descriptions and the route short loop check go through a MES request made with
 * the caller's user name and password, while the product short loop check is a single table
 * lookup. SQL errors reach the client as CServiceException with reason "Database", MES errors with
 * reason "MES".
 */
package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserDescInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CBaseMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CCustomer;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CLotType;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CSubLotType;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.service.masterdata.ISchedulerMasterDataRemoteInterface;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server side of the scheduler's master data service: lot types, priority classes, customers and
 * the attribute values from the database, the lot and product categories and all other settings
 * from the plug-in's configuration, users from SiView.
 */
public class SchedulerMasterDataRemoteManager extends AbstractRemoteService implements ISchedulerMasterDataRemoteInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(SchedulerMasterDataRemoteManager.class);

    /**
     * Shared by getConfiguration and fill, which both read the plug-in's settings through
     * PlugInSupport with these keys.
     */
    private final SchedulerConfigurationKeys keys = new SchedulerConfigurationKeys();

    public SchedulerMasterDataRemoteManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return "SCHEDNew.Service.MasterData";
    }

    @Override
    public Configuration getConfiguration() throws RemoteException {
        return PlugInSupport.values(getRuntime(), keys);
    }

    @Override
    public CMasterData _getMasterData() throws RemoteException {
        // The base part is filled first and the target and turnkey values are added on the same
        // connection. The try-with-resources closes the connection on success and on SQL failure,
        // and a failure is logged and passed on with the SQL message.
        CMasterData masterData = new CMasterData();
        try (Connection connection = PlugInSupport.connection(getRuntime())) {
            fill(connection, masterData);
            masterData.setTargetTypes(values(connection, "TARGET"));
            masterData.setTurnkeyTypes(values(connection, "TURNKEY"));
        } catch (SQLException e) {
            log.error("master data", e);
            throw new CServiceException("Database", e.getMessage());
        }
        return masterData;
    }

    @Override
    public CBaseMasterData getBaseMasterData() throws RemoteException {
        // Same as _getMasterData without the target and turnkey values.
        CBaseMasterData masterData = new CBaseMasterData();
        try (Connection connection = PlugInSupport.connection(getRuntime())) {
            fill(connection, masterData);
        } catch (SQLException e) {
            log.error("base master data", e);
            throw new CServiceException("Database", e.getMessage());
        }
        return masterData;
    }

    private void fill(Connection connection, CBaseMasterData masterData) throws SQLException {
        // Groups the sub lot type rows under their lot type. The LinkedHashMap keeps keys in the
        // order the query delivers them, sorted by lot_type, so the lot type array built below
        // stays sorted; rows (A,1), (A,2), (B,1) give A with [1, 2] and B with [1].
        Map<String, List<CSubLotType>> lotTypes = new LinkedHashMap<String, List<CSubLotType>>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT lot_type, sublot_type, leading_chars FROM sched_lot_type ORDER BY lot_type, sublot_type");
                ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                CSubLotType subLotType = new CSubLotType();
                subLotType.setSubLotTypeID(rs.getString(2));
                // A null leading_chars column becomes an empty string, so callers never see null
                // here.
                subLotType.setLeadingCharacters(rs.getString(3) == null ? "" : rs.getString(3));
                // The list for a lot type is created on its first row.
                lotTypes.computeIfAbsent(rs.getString(1), k -> new ArrayList<CSubLotType>()).add(subLotType);
            }
        }
        // Every lot type produced here has at least one sub lot type, because a key only comes
        // into the map together with its first row.
        List<CLotType> types = new ArrayList<CLotType>();
        for (Map.Entry<String, List<CSubLotType>> entry : lotTypes.entrySet()) {
            CLotType lotType = new CLotType();
            lotType.setLotTypeID(entry.getKey());
            lotType.setSubLotTypes(entry.getValue().toArray(new CSubLotType[0]));
            types.add(lotType);
        }
        masterData.setLotTypes(types.toArray(new CLotType[0]));
        // Normal and test priority classes come from the same table, told apart by the test_class
        // flag.
        masterData.setPriorityClasses(priorityClasses(connection, false));
        masterData.setTestPriorityClasses(priorityClasses(connection, true));
        // The customer priorities are the attribute values of kind CUST_PRIORITY.
        masterData.setCustPriorities(values(connection, "CUST_PRIORITY"));
        List<CCustomer> customers = new ArrayList<CCustomer>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT customer_id, description FROM sched_customer ORDER BY customer_id");
                ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                CCustomer customer = new CCustomer();
                customer.setCustomerID(rs.getString(1));
                // A null description becomes an empty string, unlike priority class descriptions,
                // which are passed on as read.
                customer.setCustomerDesc(rs.getString(2) == null ? "" : rs.getString(2));
                customers.add(customer);
            }
        }
        masterData.setCustomerCodes(customers.toArray(new CCustomer[0]));
        // Lot and product categories come from the plug-in's configuration, not the database; a
        // missing setting gives an empty map, see categories.
        Configuration config = PlugInSupport.values(getRuntime(), keys);
        masterData.setLotTypeCategories(categories(config.getString(keys.SCHEDULER_LOT_CATEGORIES)));
        masterData.setProductCategories(categories(config.getString(keys.SCHEDULER_PRODUCT_CATEGORIES)));
    }

    /**
     * Returns the classes whose test_class flag equals test, sorted by code_id; no matching rows
     * give an empty array.
     */
    private static CPriorityClass[] priorityClasses(Connection connection, boolean test) throws SQLException {
        List<CPriorityClass> classes = new ArrayList<CPriorityClass>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT code_id, description FROM sched_priority_class WHERE test_class = ? ORDER BY code_id")) {
            statement.setBoolean(1, test);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    classes.add(new CPriorityClass(rs.getString(1), rs.getString(2)));
                }
            }
        }
        return classes.toArray(new CPriorityClass[0]);
    }

    /**
     * Returns the sorted values of one attribute kind, such as TARGET, TURNKEY or CUST_PRIORITY; a
     * kind without rows gives an empty array, never null.
     */
    private static String[] values(Connection connection, String kind) throws SQLException {
        List<String> values = new ArrayList<String>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT value FROM sched_attribute_value WHERE kind = ? ORDER BY value")) {
            statement.setString(1, kind);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    values.add(rs.getString(1));
                }
            }
        }
        return values.toArray(new String[0]);
    }

    /**
     * Parses "Category:type,type;Category:type" (e.g. the LotCategories setting) into the types of
     * each category; unknown category names are left out.
     */
    static Map<ELotCategory, List<String>> categories(String setting) {
        // The EnumMap iterates in the enum's declaration order, whatever order the setting lists
        // the categories in. A null setting returns this empty map.
        Map<ELotCategory, List<String>> categories = new EnumMap<ELotCategory, List<String>>(ELotCategory.class);
        if (setting == null) {
            return categories;
        }
        // Parts without a colon are skipped. With X a valid ELotCategory name, "X:a, b;junk" gives
        // X with [a, b]. "X:" gives X with an empty list, and a category named twice keeps only
        // its last part, since put replaces the earlier list.
        for (String part : setting.split(";")) {
            int idx = part.indexOf(':');
            if (idx < 0) {
                continue;
            }
            try {
                // valueOf matches the trimmed name exactly and throws IllegalArgumentException for
                // an unknown one; the catch below logs it and drops only that part.
                ELotCategory category = ELotCategory.valueOf(part.substring(0, idx).trim());
                List<String> types = new ArrayList<String>();
                // Splitting an empty remainder still yields one empty entry, which the emptiness
                // check drops together with blank entries between commas.
                for (String type : part.substring(idx + 1).split(",")) {
                    if (!type.trim().isEmpty()) {
                        types.add(type.trim());
                    }
                }
                categories.put(category, types);
            } catch (IllegalArgumentException e) {
                log.warn("unknown lot category in " + part);
            }
        }
        return categories;
    }

    @Override
    public CUserDesc _getUserDescription(String p_RequestUserID, String p_UserName, String p_UserPassword) throws RemoteException {
        // The MES call runs with the caller's credentials, not with a service account of the
        // plug-in.
        MesRequest mes = new MesRequest(getRuntime(), p_UserName, p_UserPassword);
        TxUserDescInq tx;
        try {
            tx = mes.answer(new TxUserDescInq(mes.getUser(), p_RequestUserID));
        } catch (ServiceExecutionException e) {
            throw new CServiceException("MES", e.getReason());
        }
        // The not-found code is checked before the general success test, so the client can tell a
        // missing user (reason "UserNotFound") from other MES failures (reason "MES").
        if (String.valueOf(SiViewReturnCodes.USER_NOT_FOUND).equals(tx.getReturnCode())) {
            throw new CServiceException("UserNotFound", tx.getMsgLine());
        }
        if (!tx.returnedSuccessfully()) {
            throw new CServiceException("MES", tx.getMsgLine());
        }
        CUserDesc user = new CUserDesc();
        user.setUserName(tx.getInqUserName());
        user.setDepartmentName(tx.getDepartmentName());
        user.setDepartmentNumber(tx.getDepartmentNumber());
        user.setTelephoneNumber(tx.getTelephoneNumber());
        user.setMailAddress(tx.getMailAddress());
        return user;
    }

    /**
     * The route's SiView user data hold the short loop mark of the UDATAShortLoop setting, e.g.
     * RouteType=SL.
     */
    @Override
    public boolean _isShortLoopUDATA(String route, String pUserName, String pUserPassword) throws RemoteException {
        // Splits the setting at its first "=" only, so "RouteType=SL" gives name RouteType and
        // value SL, and a value may itself contain "=". A null setting becomes the text "null". A
        // setting without "=" leaves one element, and the method then returns false for any route
        // whose MES call succeeds.
        String[] mark = String.valueOf(getConfiguration().getString(keys.UDATA_SHORT_LOOP)).split("=", 2);
        try {
            MesRequest mes = new MesRequest(getRuntime(), pUserName, pUserPassword);
            AMD_TxGetUDATAInq tx = mes.run(new AMD_TxGetUDATAInq(mes.getUser(), "ROUTE", route), route);
            // A null name-value array from MES is treated as empty, which gives false.
            for (AMD_NameVal_Info_struct_FabGUI udata : tx.getUDATA_NameValue() == null ? new AMD_NameVal_Info_struct_FabGUI[0] : tx.getUDATA_NameValue()) {
                // The length check keeps mark[1] from being read when the setting had no "="; name
                // and value must match exactly, case included.
                if (udata.getAMD_Name_Info().equals(mark[0]) && mark.length > 1 && udata.getAMD_Value_Info().equals(mark[1])) {
                    return true;
                }
            }
            return false;
        } catch (ServiceExecutionException e) {
            throw new CServiceException("MES", e.getReason());
        }
    }

    @Override
    public boolean _isShortLoopProduct(String productId) throws RemoteException {
        // The product counts as short loop as soon as one row exists for it; connection, statement
        // and result set are closed by the try blocks.
        try (Connection connection = PlugInSupport.connection(getRuntime());
                PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM sched_short_loop_product WHERE product_id = ?")) {
            statement.setString(1, productId);
            try (ResultSet rs = statement.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException e) {
            // Unlike the master data calls, this path does not log the SQL error before turning it
            // into a "Database" service exception.
            throw new CServiceException("Database", e.getMessage());
        }
    }
}
