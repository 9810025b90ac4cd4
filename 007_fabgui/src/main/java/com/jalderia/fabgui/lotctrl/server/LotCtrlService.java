/*
 * Answers the lot control requests by combining two sources. A relational database holds the
 * product, route and operation master data and the recorded process holds. The MES is reached
 * through transactions run by LotCtrlRequest, either as the calling user or, for searches, as the
 * technical user from the settings. Every database call opens its own connection through
 * PlugInSupport. A process hold is first set or cancelled in the MES and is written to or deleted
 * from lotctrl_process_hold only if the MES reports it done, so the table follows what the MES
 * accepted. Filtering by user patterns happens here in Java with Wildcard, after broad reads from
 * both sources.
 */
package com.jalderia.fabgui.lotctrl.server;

import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.mes.siview.transaction.RMTSiView;
import com.jalderia.fabgui.mes.siview.transaction.TxEnhancedFutureHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldListByKeyInq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldBankLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxHoldReleaseBankLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldSearchKey;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldBankLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessHoldLot;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.scheduler_new.data.CMainPD;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Server side of the lot control services (LCOMM.Service.LotCtrlCommonService and
 * MH.Service.MultiHoldService): master data and process holds from the database, lots, holds and
 * future holds through the MES. Searches without a user run as the technical user of the
 * settings User and Password.
 */
public class LotCtrlService {

    private static final Logger LOG = Logger.getLogger(LotCtrlService.class);

    /**
     * Used both as the hold type sent to the MES and as the hold_type value stored in
     * lotctrl_process_hold, so the two must stay the same text.
     */
    public static final String PROCESS_HOLD = "ProcessHold";
    public static final String FUTURE_HOLD = "FutureHold";
    public static final String LOT_HOLD = "LotHold";
    public static final String BANK_HOLD = "BankHold";

    /**
     * getProcessHolds reads these eleven columns by position. The inner join drops holds whose
     * route is missing from lotctrl_route, while the left join keeps holds whose operation is
     * unknown, with a null operation_id.
     */
    private static final String SELECT_PROCESS_HOLDS = "SELECT h.hold_type, h.route_id, h.operation_number, h.product_id, h.reason_code, "
            + "h.hold_wip, h.user_id, h.claim_memo, r.route_type, r.description, o.operation_id "
            + "FROM lotctrl_process_hold h JOIN lotctrl_route r ON r.route_id = h.route_id "
            + "LEFT JOIN lotctrl_route_operation o ON o.route_id = h.route_id AND o.operation_number = h.operation_number "
            + "ORDER BY h.route_id, h.operation_number, h.product_id, h.reason_code";

    /**
     * Ordered by seq_no so that getRouteEntries returns each route's operations in route order;
     * columns are read by position as route, operation number, PD, route type, description.
     */
    private static final String SELECT_ROUTE_OPERATIONS = "SELECT o.route_id, o.operation_number, o.operation_id, r.route_type, r.description "
            + "FROM lotctrl_route_operation o JOIN lotctrl_route r ON r.route_id = o.route_id ORDER BY o.route_id, o.seq_no";

    /**
     * Rows of route, product, product group and technology, read by position in getRouteEntries
     * and getProcessHolds.
     */
    private static final String SELECT_PRODUCT_ROUTES = "SELECT pr.route_id, p.product_id, p.product_group, p.technology "
            + "FROM lotctrl_product_route pr JOIN lotctrl_product p ON p.product_id = pr.product_id ORDER BY p.product_id";

    /**
     * getProductList reads these eleven columns by position; column 2 (category) and column 4 (lot
     * generation type) drive its two filters.
     */
    private static final String SELECT_PRODUCTS = "SELECT product_id, category, product_type, lot_generation_type, description, "
            + "mfg_description, mfg_layer, release_size, system_key, state, technology FROM lotctrl_product ORDER BY product_id";

    /**
     * Source of the settings User, Password and FilteredLotGenerationTypes, and the handle
     * PlugInSupport uses to open database connections.
     */
    private final RuntimeParameter runtime;

    /**
     * Used only to label the ServiceExecutionException built by dbError.
     */
    private final String serviceName;

    public LotCtrlService(RuntimeParameter runtime, String serviceName) {
        this.runtime = runtime;
        this.serviceName = serviceName;
    }

    /** Declares the settings of the lot control services beside those of their configuration keys. */
    public static void declareSettings(RuntimeParameter runtime) {
        // Defaults only; the technical user used by mes() is read from these two settings on every
        // call.
        runtime.setRuntimeParameter("User", "");
        runtime.setRuntimeParameter("Password", "");
        // A list that getProductList splits on semicolons, bars or commas.
        runtime.setRuntimeParameter("FilteredLotGenerationTypes", "By Source Lot");
    }

    /**
     * A new request object is built on each call; nothing is cached between calls.
     */
    LotCtrlRequest mes(String user, String password) {
        return new LotCtrlRequest(runtime, user, password);
    }

    /** The MES request of the technical user (searches that carry no user). */
    LotCtrlRequest mes() {
        return mes(runtime.getRuntimeString("User"), runtime.getRuntimeString("Password"));
    }

    // ------------------------------------------------------------------ master data (database)

