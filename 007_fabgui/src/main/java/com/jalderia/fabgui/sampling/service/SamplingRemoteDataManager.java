/*
 * Each call builds what it needs afresh. Settings are read through setting(), which turns a
 * missing value into an empty string. MES calls use a new LotCtrlRequest with either the service
 * account or the caller's credentials. Each database method opens its own connection from
 * PlugInSupport and closes it through try-with-resources. Selection writes run in one transaction
 * that commits only after the MQ message has been sent. A sampling request moves from open to
 * approved, disapproved or cancelled through close, and approve and disapprove also need an LDAP
 * group check. Every state change mails the other party, and mail failures are only logged.
 */
package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.HistoryPDDataObject;
import com.jalderia.fabgui.sampling.data.LdapContextTO;
import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.sampling.data.SamplingLotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.sampling.data.WaferSelectionData;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Server side of the sampling service (SMPL.Service.SamplingService): the wafer selections of the
 * selecting systems (APCUSER, GUIUSER, SUPERUSER) per process type and layer are kept in
 * SAMPLING_WAFER_SELECTION and every change goes as a message over MQ to the selection system
 * (AMMO, or Catalyst if UseAmmo is off); sampling requests that need an approval are kept in
 * SAMPLING_REQUEST and mailed to the approvers; lots, wafers and PD data come from the MES.
 */