    public CProduct[] getProductList(List<String> prodCategories, boolean filterLotGenTypes) throws ServiceExecutionException {
        // The pattern splits on ;, | or , and eats the spaces around them, e.g. "By Source Lot ;
        // Split|Merge" gives [By Source Lot, Split, Merge].
        List<String> filtered = Arrays.asList(runtime.getRuntimeString("FilteredLotGenerationTypes").split("\\s*[;|,]\\s*"));
        Map<String, Set<CMainPD>> mainPDs = new HashMap<String, Set<CMainPD>>();
        List<CProduct> products = new ArrayList<CProduct>();
        try (Connection c = PlugInSupport.connection(runtime)) {
            try (PreparedStatement s = c.prepareStatement("SELECT pr.product_id, pr.route_id, pr.order_type, pr.route_state, p.mfg_layer "
                    + "FROM lotctrl_product_route pr JOIN lotctrl_product p ON p.product_id = pr.product_id"); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    CMainPD pd = new CMainPD();
                    pd.setMainPDID(rs.getString(2));
                    pd.setOrderType(rs.getString(3));
                    pd.setRouteState(rs.getString(4));
                    pd.setMFGLayer(rs.getString(5));
                    // Groups the route rows by product, so a product with three route rows gets a
                    // set of three CMainPD.
                    mainPDs.computeIfAbsent(rs.getString(1), k -> new HashSet<CMainPD>()).add(pd);
                }
            }
            try (PreparedStatement s = c.prepareStatement(SELECT_PRODUCTS); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    // A null list means no category filter; an empty list, by contrast, skips
                    // every product.
                    if (prodCategories != null && !prodCategories.contains(rs.getString(2))) {
                        continue;
                    }
                    // Products whose lot generation type appears in the configured list are left
                    // out only when the caller asks for that filter.
                    if (filterLotGenTypes && filtered.contains(rs.getString(4))) {
                        continue;
                    }
                    CProduct p = new CProduct();
                    p.setProdSpecId(rs.getString(1));
                    p.setProductType(rs.getString(3));
                    p.setLotGenerationType(rs.getString(4));
                    p.setProductDescription(rs.getString(5));
                    p.setMFGDescription(rs.getString(6));
                    p.setMFGLayer(rs.getString(7));
                    p.setReleaseSize(rs.getString(8));
                    p.setDThesystemkey(rs.getString(9));
                    p.setState(CProduct.ProductState.getStateForDBString(rs.getString(10)));
                    p.setTech(rs.getString(11));
                    Set<CMainPD> pds = mainPDs.get(rs.getString(1));
                    // Products with no route rows are left with whatever main PD set CProduct
                    // starts with.
                    if (pds != null) {
                        p.setMainPD(pds);
                    }
                    products.add(p);
                }
            }
        } catch (SQLException e) {
            // dbError logs and returns the exception; it is thrown here.
            throw dbError("getProductList", e);
        }
        return products.toArray(new CProduct[0]);
    }

    public String[] getAllRouteVersionsForProduct(String prodId) throws ServiceExecutionException {
        try {
            return strings("SELECT route_id FROM lotctrl_product_route WHERE product_id = ? ORDER BY route_id", prodId);
        } catch (SQLException e) {
            throw dbError("getAllRouteVersionsForProduct", e);
        }
    }

    public String[] getProdIDs() throws DatabaseException {
        return query("SELECT product_id FROM lotctrl_product ORDER BY product_id");
    }

    public String[] getRouteTypes() throws DatabaseException {
        return query("SELECT DISTINCT route_type FROM lotctrl_route ORDER BY route_type");
    }

    public String[] getProdGroups() throws DatabaseException {
        return query("SELECT DISTINCT product_group FROM lotctrl_product WHERE product_group IS NOT NULL ORDER BY product_group");
    }

    public String[] getTechnologies() throws DatabaseException {
        return query("SELECT DISTINCT technology FROM lotctrl_product WHERE technology IS NOT NULL ORDER BY technology");
    }

    public String[] getPDIDs() throws DatabaseException {
        return query("SELECT DISTINCT operation_id FROM lotctrl_route_operation ORDER BY operation_id");
    }

    public String[] getPDIDsForRoute(String route) throws DatabaseException {
        return query("SELECT DISTINCT operation_id FROM lotctrl_route_operation WHERE route_id = ? ORDER BY operation_id", route);
    }

    /** @return the operation numbers of the PD on the route, in route order. */
    public String[] getOperationIDForPDID(String pdid, String mainpd) throws DatabaseException {
        return query("SELECT operation_number FROM lotctrl_route_operation WHERE operation_id = ? AND route_id = ? ORDER BY seq_no", pdid, mainpd);
    }

    /** @return the routes: all of them under "ALL", and those of each route type under the type. */
    public LinkedHashMap<String, ArrayList<String>> getRoutes() throws DatabaseException {
        LinkedHashMap<String, ArrayList<String>> routes = new LinkedHashMap<String, ArrayList<String>>();
        // ALL is put first so that it leads the LinkedHashMap's iteration; the route types follow
        // in the order they first occur in the route-id ordering.
        routes.put(MultiHoldConstants.KEY_ALL, new ArrayList<String>());
        try (Connection c = PlugInSupport.connection(runtime);
                PreparedStatement s = c.prepareStatement("SELECT route_id, route_type FROM lotctrl_route ORDER BY route_id");
                ResultSet rs = s.executeQuery()) {
            while (rs.next()) {
                routes.get(MultiHoldConstants.KEY_ALL).add(rs.getString(1));
                // Each route is listed twice: under ALL and under its own route type.
                routes.computeIfAbsent(rs.getString(2), k -> new ArrayList<String>()).add(rs.getString(1));
            }
        } catch (SQLException e) {
            LOG.error("getRoutes", e);
            throw new DatabaseException(e.getMessage(), e);
        }
        return routes;
    }

    /**
     * @return the route operations a process hold may be set on, one entry per route and
     *         operation number with the products of the route that pass the filter.
     */
    public RouteEntry[] getRouteEntries(FilterCriteria filter) throws DatabaseException {
        Map<String, List<String[]>> productsOfRoute = new HashMap<String, List<String[]>>();
        List<RouteEntry> entries = new ArrayList<RouteEntry>();
        try (Connection c = PlugInSupport.connection(runtime)) {
            try (PreparedStatement s = c.prepareStatement(SELECT_PRODUCT_ROUTES); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    // Builds the product rows of each route once, so the operation loop below
                    // looks them up instead of querying per operation.
                    productsOfRoute.computeIfAbsent(rs.getString(1), k -> new ArrayList<String[]>())
                            .add(new String[] { rs.getString(2), rs.getString(3), rs.getString(4) });
                }
            }
            try (PreparedStatement s = c.prepareStatement(SELECT_ROUTE_OPERATIONS); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    String route = rs.getString(1);
                    // Route-level filters, applied before any product is looked at: route type,
                    // route, PD and operation number.
                    if (!Wildcard.matches(filter.getRouteType(), rs.getString(4)) || !Wildcard.matches(filter.getMainPD(), route)
                            || !Wildcard.matches(filter.getPDID(), rs.getString(3)) || !Wildcard.matches(filter.getOpNo(), rs.getString(2))) {
                        continue;
                    }
                    RouteEntry entry = new RouteEntry();
                    // True when any product-side criterion is narrower than match-all; only then
                    // can a route operation be dropped for having no matching product.
                    boolean productFilter = !Wildcard.isAll(filter.getProductID()) || !Wildcard.isAll(filter.getProductGroup())
                            || !Wildcard.isAll(filter.getTechnology());
                    List<String[]> products = productsOfRoute.get(route);
                    // A null list (a route with no products) just skips the loop; each product
                    // passing all three criteria is handed to the entry's setters.
                    for (int i = 0; products != null && i < products.size(); i++) {
                        String[] p = products.get(i);
                        if (Wildcard.matches(filter.getProductID(), p[0]) && Wildcard.matches(filter.getProductGroup(), p[1])
                                && Wildcard.matches(filter.getTechnology(), p[2])) {
                            entry.setProductID(p[0]);
                            entry.setProductGroup(p[1]);
                            entry.setTechnology(p[2]);
                        }
                    }
                    // Without a product filter, an operation stays even if its route has no
                    // products; with one, the operation is dropped when no product matched.
                    if (productFilter && entry.getProductIDs().isEmpty()) {
                        continue;
                    }
                    // The id joins route and operation number, e.g. route R1.01 and operation
                    // 100.200 give "R1.01-100.200".
                    entry.setID(route + "-" + rs.getString(2));
                    entry.setMainPD(route);
                    entry.setMainPDDesc(rs.getString(5));
                    entry.setMainPDType(rs.getString(4));
                    entry.setPdID(rs.getString(3));
                    entry.setOperationID(rs.getString(2));
                    // The hold-WIP flag comes from the filter, not from the database.
                    entry.setHoldWIP(filter.isHoldWIP());
                    entries.add(entry);
                }
            }
        } catch (SQLException e) {
            LOG.error("getRouteEntries", e);
            throw new DatabaseException(e.getMessage(), e);
        }
        return entries.toArray(new RouteEntry[0]);
    }

    /**
     * @return the process holds that pass the filter; the hold reason's object reference is taken
     *         from the given reason codes (code -> { description, object reference }).
     */
    public RouteEntry[] getProcessHolds(FilterCriteria filter, Map<String, String[]> holdReasonCodes) throws DatabaseException {
        Map<String, String[]> productInfo = new HashMap<String, String[]>();
        List<RouteEntry> entries = new ArrayList<RouteEntry>();
        try (Connection c = PlugInSupport.connection(runtime)) {
            try (PreparedStatement s = c.prepareStatement(SELECT_PRODUCT_ROUTES); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    // Keyed by product; a product on several routes writes the same group and
                    // technology columns each time, so the last row is as good as any.
                    productInfo.put(rs.getString(2), new String[] { rs.getString(3), rs.getString(4) });
                }
            }
            try (PreparedStatement s = c.prepareStatement(SELECT_PROCESS_HOLDS); ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    String product = rs.getString(4);
                    // info is null for a product missing from the route rows; group and technology
                    // are then matched against "".
                    String[] info = productInfo.get(product);
                    if (!Wildcard.matches(filter.getRouteType(), rs.getString(9)) || !Wildcard.matches(filter.getMainPD(), rs.getString(2))
                            || !Wildcard.matches(filter.getPDID(), rs.getString(11)) || !Wildcard.matches(filter.getOpNo(), rs.getString(3))
                            || !Wildcard.matches(filter.getReasonCode(), rs.getString(5)) || !Wildcard.matches(filter.getUserID(), rs.getString(7))
                            || !Wildcard.matches(filter.getClaimMemo(), rs.getString(8))
                            || !Wildcard.matches(filter.getProductID(), product)
                            || !Wildcard.matches(filter.getProductGroup(), info == null ? "" : info[0])
                            || !Wildcard.matches(filter.getTechnology(), info == null ? "" : info[1])) {
                        continue;
                    }
                    RouteEntry entry = new RouteEntry();
                    entry.setMainPD(rs.getString(2));
                    entry.setMainPDDesc(rs.getString(10));
                    entry.setMainPDType(rs.getString(9));
                    entry.setOperationID(rs.getString(3));
                    entry.setPdID(rs.getString(11));
                    entry.setProductID(product);
                    entry.setAffectedProduct(product);
                    // An empty product id marks a hold on the whole route, which matches how
                    // product() stores a match-all product as "".
                    entry.setPhType(product.isEmpty() ? RouteEntry.PH_TYPE_ROUTE : RouteEntry.PH_TYPE_PROD);
                    entry.setHoldReason(rs.getString(5));
                    // The reason map may be null, and a code may be absent from it; in both cases
                    // the hold reason's object reference stays null.
                    String[] code = holdReasonCodes == null ? null : holdReasonCodes.get(rs.getString(5));
                    entry.setHoldReasonObj(code == null ? null : code[1]);
                    // hold_wip is read as a boolean; a SQL NULL comes back as false.
                    entry.setHoldWIP(rs.getBoolean(6));
                    entry.setUserID(rs.getString(7));
                    entry.setHoldClaimMemo(rs.getString(8));
                    entry.setID(entry.getIdentifier());
                    entries.add(entry);
                }
            }
        } catch (SQLException e) {
            LOG.error("getProcessHolds", e);
            throw new DatabaseException(e.getMessage(), e);
        }
        return entries.toArray(new RouteEntry[0]);
    }

    // ------------------------------------------------------------------ process holds (MES + database)

    /** Sets the process hold of the entry in SiView and, if SiView took it, records it. */
    public ProcessHoldResult setProcessHold(RouteEntry entry, String user, String pwd) throws SiViewException {
        // "" for a null or match-all product, so route-wide holds share one database key.
        String product = product(entry);
        // A null or false hold-WIP flag is sent as false; the acting user is the one of the
        // request built from the caller's credentials.
        TxProcessHoldReq tx = new TxProcessHoldReq(mes(user, pwd).getUser(), PROCESS_HOLD, LotCtrlRequest.oid(entry.getMainPD()),
                entry.getOperationID(), LotCtrlRequest.oid(product), LotCtrlRequest.oid(entry.getHoldReason()),
                Boolean.TRUE.equals(entry.getHoldWIP()), entry.getHoldClaimMemo());
        // MES failures reach the caller as SiViewException and leave the database untouched.
        tx = runProcessHold(tx, user, pwd);
        ProcessHoldResult result = result(tx, tx.getHeldLotIDs());
        // The record is written only when the MES reports the hold done. The upsert on the
        // five-column key overwrites hold_wip, user_id and claim_memo and refreshes claim_time, so
        // setting an existing hold again updates it rather than failing.
        if (result.hasDone()) {
            update("INSERT INTO lotctrl_process_hold (hold_type, route_id, operation_number, product_id, reason_code, hold_wip, user_id, "
                    + "claim_memo) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (hold_type, route_id, operation_number, product_id, reason_code) "
                    + "DO UPDATE SET hold_wip = EXCLUDED.hold_wip, user_id = EXCLUDED.user_id, claim_memo = EXCLUDED.claim_memo, "
                    + "claim_time = CURRENT_TIMESTAMP", PROCESS_HOLD, entry.getMainPD(), entry.getOperationID(), product,
                    entry.getHoldReason(), Boolean.TRUE.equals(entry.getHoldWIP()), user, entry.getHoldClaimMemo());
        }
        return result;
    }

    /** Cancels the process hold of the entry in SiView and, if SiView did, removes its record. */
    public ProcessHoldResult releaseProcessHold(RouteEntry entry, String user, String pwd) throws SiViewException {
        String product = product(entry);
        TxProcessHoldCancelReq tx = new TxProcessHoldCancelReq(mes(user, pwd).getUser(), PROCESS_HOLD,
                LotCtrlRequest.oid(entry.getMainPD()), entry.getOperationID(), LotCtrlRequest.oid(product),
                LotCtrlRequest.oid(entry.getHoldReason()), LotCtrlRequest.oid(entry.getReleaseReason()),
                Boolean.TRUE.equals(entry.getReleaseWIP()), entry.getReleaseClaimMemo());
        tx = runProcessHold(tx, user, pwd);
        ProcessHoldResult result = result(tx, tx.getReleasedLotIDs());
        if (result.hasDone()) {
            // Deletes by the same five-column key the insert uses, with the same "" for route-wide
            // holds, so it hits the row setProcessHold wrote.
            update("DELETE FROM lotctrl_process_hold WHERE hold_type = ? AND route_id = ? AND operation_number = ? AND product_id = ? "
                    + "AND reason_code = ?", PROCESS_HOLD, entry.getMainPD(), entry.getOperationID(), product, entry.getHoldReason());
        }
        return result;
    }

    /**
     * Moves a process hold to its new reason, operation or memo: a temporary X-FG hold keeps the
     * lots at the old operation held while the old hold is cancelled (releasing the lots it held if
     * the entry says so) and the new one set.
     */
    public ProcessHoldResult changeProcessHold(RouteEntry entry, String user, String pwd) throws SiViewException {
        // Copy of the entry with the temporary reasons, set first so the lots stay held while the
        // old hold is swapped.
        RouteEntry temporary = new RouteEntry(entry);
        temporary.setTemporaryReasons();
        ProcessHoldResult result = setProcessHold(temporary, user, pwd);
        // If the temporary hold was not set, nothing has changed yet and the failure is returned
        // as is.
        if (!result.hasDone()) {
            return result;
        }
        RouteEntry old = new RouteEntry(entry);
        // The old hold is released with the temporary entry's release reason and memo, but with
        // the caller's release-WIP choice.
        old.setReleaseReason(temporary.getReleaseReason());
        old.setReleaseClaimMemo(temporary.getReleaseClaimMemo());
        old.setReleaseWIP(entry.getReleaseWIP());
        result = releaseProcessHold(old, user, pwd);
        if (result.hasDone()) {
            // The new hold is set only once the old one is gone.
            result = setProcessHold(entry.getChangeEntry(), user, pwd);
        }
        // The temporary hold is released whether or not the steps in between succeeded, so the
        // lots are not left under it. An exception in an earlier step, however, skips this
        // release.
        ProcessHoldResult cleanup = releaseProcessHold(temporary, user, pwd);
        // When the new hold was set, the outcome of the cleanup is returned; otherwise the result
        // of the step that failed.
        return result.hasDone() ? cleanup : result;
    }

    /**
     * Generic so the caller gets its own transaction type back and can read its held or released
     * lot ids.
     */
    private <T extends RMTSiView> T runProcessHold(T tx, String user, String pwd) throws SiViewException {
        try {
            return mes(user, pwd).run(tx);
        } catch (ServiceExecutionException e) {
            throw new SiViewException(e.getReason(), e);
        }
    }

    private static String product(RouteEntry entry) {
        String product = entry.getAffectedProduct();
        return product == null || Wildcard.isAll(product) ? "" : product.trim();
    }

    /**
     * Combines the overall return code and message with one ResultObject per lot; a null lot array
     * gives a result with no lot entries.
     */
    private static ProcessHoldResult result(RMTSiView tx, ProcessHoldLot[] lots) {
        ProcessHoldResult result = new ProcessHoldResult(tx.getReturnCode(), tx.getMsgLine());
        for (int i = 0; lots != null && i < lots.length; i++) {
            // ResultObject is an inner class of ProcessHoldResult, so it is created through the
            // result instance.
            result.addResult(result.new ResultObject(lots[i].getLotID().getIdentifier(), lots[i].getStrResult().getReturnCode(),
                    lots[i].getStrResult().getMessageText()));
        }
        return result;
    }

    // ------------------------------------------------------------------ lots and holds (MES)

    public Map<String, String[]> getReasonCodes(String user, String pwd, String codeCategory) throws SiViewException {
        try {
            return mes(user, pwd).getReasonCodes(codeCategory);
        } catch (ServiceExecutionException e) {
            throw new SiViewException(e.getReason(), e);
        }
    }

    public String[] getLotIDsForCarrierID(String carrierID, String user, String pwd) throws SiViewException {
        try {
            return mes(user, pwd).getLotsInCarrier(carrierID.trim());
        } catch (ServiceExecutionException e) {
            throw new SiViewException(e.getReason(), e);
        }
    }

    public List<MultiHoldResult> setLotHolds(String[] lotIds, String user, String pwd, String reasonCode, String memo) throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        List<MultiHoldResult> results = new ArrayList<MultiHoldResult>();
        // One MES transaction per lot, so each lot gets its own result; an exception from any lot
        // ends the method without returning the earlier results.
        for (String lotId : lotIds) {
            HoldReq hold = new HoldReq(LOT_HOLD, LotCtrlRequest.oid(reasonCode), LotCtrlRequest.oid(user), "C", LotCtrlRequest.oid(""), "",
                    LotCtrlRequest.oid(""), memo);
            // Correlation id 0, since lot holds carry none.
            results.add(result(lotId, run(mes, new TxHoldLotReq(mes.getUser(), LotCtrlRequest.oid(lotId), new HoldReq[] { hold })), 0));
        }
        return results;
    }

    public List<MultiHoldResult> setBankHolds(String[] lotIds, String user, String pwd, String reasonCode, String memo) throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        ObjectIdentifier[] lots = new ObjectIdentifier[lotIds.length];
        for (int i = 0; i < lotIds.length; i++) {
            lots[i] = LotCtrlRequest.oid(lotIds[i]);
        }
        // Unlike lot holds, all lots go into a single bank-hold transaction.
        TxHoldBankLotReq tx = run(mes, new TxHoldBankLotReq(mes.getUser(), lots, LotCtrlRequest.oid(reasonCode), memo));
        List<MultiHoldResult> results = new ArrayList<MultiHoldResult>();
        HoldBankLotResult[] lotResults = tx.getHoldBankResult();
        for (int i = 0; i < lotIds.length; i++) {
            // Each lot takes the result at its own index. When the result array is missing or
            // shorter, the lot takes the overall return code. For example, with three lots and two
            // results, the third lot gets the transaction's return code.
            String rc = lotResults != null && i < lotResults.length ? lotResults[i].getStrResult() : tx.getReturnCode();
            // The transaction message is attached only to lots whose code is not "0".
            results.add(new MultiHoldResult(lotIds[i], rc, "0".equals(rc) ? "" : tx.getMsgLine()));
        }
        return results;
    }

    public Hashtable<String, String> releaseBankLots(String user, String pwd, String[] lotIDs, String releaseReasonCode, String claimMemo)
            throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        ObjectIdentifier[] lots = new ObjectIdentifier[lotIDs.length];
        for (int i = 0; i < lotIDs.length; i++) {
            lots[i] = LotCtrlRequest.oid(lotIDs[i]);
        }
        return outcome(run(mes, new TxHoldReleaseBankLotReq(mes.getUser(), lots, LotCtrlRequest.oid(releaseReasonCode), claimMemo)));
    }

    public Hashtable<String, String> releaseLots(String user, String pwd, String lotID, String releaseReasonCode,
            HoldLotAttributes[] holdAttributes) throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        HoldReq[] holds = new HoldReq[holdAttributes.length];
        // One HoldReq per hold attribute, in the same order, all released from the one lot in a
        // single transaction.
        for (int i = 0; i < holds.length; i++) {
            HoldLotAttributes a = holdAttributes[i];
            holds[i] = new HoldReq(a.getHoldType(), LotCtrlRequest.oid(a.getReasonCodeID()), LotCtrlRequest.oid(a.getUserID()),
                    a.getResponsibleOperationMark(), LotCtrlRequest.oid(a.getResponsibleRouteID()), a.getResponsibleOperationNumber(),
                    LotCtrlRequest.oid(a.getRelatedLotID()), a.getClaimMemo());
        }
        return outcome(run(mes, new TxHoldLotReleaseReq(mes.getUser(), LotCtrlRequest.oid(lotID), LotCtrlRequest.oid(releaseReasonCode), holds)));
    }

    /**
     * @param holdType "BankHold" for bank holds, any other value for all other holds
     * @return the holds of the lots matching the lot pattern that pass the filters.
     */
    public HoldLotAttributes[] getHoldLots(String lotID, String recipe, String reasonCode, String holdUser, String holdType)
            throws DatabaseException {
        try {
            // Searches run as the technical user; MES errors are reported as DatabaseException.
            LotCtrlRequest mes = mes();
            List<HoldLotAttributes> result = new ArrayList<HoldLotAttributes>();
            for (LotListAttributes lot : candidates(mes, lotID)) {
                String lotId = lot.getLotID().getIdentifier();
                // The logical recipe is fetched per lot only when a recipe filter is set.
                if (!Wildcard.isAll(recipe) && !Wildcard.matches(recipe, mes.getLogicalRecipe(lotId))) {
                    continue;
                }
                for (LotHoldListAttributes hold : mes.getLotHolds(lotId)) {
                    boolean bank = BANK_HOLD.equals(hold.getHoldType());
                    // A hold passes only if its kind matches the request: holdType "BankHold"
                    // keeps only bank holds, and any other value keeps only non-bank holds.
                    if (bank != BANK_HOLD.equals(holdType) || !Wildcard.matches(reasonCode, hold.getReasonCodeID().getIdentifier())
                            || !Wildcard.matches(holdUser, hold.getUserID().getIdentifier())) {
                        continue;
                    }
                    // Holds without a responsible route get "" as route, which operationId then
                    // cannot resolve.
                    String route = hold.getResponsibleRouteID() == null ? "" : hold.getResponsibleRouteID().getIdentifier();
                    // Each hold costs a database lookup of the PD for its responsible route and
                    // operation number.
                    result.add(new HoldLotAttributes(lotId, id(lot.getCarrierID()), hold.getHoldType(), hold.getReasonCodeID().getIdentifier(),
                            hold.getUserID().getIdentifier(), hold.getHoldTimeStamp(), hold.getResponsibleOperationMark(), route,
                            id(lot.getProductID()), operationId(route, hold.getResponsibleOperationNumber()),
                            hold.getResponsibleOperationNumber(), id(hold.getRelatedLotID()), hold.getClaimMemo()));
                }
            }
            return result.toArray(new HoldLotAttributes[0]);
        } catch (ServiceExecutionException e) {
            LOG.error("getHoldLots", e);
            throw new DatabaseException(e.getReason(), e);
        }
    }

    public List<MultiHoldResult> setFutureHolds(String user, String pwd, String[] lotIds, String rscCode, String memo, String opNr,
            String routeId, String holdType, boolean post, boolean single) throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        List<MultiHoldResult> results = new ArrayList<MultiHoldResult>();
        // One future-hold transaction per lot, each reported with correlation id 0.
        for (String lotId : lotIds) {
            results.add(result(lotId, run(mes, new TxEnhancedFutureHoldReq(mes.getUser(), holdType, LotCtrlRequest.oid(lotId),
                    LotCtrlRequest.oid(routeId), opNr, LotCtrlRequest.oid(rscCode), LotCtrlRequest.oid(""), post, single, memo)), 0));
        }
        return results;
    }

    public List<FHoldCancelDataRow> getFutureHoldLots(String lotID, String recipe, String reasonCode, String holdUser)
            throws DatabaseException {
        try {
            LotCtrlRequest mes = mes();
            Map<String, LotListAttributes> lots = new HashMap<String, LotListAttributes>();
            // All lots are loaded once so that carrier, route and current operation can be added
            // to each hold without another MES call.
            for (LotListAttributes lot : mes.getLotList("", "", "", "")) {
                lots.put(lot.getLotID().getIdentifier(), lot);
            }
            // The search key carries only empty values; the lot, reason and user filtering is done
            // below in Java.
            FutureHoldSearchKey key = new FutureHoldSearchKey(LotCtrlRequest.oid(""), "", LotCtrlRequest.oid(""), LotCtrlRequest.oid(""),
                    LotCtrlRequest.oid(""), "", LotCtrlRequest.oid(""), "", "");
            TxFutureHoldListByKeyInq tx = mes.runChecked(new TxFutureHoldListByKeyInq(mes.getUser(), key, 0), "future holds");
            List<FHoldCancelDataRow> rows = new ArrayList<FHoldCancelDataRow>();
            Map<String, String> recipes = new HashMap<String, String>();
            // A null hold list from the MES is treated as empty.
            for (FutureHoldListAttributes hold : tx.getHoldListAttributes() == null ? new FutureHoldListAttributes[0]
                    : tx.getHoldListAttributes()) {
                String lotId = id(hold.getLotID());
                // The lot pattern may hold several patterns joined by |, and a hold passes if any
                // of them matches, e.g. "L01*|L07*".
                if (Arrays.stream(lotID.split("\\|")).noneMatch(p -> Wildcard.matches(p, lotId))
                        || !Wildcard.matches(reasonCode, id(hold.getReasonCodeID())) || !Wildcard.matches(holdUser, id(hold.getUserID()))) {
                    continue;
                }
                if (!Wildcard.isAll(recipe)) {
                    // Recipes are cached per lot, so several future holds on one lot cost one MES
                    // lookup.
                    if (!recipes.containsKey(lotId)) {
                        recipes.put(lotId, mes.getLogicalRecipe(lotId));
                    }
                    if (!Wildcard.matches(recipe, recipes.get(lotId))) {
                        continue;
                    }
                }
                // A lot missing from the lot list leaves the carrier, route, product and
                // current-operation fields of its row unset.
                LotListAttributes lot = lots.get(lotId);
                FHoldCancelDataRow row = new FHoldCancelDataRow();
                row.setLotId(lotId);
                row.setFutureHoldType(hold.getHoldType());
                row.setReason(id(hold.getReasonCodeID()));
                row.setUser(id(hold.getUserID()));
                row.setTimestamp(hold.getReportTimeStamp());
                row.setHoldRoute(id(hold.getRouteID()));
                row.setOperationNo(hold.getOperationNumber());
                row.setOperation(operationId(id(hold.getRouteID()), hold.getOperationNumber()));
                row.setTiming(hold.isPostFlag() ? "Post" : "Pre");
                row.setTrigger(hold.isSingleTriggerFlag() ? "Single" : "Multiple");
                row.setRelatedLot(id(hold.getRelatedLotID()));
                row.setClaimmemo(hold.getClaimMemo());
                if (lot != null) {
                    row.setCarrier(id(lot.getCarrierID()));
                    row.setRoute(id(lot.getRouteID()));
                    row.setProduct(id(lot.getProductID()));
                    row.setCurrentOperationNo(lot.getOperationNumber());
                    row.setCurrentOperation(operationId(id(lot.getRouteID()), lot.getOperationNumber()));
                }
                rows.add(row);
            }
            return rows;
        } catch (ServiceExecutionException e) {
            LOG.error("getFutureHoldLots", e);
            throw new DatabaseException(e.getReason(), e);
        }
    }

    public List<MultiHoldResult> cancelFutureHolds(List<FHoldCancelDataRow> futureHolds, String user, String pwd, String rsc,
            String claimmemo) throws SiViewException {
        LotCtrlRequest mes = mes(user, pwd);
        List<MultiHoldResult> results = new ArrayList<MultiHoldResult>();
        for (FHoldCancelDataRow row : futureHolds) {
            HoldReq hold = new HoldReq(row.getFutureHoldType(), LotCtrlRequest.oid(row.getReason()), LotCtrlRequest.oid(row.getUser()), "",
                    LotCtrlRequest.oid(row.getHoldRoute()), row.getOperationNo(), LotCtrlRequest.oid(row.getRelatedLot()), claimmemo);
            // The row's correlation id is carried into the result so the caller can match results
            // to rows.
            results.add(result(row.getLotId(), run(mes, new TxFutureHoldCancelReq(mes.getUser(), LotCtrlRequest.oid(row.getLotId()),
                    LotCtrlRequest.oid(rsc), "Cancel", new HoldReq[] { hold })), row.getCorrelationId()));
        }
        return results;
    }

    /**
     * @param type one of the search types of the multi hold window (lot, operation ID, operation
     *            number, bank)
     */
    public List<MultiHoldDataRow> getMultipleLots(String[] ids, String type) throws DatabaseException {
        try {
            LotCtrlRequest mes = mes();
            // The lot list is fetched once and scanned for every search id.
            LotListAttributes[] all = mes.getLotList("", "", "", "");
            Map<String, Integer> familySize = new HashMap<String, Integer>();
            for (LotListAttributes lot : all) {
                // Counts the lots of each family; lots without a family id are counted together
                // under "".
                familySize.merge(id(lot.getLotFamilyID()), 1, Integer::sum);
            }
            Map<String, String> operationIds = new HashMap<String, String>();
            List<MultiHoldDataRow> rows = new ArrayList<MultiHoldDataRow>();
            Set<String> seen = new HashSet<String>();
            for (String searchId : ids) {
                for (LotListAttributes lot : all) {
                    String route = id(lot.getRouteID());
                    String key = route + "|" + lot.getOperationNumber();
                    // Operation ids are looked up in the database only for the operation search
                    // type, and cached per route and operation number.
                    if (MultiHoldConstants.TYPE_OPERATION.equals(type) && !operationIds.containsKey(key)) {
                        operationIds.put(key, operationId(route, lot.getOperationNumber()));
                    }
                    // The compared value depends on the search type; any type other than
                    // operation, operation number or bank compares the lot id.
                    String value = MultiHoldConstants.TYPE_OPERATION.equals(type) ? operationIds.get(key)
                            : MultiHoldConstants.TYPE_OPE_NO.equals(type) ? lot.getOperationNumber()
                            : MultiHoldConstants.TYPE_BANK.equals(type) ? id(lot.getBankID()) : id(lot.getLotID());
                    // seen is shared by all search ids, so a lot matching several ids is listed
                    // once, under the first id that matched; rows follow search-id order, then
                    // lot-list order.
                    if (!Wildcard.matches(searchId, value) || !seen.add(id(lot.getLotID()))) {
                        continue;
                    }
                    MultiHoldDataRow row = new MultiHoldDataRow();
                    row.setLotId(id(lot.getLotID()));
                    row.setBankName(id(lot.getBankID()));
                    row.setMainPD(route);
                    row.setProduct(id(lot.getProductID()));
                    row.setSublottype(lot.getSubLotType());
                    Integer family = familySize.get(id(lot.getLotFamilyID()));
                    // Active children are the family size minus the lot itself, e.g. a family of
                    // three lots gives "2"; a missing count gives "0".
                    row.setActivChild(String.valueOf(family == null ? 0 : family - 1));
                    row.setWaferCount(String.valueOf(lot.getTotalWaferCount()));
                    row.setOperation(lot.getOperationNumber());
                    row.setLotState(lot.getLotStatus());
                    rows.add(row);
                }
            }
            return rows;
        } catch (ServiceExecutionException e) {
            LOG.error("getMultipleLots", e);
            throw new DatabaseException(e.getReason(), e);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The lots whose id matches the pattern (all lots for an empty pattern). */
    private static LotListAttributes[] candidates(LotCtrlRequest mes, String lotPattern) throws ServiceExecutionException {
        // A pattern without *, %, ? or _ is sent to the MES as an exact, trimmed lot id. Any other
        // pattern, match-all included, fetches every lot and filters with Wildcard here.
        if (!Wildcard.isAll(lotPattern) && lotPattern.indexOf('*') < 0 && lotPattern.indexOf('%') < 0 && lotPattern.indexOf('?') < 0
                && lotPattern.indexOf('_') < 0) {
            return mes.getLotList(lotPattern.trim(), "", "", "");
        }
        List<LotListAttributes> result = new ArrayList<LotListAttributes>();
        for (LotListAttributes lot : mes.getLotList("", "", "", "")) {
            if (Wildcard.matches(lotPattern, lot.getLotID().getIdentifier())) {
                result.add(lot);
            }
        }
        return result.toArray(new LotListAttributes[0]);
    }

    /**
     * Same as runProcessHold but on a request the caller already built, so a loop can reuse one
     * request.
     */
    private static <T extends RMTSiView> T run(LotCtrlRequest mes, T tx) throws SiViewException {
        try {
            return mes.run(tx);
        } catch (ServiceExecutionException e) {
            throw new SiViewException(e.getReason(), e);
        }
    }

    private static MultiHoldResult result(String lotId, RMTSiView tx, long correlationId) {
        return new MultiHoldResult(lotId, tx.getReturnCode(), tx.getMsgLine(), correlationId);
    }

    private static Hashtable<String, String> outcome(RMTSiView tx) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        result.put("returnCode", tx.getReturnCode());
        // A null message becomes "", so callers always find both keys filled.
        result.put("msgLine", tx.getMsgLine() == null ? "" : tx.getMsgLine());
        return result;
    }

    private static String id(ObjectIdentifier oid) {
        // Both a missing identifier object and a null identifier give "", which keeps map keys and
        // filter inputs non-null.
        return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
    }

    /** The PD of the operation number on the route, "" if the database does not know it. */
    private String operationId(String route, String operationNumber) {
        try {
            String[] ids = strings("SELECT operation_id FROM lotctrl_route_operation WHERE route_id = ? AND operation_number = ?", route,
                    operationNumber);
            // With several matching rows, the first one returned wins; with none, the result is
            // "".
            return ids.length == 0 ? "" : ids[0];
        } catch (SQLException e) {
            // Only logged: a failed lookup leaves the operation blank instead of failing the whole
            // search.
            LOG.warn("operationId(" + route + ", " + operationNumber + "): " + e);
            return "";
        }
    }

    private String[] query(String sql, Object... params) throws DatabaseException {
        try {
            return strings(sql, params);
        } catch (SQLException e) {
            // The SQL text is the log message, so the failing query can be found in the log.
            LOG.error(sql, e);
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    private String[] strings(String sql, Object... params) throws SQLException {
        List<String> values = new ArrayList<String>();
        // Parameters are bound in order to the 1-based placeholders, and both connection and
        // statement close even when the query fails.
        try (Connection c = PlugInSupport.connection(runtime); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    values.add(rs.getString(1));
                }
            }
        }
        return values.toArray(new String[0]);
    }

    /**
     * Called only after the MES reported the hold done. Its SiViewException message says that the
     * MES and the table now disagree.
     */
    private void update(String sql, Object... params) throws SiViewException {
        try (Connection c = PlugInSupport.connection(runtime); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            s.executeUpdate();
        } catch (SQLException e) {
            LOG.error(sql, e);
            throw new SiViewException("SiView changed the process hold, but it could not be recorded: " + e.getMessage(), e);
        }
    }

    /**
     * Returns rather than throws, so callers write "throw dbError(...)" and the compiler sees that
     * the method ends there.
     */
    private ServiceExecutionException dbError(String method, SQLException e) {
        LOG.error(method, e);
        return new ServiceExecutionException(serviceName, "Database error in " + method + ": " + e.getMessage(), e);
    }
}