public class SamplingRemoteDataManager extends AbstractRemoteService implements SamplingRemoteDataInterface, SamplingConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(SamplingRemoteDataManager.class);

    /**
     * These are the values stored in the state column of sampling_request. The first three are the
     * numeric constants turned into text, and Cancelled is plain text. Every state comparison and
     * state query in this class uses these strings.
     */
    static final String STATE_OPEN = String.valueOf(SAMPLING_REQUEST_NOT_APPROVED);
    static final String STATE_APPROVED = String.valueOf(SAMPLING_REQUEST_APPROVED);
    static final String STATE_DISAPPROVED = String.valueOf(SAMPLING_REQUEST_DIS_APPROVED);
    static final String STATE_CANCELLED = "Cancelled";

    /**
     * Array order is the merge order used for the ACTIVE table in getWafersSelection, so a later
     * entry wins.
     */
    private static final String[] SELECTING_SYSTEMS = { SEL_SYS_APCUSER, SEL_SYS_GUIUSER, SEL_SYS_SUPERUSER };

    /**
     * Supplies the key objects that setting(key) resolves to runtime property names.
     */
    private final SamplingConfigurationKeys keys = new SamplingConfigurationKeys();

    public SamplingRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_SMPL;
    }

    /** Declares the settings of the sampling service beside those of its configuration keys. */
    public static void declareSettings(RuntimeParameter runtime) {
        // Defaults written into the runtime parameters. While ProviderUrl stays empty, mayApprove
        // returns false for every user without asking the directory. SecurityAuthentication
        // defaults to simple.
        runtime.setRuntimeParameter("Ldap.InitialContextFactory", "");
        runtime.setRuntimeParameter("Ldap.ProviderUrl", "");
        runtime.setRuntimeParameter("Ldap.SecurityAuthentication", "simple");
        runtime.setRuntimeParameter("Ldap.SecurityPrincipal", "");
        runtime.setRuntimeParameter("Ldap.SecurityCredentials", "");
        runtime.setRuntimeParameter("Ldap.SearchBase", "");
    }

    /**
     * Every setting is read through here, so a missing value arrives as an empty string and never
     * as null. That is why callers test length() or equality with "true" and never test for null.
     */
    private String setting(String name) {
        String value = getRuntime().getRuntimeString(name);
        return value == null ? "" : value;
    }

    private String setting(com.jalderia.fabgui.config.api.ConfigurationKey key) {
        return setting(key.getPropertyName());
    }

    /**
     * Builds a new MES request object on every call. The no-argument form below uses the service
     * account from the SIVIEW_USER and SIVIEW_PASSWORD settings; this form uses the caller's own
     * credentials.
     */
    private LotCtrlRequest mes(String user, String password) {
        return new LotCtrlRequest(getRuntime(), user, password);
    }

    private LotCtrlRequest mes() {
        return mes(setting(keys.SIVIEW_USER), setting(keys.SIVIEW_PASSWORD));
    }

    /**
     * Logs and returns the wrapped exception, so callers write throw dbError(...). The message is
     * the given text, a colon, then the cause's own message.
     */
    private static DatabaseException dbError(String text, Exception e) {
        LOG.error(text, e);
        return new DatabaseException(text + ": " + e.getMessage(), e);
    }

    // ------------------------------------------------------------------ lots, wafers, operations (MES)

    public Set<LotData> getLotsInCarrier(String carrierId) throws RemoteException, DatabaseException {
        // The carrier ID is trimmed, and each lot it holds is looked up again in the lot list; a
        // lot with no match is left out. A lot counts as banked when its bank ID identifier is not
        // empty, so a null bank ID gives "" and false.
        try {
            LotCtrlRequest mes = mes();
            Set<LotData> lots = new HashSet<LotData>();
            for (String lotId : mes.getLotsInCarrier(carrierId.trim())) {
                LotListAttributes[] found = mes.getLotList(lotId, "", "", "");
                if (found.length > 0) {
                    String bank = found[0].getBankID() == null ? "" : found[0].getBankID().getIdentifier();
                    lots.add(new LotData(lotId, bank.length() > 0, found[0].getRouteID().getIdentifier()));
                }
            }
            return lots;
        } catch (ServiceExecutionException e) {
            throw dbError("Lots of carrier " + carrierId, e);
        }
    }

    /** @return the user data ProcessLayer and ProcessTypeWfrSelection of the PD. */
    public Hashtable getProcessData2(String lotID, String procDefID, String user, String pwd) throws RemoteException, UIException,
            SiViewException {
        // Runs the user-data inquiry for object type PD with the caller's credentials. Of all the
        // name/value pairs, only the two named ones are copied, so the table has at most two
        // entries and is empty when the PD has neither.
        LotCtrlRequest mes = mes(user, pwd);
        AMD_TxGetUDATAInq tx = mes.run(new AMD_TxGetUDATAInq(mes.getUser(), "PD", procDefID));
        Hashtable<String, String> data = new Hashtable<String, String>();
        if (tx.getUDATA_NameValue() != null) {
            for (AMD_NameVal_Info_struct_FabGUI udata : tx.getUDATA_NameValue()) {
                String name = udata.getAMD_Name_Info();
                if ("ProcessLayer".equals(name) || "ProcessTypeWfrSelection".equals(name)) {
                    data.put(name, udata.getAMD_Value_Info());
                }
            }
        }
        return data;
    }

    /**
     * @return the operations of the lot from its current one forward (searchDirection true) or
     *         backward: { PD, module process flow, operation number, route }.
     */
    public ArrayList<String[]> getOperations(String user, String pwd, boolean searchDirection, boolean posSearchFlag, int searchCount,
            boolean currentFlag, String lotID) throws RemoteException, UIException, SiViewException {
        // A forward search asks the MES for searchCount operations ahead and none back; a backward
        // search asks for the reverse. A null list means the read failed and becomes a
        // SiViewException.
        List<Operation> ops = mes(user, pwd).getOperationList(lotID, searchDirection ? 0 : searchCount, searchDirection ? searchCount : 0);
        if (ops == null) {
            throw new SiViewException("The operations of lot " + lotID + " could not be read.");
        }
        ArrayList<String[]> result = new ArrayList<String[]>();
        for (Operation op : ops) {
            // The current operation is kept only with currentFlag. It is exempt from the direction
            // test below, so with currentFlag set it appears in both forward and backward results.
            if (op.isCurrent() && !currentFlag) {
                continue;
            }
            // Drops operations on the other side of the current one, such as a backward entry in a
            // forward search.
            if (op.isForward() != searchDirection && !op.isCurrent()) {
                continue;
            }
            result.add(new String[] { op.getOperationId(), op.getModuleProcessFlow(), op.getOperationNumber(), op.getRouteId() });
        }
        // Only backward results are reversed; forward results keep the order the MES returned.
        if (!searchDirection) {
            java.util.Collections.reverse(result);
        }
        return result;
    }

    /** @return the wafers of the lot as its carrier's wafer map shows them. */
    public WaferData[] getWaferDataFromDB(String lotID) throws RemoteException, DatabaseException {
        try {
            LotCtrlRequest mes = mes();
            // The carrier comes from the first lot-list match. No match, or a lot without a
            // carrier, gives an empty array instead of an error.
            LotListAttributes[] lots = mes.getLotList(lotID.trim(), "", "", "");
            if (lots.length == 0 || lots[0].getCarrierID() == null) {
                return new WaferData[0];
            }
            TxLotListInCassetteInq tx = mes.run(new TxLotListInCassetteInq(mes.getUser(), lots[0].getCarrierID()));
            List<WaferData> wafers = new ArrayList<WaferData>();
            // A carrier's wafer map can hold wafers of other lots, so only wafers whose lot ID
            // equals the trimmed lot ID are kept. A null map counts as empty.
            for (WaferMapInCassetteInfo wafer : tx.getWaferMapInCassetteInfo() == null ? new WaferMapInCassetteInfo[0]
                    : tx.getWaferMapInCassetteInfo()) {
                if (lotID.trim().equals(wafer.getLotID().getIdentifier())) {
                    String alias = wafer.getAliasWaferName();
                    // The slot number becomes text. The display name is the alias when it is set
                    // and not empty, otherwise the wafer ID. For example, a null alias and wafer
                    // ID W01 give W01 in both fields.
                    wafers.add(new WaferData(lotID.trim(), String.valueOf(wafer.getSlotNumber()),
                            alias == null || alias.isEmpty() ? wafer.getWaferID().getIdentifier() : alias, wafer.getWaferID().getIdentifier()));
                }
            }
            return wafers.toArray(new WaferData[0]);
        } catch (ServiceExecutionException e) {
            throw dbError("Wafers of lot " + lotID, e);
        }
    }

    public String getLotFamily(String lotID, String user, String password) throws RemoteException {
        try {
            // Uses the caller's credentials. No lot, or a lot without a family ID, gives an empty
            // string. An MES failure becomes a RemoteException carrying its reason.
            LotListAttributes[] lots = mes(user, password).getLotList(lotID.trim(), "", "", "");
            return lots.length == 0 || lots[0].getLotFamilyID() == null ? "" : lots[0].getLotFamilyID().getIdentifier();
        } catch (ServiceExecutionException e) {
            throw new RemoteException(e.getReason(), e);
        }
    }

    // ------------------------------------------------------------------ wafer selections (database + MQ)

    /**
     * @return per selecting system (APCUSER, GUIUSER, SUPERUSER) the wafer -> selection of the
     *         context, and under ACTIVE the selection that counts (SUPERUSER before GUIUSER before
     *         APCUSER).
     */
    public Hashtable getWafersSelection(String user, String password, String[] waferIDs, String operationType, String processLayer,
            String lotID) throws RemoteException, UIException, AMMOException {
        // Each of the three systems gets a table even when it has no rows, so callers can read any
        // of them without a null check.
        Hashtable<String, Hashtable<String, WaferSelectionData>> result = new Hashtable<String, Hashtable<String, WaferSelectionData>>();
        Hashtable<String, WaferSelectionData> active = new Hashtable<String, WaferSelectionData>();
        for (String system : SELECTING_SYSTEMS) {
            result.put(system, new Hashtable<String, WaferSelectionData>());
        }
        List<String> wafers = Arrays.asList(waferIDs);
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("SELECT wafer_id, selecting_system, select_flag, reason, user_id, claim_time "
                        + "FROM sampling_wafer_selection WHERE lot_id = ? AND operation_type = ? AND process_layer = ?")) {
            s.setString(1, lotID);
            s.setString(2, operationType);
            s.setString(3, processLayer);
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    // The query filters only on lot, type and layer. Rows for wafers that were not
                    // asked for, or for a system outside the three, are skipped here.
                    if (!wafers.contains(rs.getString(1)) || !result.containsKey(rs.getString(2))) {
                        continue;
                    }
                    // Arguments follow the WaferSelectionData constructor order: reason comes
                    // before the select flag, and claim time is passed as Timestamp.toString text.
                    WaferSelectionData data = new WaferSelectionData(rs.getString(1), operationType, processLayer, rs.getString(4),
                            rs.getString(3), rs.getString(2), rs.getTimestamp(6).toString(), rs.getString(5));
                    result.get(rs.getString(2)).put(rs.getString(1), data);
                }
            }
        } catch (SQLException e) {
            // SQL failures reach the client as an AMMOException that carries only the message.
            throw new AMMOException("Wafer selections of lot " + lotID + ": " + e.getMessage());
        }
        // Because of the merge order, if APCUSER and SUPERUSER both selected wafer W1, ACTIVE
        // holds the SUPERUSER entry, since that system is merged last.
        for (String system : SELECTING_SYSTEMS) {
            active.putAll(result.get(system));
        }
        // Copied into a raw Hashtable so the ACTIVE entry can sit beside the three system keys;
        // the result has four keys.
        Hashtable all = new Hashtable(result);
        all.put("ACTIVE", active);
        return all;
    }

    /**
     * Writes the selections (each: waferIDs, operationType, processLayer, selectFlag,
     * selectingSystem, reason) of the lot and sends them to the selection system.
     */
    public String setWaferSelectionByMap(Hashtable[] waferSelectionData, String user, String password, String lotId)
            throws RemoteException, UIException, AMMOException {
        // One transaction covers all rows: autocommit is off, and commit comes only after every
        // row is written and the message is sent. If a write or the send throws, commit is never
        // reached and try-with-resources closes the connection.
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            c.setAutoCommit(false);
            // Upsert on the five-column key of lot, wafer, type, layer and system. A new selection
            // of the same wafer by the same system replaces the flag, reason, user and time
            // instead of adding a row.
            try (PreparedStatement s = c.prepareStatement("INSERT INTO sampling_wafer_selection (lot_id, wafer_id, operation_type, "
                    + "process_layer, selecting_system, select_flag, reason, user_id, claim_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) "
                    + "ON CONFLICT (lot_id, wafer_id, operation_type, process_layer, selecting_system) DO UPDATE SET "
                    + "select_flag = EXCLUDED.select_flag, reason = EXCLUDED.reason, user_id = EXCLUDED.user_id, claim_time = EXCLUDED.claim_time")) {
                // Each map holds one selection for several wafers, and one row is written per
                // wafer ID; two maps of three wafers each give six executions. Values are cast
                // from the raw map, so a value of the wrong type throws ClassCastException.
                for (Hashtable selection : waferSelectionData) {
                    for (String waferId : (String[]) selection.get("waferIDs")) {
                        s.setString(1, lotId);
                        s.setString(2, waferId);
                        s.setString(3, (String) selection.get("operationType"));
                        s.setString(4, (String) selection.get("processLayer"));
                        s.setString(5, (String) selection.get("selectingSystem"));
                        s.setString(6, (String) selection.get("selectFlag"));
                        s.setString(7, (String) selection.get("reason"));
                        s.setString(8, user);
                        // Each row takes its own current time, so rows written in one call can
                        // differ by milliseconds.
                        s.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
                        s.executeUpdate();
                    }
                }
            }
            // Sent before commit, so a failed send, which throws AMMOException, leaves the written
            // rows uncommitted.
            send(selectionMessage("set", lotId, user, waferSelectionData));
            c.commit();
        } catch (SQLException e) {
            throw new AMMOException("The wafer selection of lot " + lotId + " could not be written: " + e.getMessage());
        }
        return "OK";
    }

    public String removeWaferSelectionForContext(String user, String password, String[] waferIDs, String operationType, String processLayer,
            String selectionSystem, String lotID) throws RemoteException, AMMOException {
        // Same transaction pattern as setWaferSelectionByMap: one DELETE per wafer, then the
        // message, then commit. Deleting a wafer that has no row is not an error.
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            c.setAutoCommit(false);
            try (PreparedStatement s = c.prepareStatement("DELETE FROM sampling_wafer_selection WHERE lot_id = ? AND wafer_id = ? "
                    + "AND operation_type = ? AND process_layer = ? AND selecting_system = ?")) {
                for (String waferId : waferIDs) {
                    s.setString(1, lotID);
                    s.setString(2, waferId);
                    s.setString(3, operationType);
                    s.setString(4, processLayer);
                    s.setString(5, selectionSystem);
                    s.executeUpdate();
                }
            }
            // Builds one map in the shape setWaferSelectionByMap receives, so selectionMessage
            // renders a removal with the same attributes. The flag is NO_DATA and the reason is
            // empty.
            Hashtable<String, Object> removed = new Hashtable<String, Object>();
            removed.put("waferIDs", waferIDs);
            removed.put("operationType", operationType);
            removed.put("processLayer", processLayer);
            removed.put("selectingSystem", selectionSystem);
            removed.put("selectFlag", NO_DATA);
            removed.put("reason", "");
            send(selectionMessage("remove", lotID, user, new Hashtable[] { removed }));
            c.commit();
        } catch (SQLException e) {
            throw new AMMOException("The wafer selection of lot " + lotID + " could not be removed: " + e.getMessage());
        }
        return "OK";
    }

    /** The message of a selection change for the selection system. */
    private static String selectionMessage(String action, String lotId, String user, Hashtable[] selections) {
        // Writes one wafer element per wafer ID inside a root element that carries the action, lot
        // and user. For example, one map with waferIDs [W1, W2] gives two wafer elements that
        // share type, layer, system, flag and reason.
        StringBuilder xml = new StringBuilder("<waferSelection action=\"").append(action).append("\" lotID=\"").append(esc(lotId))
                .append("\" user=\"").append(esc(user)).append("\">");
        for (Hashtable selection : selections) {
            for (String waferId : (String[]) selection.get("waferIDs")) {
                xml.append("<wafer waferID=\"").append(esc(waferId)).append("\" operationType=\"").append(esc((String) selection.get("operationType")))
                        .append("\" processLayer=\"").append(esc((String) selection.get("processLayer"))).append("\" selectingSystem=\"")
                        .append(esc((String) selection.get("selectingSystem"))).append("\" selectFlag=\"")
                        .append(esc((String) selection.get("selectFlag"))).append("\" reason=\"").append(esc((String) selection.get("reason")))
                        .append("\"/>");
            }
        }
        return xml.append("</waferSelection>").toString();
    }

    private static String esc(String text) {
        // The ampersand is replaced first; otherwise the & of the entities added after it would be
        // escaped again. Null becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Puts the message on the request queue of AMMO (UseAmmo true) or Catalyst through the MQ RMI server. */
    private void send(String message) throws AMMOException {
        // Only the text true, in any case, selects the AMMO queue. Any other value, including an
        // empty setting, selects the CAT queue.
        String queue = "true".equalsIgnoreCase(setting(keys.USE_AMMO)) ? setting(keys.SAMPLING_AMMO_REQUEST_QUEUE)
                : setting(keys.SAMPLING_CAT_REQUEST_QUEUE);
        try {
            // The MQ RMI server is looked up by name on every send. Lookup and send failures alike
            // are logged and rethrown as AMMOException naming the queue.
            MQRMIServerInterface mq = (MQRMIServerInterface) RMIBinding.lookup(setting(keys.SAMPLING_MQRMI_SERVICE));
            mq.sendEIMQMessage(queue, message);
        } catch (Exception e) {
            LOG.error("can't send the wafer selection to " + queue, e);
            throw new AMMOException("The wafer selection could not be sent to " + queue + ": " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ process layers and types, history (database)

    public String[] getProcessLayerToType(String processType) throws RemoteException, DatabaseException {
        // The type is bound twice. An empty type makes the first condition true and returns every
        // layer, and strings binds a null type as empty, with the same result.
        return strings("SELECT DISTINCT PROCESS_LAYER FROM SAMPLING_PL_PT_PAIRS WHERE ? = '' OR PROCESS_TYPE = ? ORDER BY PROCESS_LAYER",
                processType, processType);
    }

    public String[] getProcessTypeToLayer(String processLayer) throws RemoteException, DatabaseException {
        // Mirror of getProcessLayerToType: an empty or null layer returns every type.
        return strings("SELECT DISTINCT PROCESS_TYPE FROM SAMPLING_PL_PT_PAIRS WHERE ? = '' OR PROCESS_LAYER = ? ORDER BY PROCESS_TYPE",
                processLayer, processLayer);
    }

    /** @return the PDs the lot passed, with the tool and chamber that processed each wafer. */
    public HistoryPDDataObject[] getHistoryPDs(String lotID) throws RemoteException, DatabaseException {
        // Rows are grouped by PD, operation number and pass count. LinkedHashMap keeps the groups
        // in first-seen order, which the ORDER BY makes newest claim time first. For example, two
        // rows with the same PD|op|pass key and wafers W1 and W2 give one object holding both
        // wafers.
        Map<String, HistoryPDDataObject> pds = new LinkedHashMap<String, HistoryPDDataObject>();
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("SELECT pd_id, main_pd, ope_no, pass_count, eqp_id, claim_time, wafer_id, chamber "
                        + "FROM sampling_wafer_history WHERE lot_id = ? ORDER BY claim_time DESC, pd_id, wafer_id")) {
            s.setString(1, lotID);
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    String key = rs.getString(1) + "|" + rs.getString(3) + "|" + rs.getString(4);
                    HistoryPDDataObject pd = pds.get(key);
                    if (pd == null) {
                        pd = new HistoryPDDataObject();
                        pd.setLotID(lotID);
                        pd.setPd(rs.getString(1));
                        pd.setMainPD(rs.getString(2));
                        pd.setOpeNo(rs.getString(3));
                        pd.setOpePassCount(rs.getString(4));
                        pd.setEqpID(rs.getString(5));
                        // The group's equipment and claim time come from its first row, the newest
                        // one. Each wafer row still passes its own equipment and chamber to
                        // addWafer.
                        pd.setClaimTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(rs.getTimestamp(6)));
                        pds.put(key, pd);
                    }
                    pd.addWafer(rs.getString(7), rs.getString(5), rs.getString(8));
                }
            }
        } catch (SQLException e) {
            throw dbError("History of lot " + lotID, e);
        }
        return pds.values().toArray(new HistoryPDDataObject[0]);
    }

    // ------------------------------------------------------------------ sampling requests (database, mail, LDAP)

    public boolean isApprovalOn() throws RemoteException, DatabaseException {
        // Only the text true, in any case, turns approval on; an empty or other value leaves it
        // off.
        return "true".equalsIgnoreCase(setting(keys.APPROVAL_ON));
    }

    private LdapContextTO ldap() {
        // Built afresh from the current settings on every call, so changed settings take effect
        // without a restart.
        return new LdapContextTO(setting("Ldap.InitialContextFactory"), setting("Ldap.ProviderUrl"), setting("Ldap.SecurityAuthentication"),
                setting("Ldap.SecurityPrincipal"), setting("Ldap.SecurityCredentials"));
    }

    /** Checks the request against the approval rules of the ApprovalRules.ConfigFilePath file. */
    public SamplingRequestApprovalData checkSamplingRequestForApproval(SamplingRequestApprovalData requestApprovalData)
            throws RemoteException, DatabaseException {
        // Uses a new checker on each call, given the rules file path, search base and DL mapping
        // settings.
        return new SamplingApprovalCheck().checkSamplingRequestForApproval(ldap(), requestApprovalData,
                setting(keys.APPROVALRULES_CONFIGFILEPATH), setting("Ldap.SearchBase"), setting(keys.DL_TO_FABOU_MAPPING_CONF));
    }

    /**
     * Refuses a request of a lot family that has an open request for the same process layer and
     * type (duplicate) or had more disapproved requests than Disapproved.Request.Threshold.
     */
    public boolean validateSamplingRequest(SamplingRequestItem requestData) throws RemoteException, DatabaseException {
        // Counts the requests of this family, layer and type per state in one grouped query.
        // States other than open and disapproved are ignored.
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("SELECT state, COUNT(*) FROM sampling_request WHERE lot_family_id = ? "
                        + "AND process_layer = ? AND process_type = ? GROUP BY state")) {
            s.setString(1, requestData.getLotFamilyId());
            s.setString(2, requestData.getRequestedProcessLayer());
            s.setString(3, requestData.getRequestedProcessType());
            int open = 0;
            int disapproved = 0;
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    if (STATE_OPEN.equals(rs.getString(1))) {
                        open = rs.getInt(2);
                    } else if (STATE_DISAPPROVED.equals(rs.getString(1))) {
                        disapproved = rs.getInt(2);
                    }
                }
            }
            // Any open request makes this a duplicate. This check runs first, so a duplicate gets
            // the duplicate message even when it is also past the threshold.
            if (open > 0) {
                throw new RemoteException(requestData.getRequestDuplicateMessage());
            }
            String threshold = setting(keys.DISAPPROVED_REQUEST_THRESHOLD);
            // An empty threshold turns this check off. Otherwise refusal starts at count >=
            // threshold, so a threshold of 3 refuses once three requests were disapproved. A
            // non-numeric setting throws NumberFormatException.
            if (threshold.length() > 0 && disapproved >= Integer.parseInt(threshold.trim())) {
                throw new RemoteException(requestData.getRequestDisapprovedMessage());
            }
            // Never returns false; each refusal is a RemoteException whose message comes from the
            // request item.
            return true;
        } catch (SQLException e) {
            throw dbError("Check of the sampling request", e);
        }
    }

    /** Records the request (open) and mails it to the approver list. */
    public void submitSamplingRequest(SamplingRequestItem requestData) throws RemoteException, DatabaseException, UIException {
        // Validation runs again on the server before anything is written; its RemoteException
        // stops the submit.
        validateSamplingRequest(requestData);
        // The wafer-to-lot map is read from the MES before the database connection is opened.
        Map<String, String> lotOfWafer = lotsOfWafers(requestData.getLotFamilyId());
        long id;
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            c.setAutoCommit(false);
            // The driver returns the generated id column. The wafer rows below reference it, so
            // both inserts run in one transaction.
            try (PreparedStatement s = c.prepareStatement("INSERT INTO sampling_request (lot_family_id, user_id, user_comment, raised_time, "
                    + "state, approver_dl, threshold, process_layer, process_type, pd_id, selected_wafer_cnt, modified_time, wait_flag) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] { "id" })) {
                // Raised time and modified time start equal.
                Timestamp now = new Timestamp(System.currentTimeMillis());
                s.setString(1, requestData.getLotFamilyId());
                s.setString(2, requestData.getUserId());
                s.setString(3, requestData.getuComment());
                s.setTimestamp(4, now);
                s.setString(5, STATE_OPEN);
                s.setString(6, requestData.getApproverDL());
                s.setInt(7, requestData.getSamplingThreshold());
                s.setString(8, requestData.getRequestedProcessLayer());
                s.setString(9, requestData.getRequestedProcessType());
                s.setString(10, requestData.getPdID());
                s.setInt(11, requestData.getSelectedWaferCnt());
                s.setTimestamp(12, now);
                s.setBoolean(13, requestData.isWaitFlag());
                s.executeUpdate();
                try (ResultSet rs = s.getGeneratedKeys()) {
                    rs.next();
                    id = rs.getLong(1);
                }
            }
            try (PreparedStatement s = c.prepareStatement("INSERT INTO sampling_request_wafer (request_id, lot_id, wafer_id, operation_type, "
                    + "process_layer, selecting_system, select_flag, reason) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
                for (Hashtable selection : requestData.getWaferSelection()) {
                    for (String waferId : (String[]) selection.get("waferIDs")) {
                        s.setLong(1, id);
                        // A wafer missing from the family map gets an empty lot ID instead of
                        // failing the insert.
                        s.setString(2, lotOfWafer.containsKey(waferId) ? lotOfWafer.get(waferId) : "");
                        s.setString(3, waferId);
                        s.setString(4, (String) selection.get("operationType"));
                        s.setString(5, (String) selection.get("processLayer"));
                        s.setString(6, (String) selection.get("selectingSystem"));
                        s.setString(7, (String) selection.get("selectFlag"));
                        s.setString(8, (String) selection.get("reason"));
                        s.executeUpdate();
                    }
                }
            }
            // Commits after both inserts. The mail below is sent only after a successful commit,
            // so a failed write mails nobody.
            c.commit();
        } catch (SQLException e) {
            throw dbError("The sampling request could not be written", e);
        }
        // The approver DL is mailed as a distribution list. A mail failure is logged inside mail
        // and does not undo the stored request.
        mail(requestData.getApproverDL(), true, requestData.getRequestSubmitEmailSubject(),
                requestData.getRequestSubmitEmailBody() + "\n\n" + describe(id, requestData));
    }

    /**
     * Approves the open requests (the client then writes their wafer selections, as it got them
     * with the request) and mails the requester.
     */
    public void approveSamplingRequest(List<Long> requestIdList, String userId, String userComment, String requestApprovedOn,
            String approveMailSubject, String approveMailBody) throws RemoteException, DatabaseException {
        // Each id is handled on its own. A missing request, one that is no longer open, or one the
        // user may not approve is skipped without error. If a later id throws, earlier ones stay
        // approved.
        for (Long id : requestIdList) {
            SamplingRequestItem request = fetchSamplingRequestData(id);
            if (request != null && STATE_OPEN.equals(request.getRequestState()) && mayApprove(request, userId)) {
                close(id, STATE_APPROVED, userId, userComment);
                // The mail goes to the requester as a single user address.
                mail(request.getUserId(), false, approveMailSubject, approveMailBody + "\n\n" + describe(id, request));
            }
        }
    }

    public void disapproveSamplingRequest(List<Long> requestIdList, String userId, String userComment, String requestDisapprovedOn,
            String disapproveMailSubject, String disapproveMailBody) throws RemoteException, DatabaseException {
        // Same rules as approve; only the stored state and the mail text differ.
        for (Long id : requestIdList) {
            SamplingRequestItem request = fetchSamplingRequestData(id);
            if (request != null && STATE_OPEN.equals(request.getRequestState()) && mayApprove(request, userId)) {
                close(id, STATE_DISAPPROVED, userId, userComment);
                mail(request.getUserId(), false, disapproveMailSubject, disapproveMailBody + "\n\n" + describe(id, request));
            }
        }
    }

    public void cancelSamplingRequest(List<Long> requestIdList, String userId, String password, String userComment, String cancelMailSubject,
            String cancelMailBody) throws RemoteException, DatabaseException, AMMOException, UIException {
        for (Long id : requestIdList) {
            SamplingRequestItem request = fetchSamplingRequestData(id);
            // Only the open state is checked here, not approver rights. close records the
            // cancelling user in approver_id, and the approver DL is told.
            if (request != null && STATE_OPEN.equals(request.getRequestState())) {
                close(id, STATE_CANCELLED, userId, userComment);
                mail(request.getApproverDL(), true, cancelMailSubject, cancelMailBody + "\n\n" + describe(id, request));
            }
        }
    }

    /** @return the open requests, each marked whether the user is in its approver group. */
    public List<SamplingRequestItem> fetchAllSamplingRequestsFromMDS(String userId) throws RemoteException, DatabaseException {
        List<SamplingRequestItem> requests = new ArrayList<SamplingRequestItem>();
        // Loads each open request by id in raised-time order. Each one also needs its own LDAP
        // check for the rights flag.
        for (Long id : ids("SELECT id FROM sampling_request WHERE state = ? ORDER BY raised_time", STATE_OPEN)) {
            SamplingRequestItem request = fetchSamplingRequestData(id);
            request.setHasCurrentUserApprovalRights(mayApprove(request, userId));
            requests.add(request);
        }
        return requests;
    }

    public SamplingRequestItem fetchSamplingRequestData(Long samplingRequestId) throws RemoteException, DatabaseException {
        SamplingRequestItem request = null;
        // Returns null when no row has the id. The same connection then reads the request's wafer
        // rows.
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            try (PreparedStatement s = c.prepareStatement("SELECT lot_family_id, user_id, user_comment, raised_time, state, approver_dl, "
                    + "threshold, process_layer, process_type, pd_id, selected_wafer_cnt, approver_id, approver_comment, modified_time, "
                    + "wait_flag FROM sampling_request WHERE id = ?")) {
                s.setLong(1, samplingRequestId);
                try (ResultSet rs = s.executeQuery()) {
                    if (!rs.next()) {
                        return null;
                    }
                    request = new SamplingRequestItem();
                    request.setSamplingRequestId(samplingRequestId);
                    request.setLotFamilyId(rs.getString(1));
                    request.setUserId(rs.getString(2));
                    request.setuComment(rs.getString(3));
                    request.setRequestRaisedTime(rs.getTimestamp(4));
                    // The times are kept both as timestamps and as Timestamp.toString text.
                    request.setRequestRaisedTimeStr(rs.getTimestamp(4).toString());
                    request.setRequestState(rs.getString(5));
                    request.setApproverDL(rs.getString(6));
                    request.setSamplingThreshold(rs.getInt(7));
                    request.setRequestedProcessLayer(rs.getString(8));
                    request.setRequestedProcessType(rs.getString(9));
                    request.setPdID(rs.getString(10));
                    request.setSelectedWaferCnt(rs.getInt(11));
                    request.setApproverId(rs.getString(12));
                    request.setApproverComment(rs.getString(13));
                    request.setRequestModifiedTime(rs.getTimestamp(14));
                    request.setRequestModifiedTimeStr(rs.getTimestamp(14).toString());
                    request.setWaitFlag(rs.getBoolean(15));
                }
            }
            // Wafer rows are grouped by lot, operation type, layer, system and flag. Each group
            // becomes one map in the shape setWaferSelectionByMap takes, plus lotId; for example,
            // rows for W1 and W2 with equal fields form one map with waferIDs [W1, W2].
            Map<String, Hashtable<String, Object>> groups = new LinkedHashMap<String, Hashtable<String, Object>>();
            Map<String, List<String>> wafers = new LinkedHashMap<String, List<String>>();
            try (PreparedStatement s = c.prepareStatement("SELECT lot_id, wafer_id, operation_type, process_layer, selecting_system, "
                    + "select_flag, reason FROM sampling_request_wafer WHERE request_id = ? ORDER BY lot_id, wafer_id")) {
                s.setLong(1, samplingRequestId);
                try (ResultSet rs = s.executeQuery()) {
                    while (rs.next()) {
                        String key = rs.getString(1) + "|" + rs.getString(3) + "|" + rs.getString(4) + "|" + rs.getString(5) + "|" + rs.getString(6);
                        if (!groups.containsKey(key)) {
                            Hashtable<String, Object> selection = new Hashtable<String, Object>();
                            selection.put("lotId", rs.getString(1));
                            selection.put("operationType", rs.getString(3));
                            selection.put("processLayer", rs.getString(4));
                            selection.put("selectingSystem", rs.getString(5));
                            selection.put("selectFlag", rs.getString(6));
                            // Reason is not part of the group key, so a group keeps the reason of
                            // its first row; a null reason becomes empty.
                            selection.put("reason", rs.getString(7) == null ? "" : rs.getString(7));
                            groups.put(key, selection);
                            wafers.put(key, new ArrayList<String>());
                        }
                        wafers.get(key).add(rs.getString(2));
                    }
                }
            }
            // The groups are also collected per lot, in the lot_id order of the query.
            Map<String, List<Hashtable>> perLot = new LinkedHashMap<String, List<Hashtable>>();
            for (Map.Entry<String, Hashtable<String, Object>> group : groups.entrySet()) {
                group.getValue().put("waferIDs", wafers.get(group.getKey()).toArray(new String[0]));
                perLot.computeIfAbsent((String) group.getValue().get("lotId"), k -> new ArrayList<Hashtable>()).add(group.getValue());
            }
            // The request holds every group across all lots; the per-lot lists below hold the same
            // maps.
            request.setWaferSelection(groups.values().toArray(new Hashtable[0]));
            List<SamplingLotData> lots = new ArrayList<SamplingLotData>();
            for (Map.Entry<String, List<Hashtable>> lot : perLot.entrySet()) {
                SamplingLotData data = new SamplingLotData();
                data.setLotId(lot.getKey());
                // The lot report link is the LOT_REPORT_URL setting with each [lotId] replaced by
                // the lot ID; an empty setting gives an empty link.
                data.setLotReportUrl(setting(keys.LOT_REPORT_URL).replace("[lotId]", lot.getKey()));
                data.setWaferSelection(lot.getValue().toArray(new Hashtable[0]));
                lots.add(data);
            }
            request.setSamplingLotDataList(lots);
        } catch (SQLException e) {
            throw dbError("Sampling request " + samplingRequestId, e);
        }
        return request;
    }

    public void updateSamplingRequest(Long samplingRequestId, String userId, String userComment, String updateInfo)
            throws RemoteException, DatabaseException {
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("UPDATE sampling_request SET user_comment = ?, modified_time = ? WHERE id = ?")) {
            // Adds updateInfo in parentheses to the comment, so comment fix with info x is stored
            // as "fix (x)"; without info the comment is stored as given. State is neither checked
            // nor changed.
            s.setString(1, userComment + (updateInfo == null || updateInfo.isEmpty() ? "" : " (" + updateInfo + ")"));
            s.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
            s.setLong(3, samplingRequestId);
            s.executeUpdate();
        } catch (SQLException e) {
            throw dbError("Update of sampling request " + samplingRequestId, e);
        }
    }

    /** @return wafer -> lot for the wafers of the lot family's lots (as their carriers' wafer maps show them). */
    private Map<String, String> lotsOfWafers(String lotFamily) throws DatabaseException {
        // Reads the whole lot list with empty filters and keeps the family's lots that sit in a
        // carrier. It then reads each distinct carrier's wafer map once and keeps the wafers of
        // those lots. A lot without a carrier contributes no wafers.
        Map<String, String> lots = new LinkedHashMap<String, String>();
        try {
            LotCtrlRequest mes = mes();
            Set<String> carriers = new HashSet<String>();
            Set<String> familyLots = new HashSet<String>();
            for (LotListAttributes lot : mes.getLotList("", "", "", "")) {
                if (lot.getLotFamilyID() != null && lot.getLotFamilyID().getIdentifier().equals(lotFamily) && lot.getCarrierID() != null) {
                    carriers.add(lot.getCarrierID().getIdentifier());
                    familyLots.add(lot.getLotID().getIdentifier());
                }
            }
            for (String carrier : carriers) {
                // The carrier identifier is rebuilt as an ObjectIdentifier with an empty second
                // part.
                TxLotListInCassetteInq tx = mes.run(new TxLotListInCassetteInq(mes.getUser(), new ObjectIdentifier(carrier, "")));
                for (WaferMapInCassetteInfo wafer : tx.getWaferMapInCassetteInfo() == null ? new WaferMapInCassetteInfo[0]
                        : tx.getWaferMapInCassetteInfo()) {
                    if (familyLots.contains(wafer.getLotID().getIdentifier())) {
                        lots.put(wafer.getWaferID().getIdentifier(), wafer.getLotID().getIdentifier());
                    }
                }
            }
        } catch (ServiceExecutionException e) {
            throw dbError("Lots of lot family " + lotFamily, e);
        }
        return lots;
    }

    /** @return whether the user is in the approver group of the request. */
    private boolean mayApprove(SamplingRequestItem request, String userId) throws RemoteException, DatabaseException {
        // Gives no rights, without any directory lookup, when no LDAP URL is set, when there is no
        // approver DL, or when the DL's first dot is missing or at the start. For example, both
        // group and .group give false.
        if (setting("Ldap.ProviderUrl").length() == 0 || request.getApproverDL() == null || request.getApproverDL().indexOf('.') <= 0) {
            return false;
        }
        // Builds a new directory client for each check; each ldap() call creates a fresh settings
        // object.
        SamplingApproverGroups groups = new SamplingApproverGroupsImpl(ldap().getInitialContextFactory(), ldap().getProviderUrl(),
                ldap().getSecurityAuthentication(), ldap().getSecurityPrincipal(), ldap().getSecurityCredentials());
        return groups.isUserInApproverGroup(request.getApproverDL(), userId, setting("Ldap.SearchBase"),
                setting(keys.DL_TO_FABOU_MAPPING_CONF));
    }

    /**
     * Stores the final state, the acting user and the comment, and stamps the modified time. It
     * does not look at the current state; its callers check for open first.
     */
    private void close(long id, String state, String approver, String comment) throws DatabaseException {
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("UPDATE sampling_request SET state = ?, approver_id = ?, approver_comment = ?, "
                        + "modified_time = ? WHERE id = ?")) {
            s.setString(1, state);
            s.setString(2, approver);
            s.setString(3, comment);
            s.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            s.setLong(5, id);
            s.executeUpdate();
        } catch (SQLException e) {
            throw dbError("Sampling request " + id, e);
        }
    }

    /**
     * Text appended to every mail body. The id is passed in separately; submit passes the key that
     * was just generated.
     */
    private static String describe(long id, SamplingRequestItem request) {
        return "Request " + id + ": lot family " + request.getLotFamilyId() + ", process layer " + request.getRequestedProcessLayer()
                + ", process type " + request.getRequestedProcessType() + ", PD " + request.getPdID() + ", " + request.getSelectedWaferCnt()
                + " wafers, requested by " + request.getUserId() + ": " + request.getuComment();
    }

    /** Mails the text to the address (a user is mailed as user@domain of the sender address). */
    private void mail(String to, boolean distributionList, String subject, String body) {
        // A null or empty recipient sends nothing and raises no error.
        if (to == null || to.isEmpty()) {
            return;
        }
        try {
            String from = setting(keys.MAIL_SMPT_FROM);
            // A bare user name gets the domain part of the sender address, so from x@d and to u
            // give u@d. A sender without @ makes substring throw, which the catch logs.
            String address = to.contains("@") ? to : to + from.substring(from.indexOf('@'));
            // Port and timeouts are parsed from text on each mail. A bad number throws
            // NumberFormatException, which is caught below, so that mail is skipped and logged.
            MailSender sender = new MailSenderImpl(setting(keys.MAIL_SMPT_HOST), Integer.parseInt(setting(keys.MAIL_SMPT_PORT)),
                    Integer.parseInt(setting(keys.MAIL_SMPT_TIMEOUT)), Integer.parseInt(setting(keys.MAIL_SMPT_CONNECTIONTIMEOUT)),
                    Boolean.parseBoolean(setting(keys.MAIL_SMPT_AUTH)), Boolean.parseBoolean(setting(keys.MAIL_SMPT_STARTTLS_ENABLE)),
                    Boolean.parseBoolean(setting(keys.MAIL_SMPT_DEBUG)));
            sender.setSender(from);
            sender.addRecipient(address, distributionList);
            String result = sender.sendMail(subject, body);
            LOG.info("mail to " + address + ": " + result);
        } catch (Exception e) {
            LOG.error("mail to " + to + " failed", e);
        }
    }

    /**
     * Binds each parameter in order as text, with null bound as an empty string, and returns the
     * first column of every row. On failure, the SQL text is the logged message.
     */
    private String[] strings(String sql, String... params) throws DatabaseException {
        List<String> values = new ArrayList<String>();
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setString(i + 1, params[i] == null ? "" : params[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    values.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw dbError(sql, e);
        }
        return values.toArray(new String[0]);
    }

    /**
     * Single-parameter variant that returns the first column as longs, in query order.
     */
    private List<Long> ids(String sql, String param) throws DatabaseException {
        List<Long> ids = new ArrayList<Long>();
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql)) {
            s.setString(1, param);
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getLong(1));
                }
            }
        } catch (SQLException e) {
            throw dbError(sql, e);
        }
        return ids;
    }
}
