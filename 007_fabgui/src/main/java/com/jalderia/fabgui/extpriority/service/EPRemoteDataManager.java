/*
 * Stores and validates external priority contexts for lots, and supplies the value lists offered
 * for their fields. Contexts live in ep_context: _getExtPrioContextList reads all of them ordered
 * by id. _writeExtPrioContextList first runs _checkExtPrioContextList, then deletes, inserts and
 * updates inside one transaction that any error rolls back. Value lists come from the lotctrl
 * master tables through the query and pds helpers, filtered by the SubLotTypes and
 * ProductExcludeTechnologies settings; the PD list can be narrowed to a product given directly or
 * found in the MES by lot or lot family.
 */
package com.jalderia.fabgui.extpriority.service;

import com.jalderia.fabgui.extpriority.EPConstants;
import com.jalderia.fabgui.extpriority.EPCtxConstants;
import com.jalderia.fabgui.extpriority.ExtPriorityConfigurationKeys;
import com.jalderia.fabgui.extpriority.data.extprio.ContextData;
import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.lotctrl.server.Wildcard;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server side of the external priority service (EP.Service.ExtPriority): the external priority
 * lot contexts are kept in the table ep_context; the value ranges of their fields come from the
 * lot control master data (products, PDs, customers, sublot types).
 */
public class EPRemoteDataManager extends AbstractRemoteService implements EPRemoteDataInterface, EPConstants, EPCtxConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(EPRemoteDataManager.class);

    /**
     * Column order shared by the SELECT (after id), the INSERT and bind; the positions in bind and
     * in the ContextData constructor call depend on it, so a new column must go in at the same
     * position in all of them.
     */
    private static final String COLUMNS = "start_time, end_time, ext_prio, sub_lot_type, tech_id, customer_id, prod_grp, prod_spec_id, "
            + "lot_family, lot_id, start_pd_id, end_pd_id, claim_time, claim_user, claim_memo";

    /**
     * Supplies the property names under which the sublot type patterns and the product exclusion
     * condition are read from the runtime.
     */
    private final ExtPriorityConfigurationKeys keys = new ExtPriorityConfigurationKeys();

    public EPRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_EP;
    }

    @Override
    public int _getServiceVersion() throws RemoteException {
        // must equal EPDataManager.getServiceVersion()
        return 1;
    }

    public ContextData _getTestContextList() throws RemoteException {
        return new ContextData();
    }

    public ContextList _getExtPrioContextList() throws RemoteException {
        ContextList contexts = new ContextList();
        // Connection, statement and result set are closed by try-with-resources in reverse order,
        // also when a row fails to convert.
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("SELECT id, " + COLUMNS + " FROM ep_context ORDER BY id");
                ResultSet rs = s.executeQuery()) {
            while (rs.next()) {
                // Column 1 is the id and columns 2 to 16 follow COLUMNS; text turns null strings
                // into EMPTY, while the three timestamp columns may stay null.
                contexts.add(new ContextData(rs.getLong(1), rs.getTimestamp(2), rs.getTimestamp(3), rs.getInt(4), text(rs, 5), text(rs, 6),
                        text(rs, 7), text(rs, 8), text(rs, 9), text(rs, 10), text(rs, 11), text(rs, 12), text(rs, 13), rs.getTimestamp(14),
                        text(rs, 15), text(rs, 16)));
            }
        } catch (SQLException e) {
            LOG.error("_getExtPrioContextList", e);
            // Wrapping the SQLException makes callers see a remote failure instead of an empty
            // list.
            throw new RemoteException("Database error reading the external priority contexts", e);
        }
        return contexts;
    }

    /**
     * Deletes the deleted contexts and writes the others (new ones get their database id) in one
     * transaction; the written contexts are returned.
     */
    public ContextList _writeExtPrioContextList(ContextList delContexts, ContextList writeCtx) throws RemoteException {
        // Validation works on a copy: on any check error the copy with its messages is returned
        // and the database is not touched.
        ContextList checked = _checkExtPrioContextList(writeCtx);
        if (checked.hasErr()) {
            return checked;
        }
        try (Connection c = PlugInSupport.connection(getRuntime())) {
            // With autocommit off, the deletes, inserts and updates below form one unit that
            // commit or rollback ends.
            c.setAutoCommit(false);
            // Collects the contexts that got a generated id in this transaction, so restoreIds can
            // mark them new again if it does not commit.
            List<ContextData> inserted = new ArrayList<ContextData>();
            try {
                // A null delete list means nothing to delete; only getDbId of each entry is used.
                if (delContexts != null) {
                    try (PreparedStatement s = c.prepareStatement("DELETE FROM ep_context WHERE id = ?")) {
                        for (ContextData ctx : delContexts) {
                            s.setLong(1, ctx.getDbId());
                            s.executeUpdate();
                        }
                    }
                }
                for (ContextData ctx : checked) {
                    // A missing claim time is set to now before binding, so the stored row and the
                    // returned context carry the same time.
                    if (ctx.getClaimTime() == null) {
                        ctx.setClaimTime(new Date());
                    }
                    if (ctx.isNew()) {
                        // The second argument asks the driver to return the generated id column,
                        // read below through getGeneratedKeys.
                        try (PreparedStatement s = c.prepareStatement("INSERT INTO ep_context (" + COLUMNS
                                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] { "id" })) {
                            bind(s, ctx);
                            s.executeUpdate();
                            try (ResultSet rs = s.getGeneratedKeys()) {
                                rs.next();
                                // Listing the context before its id is set means a failure in
                                // getLong still leaves it in the list that restoreIds resets.
                                inserted.add(ctx);
                                ctx.setDbId(rs.getLong(1));
                            }
                        }
                    } else {
                        try (PreparedStatement s = c.prepareStatement("UPDATE ep_context SET start_time = ?, end_time = ?, ext_prio = ?, "
                                + "sub_lot_type = ?, tech_id = ?, customer_id = ?, prod_grp = ?, prod_spec_id = ?, lot_family = ?, lot_id = ?, "
                                + "start_pd_id = ?, end_pd_id = ?, claim_time = ?, claim_user = ?, claim_memo = ? WHERE id = ?")) {
                            bind(s, ctx);
                            // The id goes to position 16 because bind fills positions 1 to 15 in
                            // COLUMNS order.
                            s.setLong(16, ctx.getDbId());
                            // Zero updated rows means the row was deleted after it was read; the
                            // collected error makes the whole transaction roll back below.
                            if (s.executeUpdate() == 0) {
                                checked.addErr("Context " + ctx.getDbId() + " was deleted meanwhile.");
                            }
                        }
                    }
                }
                // Check errors already returned earlier, so errors here come only from vanished
                // rows; any one of them also undoes the deletes and inserts, and the inserted
                // contexts lose their ids again.
                if (checked.hasErr()) {
                    c.rollback();
                    restoreIds(inserted);
                } else {
                    c.commit();
                }
            } catch (SQLException e) {
                // On a database error the ids are reset and the transaction rolled back before the
                // exception goes on to the outer handler.
                restoreIds(inserted);
                c.rollback();
                throw e;
            }
        } catch (SQLException e) {
            LOG.error("_writeExtPrioContextList", e);
            // The error is reported in the returned list instead of thrown, so the caller gets its
            // contexts back with the message.
            checked.addErr("Database error: " + e.getMessage());
        }
        return checked;
    }

    /**
     * Checks each context: it needs a lot, a lot family, or a sublot type, technology or customer
     * together with a product group or product; the priority is 1 to 9; the end lies after the
     * start; the product and PDs are known. The errors are added to the returned list.
     */
    public ContextList _checkExtPrioContextList(ContextList writeCtx) throws RemoteException {
        // Copies the list and clears the errors it carried, so the messages returned describe only
        // this check.
        ContextList result = new ContextList(writeCtx);
        result.clearErr();
        try {
            // Products and PDs are loaded once, before the loop, and compared by id with
            // List.contains; the product list already leaves out excluded technologies, so a
            // product of such a technology counts as unknown.
            List<String> products = names(_getProducts());
            List<String> pds = new ArrayList<String>();
            for (PD4Combo pd : getValRangePDs()) {
                pds.add(pd.getPdid());
            }
            for (ContextData ctx : writeCtx) {
                // Prefixes every message with the database id, or "(new)" for a context not yet
                // stored, e.g. "Context 42: ".
                String name = "Context " + (ctx.isNew() ? "(new)" : String.valueOf(ctx.getDbId())) + ": ";
                if (!ctx.checkMandatory()) {
                    result.addErr(name + "give a lot, a lot family, or a sublot type, technology or customer with a product group or product.");
                }
                // Accepted values run from 1 up to LOW_PRIO_INT inclusive; 0 or negative values
                // fail.
                if (ctx.getExtPrio() < 1 || ctx.getExtPrio() > LOW_PRIO_INT) {
                    result.addErr(name + "the external priority must be 1 to 8 or LO.");
                }
                // Only checked when both times are given; an end equal to the start fails, since
                // after is strict.
                if (ctx.getStartTime() != null && ctx.getEndTime() != null && !ctx.getEndTime().after(ctx.getStartTime())) {
                    result.addErr(name + "the end time must lie after the start time.");
                }
                // Empty or blank product and PD ids are not checked, as isSet rejects them.
                if (isSet(ctx.getProdSpecId()) && !products.contains(ctx.getProdSpecId())) {
                    result.addErr(name + "unknown product " + ctx.getProdSpecId() + ".");
                }
                if (isSet(ctx.getStartPdId()) && !pds.contains(ctx.getStartPdId())) {
                    result.addErr(name + "unknown start PD " + ctx.getStartPdId() + ".");
                }
                if (isSet(ctx.getEndPdId()) && !pds.contains(ctx.getEndPdId())) {
                    result.addErr(name + "unknown end PD " + ctx.getEndPdId() + ".");
                }
            }
        } catch (ServiceExecutionException e) {
            // Loading products or PDs happens before the loop, so on such a failure no context was
            // checked and the list holds only this reason.
            result.addErr(e.getReason());
        }
        return result;
    }

    /** The sublot types that match the SubLotTypes patterns (e.g. "E*|M*|P*"). */
    public List<ValueRange> getValRangeSublotTypes() throws RemoteException, ServiceExecutionException {
        // The setting is split at "|" with any spaces around it, e.g. "E* | M*|P*" gives E*, M*
        // and P*.
        String[] patterns = getRuntime().getRuntimeString(keys.SUB_LOT_TYPES.getPropertyName()).split("\\s*\\|\\s*");
        List<ValueRange> result = new ArrayList<ValueRange>();
        for (ValueRange type : query("SELECT sublot_type, description FROM lotctrl_sublot_type ORDER BY sublot_type")) {
            for (String pattern : patterns) {
                // The break adds each type once even when several patterns match it; types keep
                // the sort order of the query.
                if (Wildcard.matches(pattern, type.getId())) {
                    result.add(type);
                    break;
                }
            }
        }
        return result;
    }

    public List<ValueRange> getValRangeProducts() throws RemoteException, ServiceExecutionException {
        return _getProducts();
    }

    /** The products, without those the ProductExcludeTechnologies condition (on tech_id) leaves out. */
    private List<ValueRange> _getProducts() throws ServiceExecutionException {
        // The setting is an SQL condition appended as it stands; the inner select renames
        // technology to tech_id so the condition can refer to tech_id. A blank or empty setting
        // adds no WHERE.
        String exclude = getRuntime().getRuntimeString(keys.PRODUCT_EXCLUDE_TECHNOLOGIES.getPropertyName());
        return query("SELECT product_id, description FROM (SELECT product_id, description, technology AS tech_id FROM lotctrl_product) p"
                + (isSet(exclude) ? " WHERE " + exclude : "") + " ORDER BY product_id");
    }

    public List<ValueRange> getValRangeCustomers() throws RemoteException, ServiceExecutionException {
        return query("SELECT customer_id, description FROM lotctrl_customer ORDER BY customer_id");
    }

    public List<ValueRange> getPDDepartments() throws RemoteException, ServiceExecutionException {
        // Selects each department twice so query fills both id and description of the ValueRange
        // with it; technologies and product groups below use the same pattern.
        return query("SELECT DISTINCT department, department FROM lotctrl_pd WHERE department IS NOT NULL ORDER BY department");
    }

    public List<ValueRange> getValRangeTechIds() throws RemoteException, ServiceExecutionException {
        return query("SELECT DISTINCT technology, technology FROM lotctrl_product WHERE technology IS NOT NULL ORDER BY technology");
    }

    public List<ValueRange> getValRangeProductGroups() throws RemoteException, ServiceExecutionException {
        return query("SELECT DISTINCT product_group, product_group FROM lotctrl_product WHERE product_group IS NOT NULL ORDER BY product_group");
    }

    public List<PD4Combo> getValRangePDs() throws RemoteException, ServiceExecutionException {
        return pds("SELECT pd_id, pd_type, department FROM lotctrl_pd ORDER BY pd_id");
    }

    /**
     * @return the PDs on the routes of the product, or else of the product of the lot, or else of
     *         the product of the lot family's lots (the lot's product as the MES knows it); all PDs
     *         if none is given.
     */
    public List<PD4Combo> getValRangePDs(String product, String lotId, String lotfamily) throws RemoteException, ServiceExecutionException {
        // Joins PDs to the operations of the routes assigned to the product; DISTINCT removes PDs
        // that appear on several routes or twice on one route.
        String sql = "SELECT DISTINCT d.pd_id, d.pd_type, d.department FROM lotctrl_pd d JOIN lotctrl_route_operation o ON o.operation_id = d.pd_id "
                + "JOIN lotctrl_product_route r ON r.route_id = o.route_id WHERE r.product_id = ? ORDER BY d.pd_id";
        // The MES is asked only when no product is given but a lot or a lot family is, with the
        // plug-in's MES user and password settings.
        if (!isSet(product) && (isSet(lotId) || isSet(lotfamily))) {
            LotCtrlRequest mes = new LotCtrlRequest(getRuntime(), getRuntime().getRuntimeString(EP_SRP_MES_USER),
                    getRuntime().getRuntimeString(EP_SRP_MES_PASSWORD));
            // With a lot id only that lot is looked up and the first entry taken; with just a
            // family the request goes out with an empty lot id and the first lot whose family
            // equals the trimmed family wins. isSet(lotId) is tested first, so a null lotfamily is
            // never touched when a lot id is set.
            for (LotListAttributes lot : mes.getLotList(isSet(lotId) ? lotId.trim() : "", "", "", "")) {
                if (isSet(lotId) || lotfamily.trim().equals(lot.getLotFamilyID().getIdentifier())) {
                    product = lot.getProductID().getIdentifier();
                    break;
                }
            }
        }
        // If no lot or family led to a product, this falls through to the full PD list.
        if (isSet(product)) {
            return pds(sql, product);
        }
        return getValRangePDs();
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isSet(String text) {
        // Null, empty and whitespace-only strings count as not set.
        return text != null && text.trim().length() > 0;
    }

    private static void restoreIds(List<ContextData> inserted) {
        for (ContextData ctx : inserted) {
            // Marks the contexts as new again, since the ids they got belong to rows the rollback
            // removed.
            ctx.setToNew();
        }
    }

    private static String text(ResultSet rs, int column) throws SQLException {
        String value = rs.getString(column);
        // Null columns become EMPTY, so the text fields of a context read here are never null.
        return value == null ? EMPTY : value;
    }

    private static List<String> names(List<ValueRange> values) {
        List<String> names = new ArrayList<String>();
        for (ValueRange value : values) {
            names.add(value.getId());
        }
        return names;
    }

    private static void bind(PreparedStatement s, ContextData ctx) throws SQLException {
        timestamp(s, 1, ctx.getStartTime());
        timestamp(s, 2, ctx.getEndTime());
        s.setInt(3, ctx.getExtPrio());
        s.setString(4, ctx.getSubLotType());
        s.setString(5, ctx.getTechId());
        s.setString(6, ctx.getCustomerId());
        s.setString(7, ctx.getProdGrp());
        s.setString(8, ctx.getProdSpecId());
        s.setString(9, ctx.getLotFamily());
        s.setString(10, ctx.getLot());
        s.setString(11, ctx.getStartPdId());
        s.setString(12, ctx.getEndPdId());
        timestamp(s, 13, ctx.getClaimTime());
        s.setString(14, ctx.getClaimUser());
        s.setString(15, ctx.getClaimMemo());
    }

    private static void timestamp(PreparedStatement s, int index, Date date) throws SQLException {
        // A null date is bound as SQL NULL of type TIMESTAMP, since no Timestamp can be built from
        // it.
        if (date == null) {
            s.setNull(index, Types.TIMESTAMP);
        } else {
            s.setTimestamp(index, new Timestamp(date.getTime()));
        }
    }

    /**
     * Runs a two-column query without parameters and turns each row into a ValueRange of id and
     * description; a database error is logged with the SQL and rethrown as
     * ServiceExecutionException.
     */
    private List<ValueRange> query(String sql) throws ServiceExecutionException {
        List<ValueRange> values = new ArrayList<ValueRange>();
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql); ResultSet rs = s.executeQuery()) {
            while (rs.next()) {
                values.add(new ValueRange(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            LOG.error(sql, e);
            throw new ServiceExecutionException(SERVICE_EP, "Database error: " + e.getMessage(), e);
        }
        return values;
    }

    /**
     * Binds the given strings to the placeholders in order from 1 and builds a PD4Combo from pd
     * id, type and department; with no params the SQL must have no placeholders.
     */
    private List<PD4Combo> pds(String sql, String... params) throws ServiceExecutionException {
        List<PD4Combo> pds = new ArrayList<PD4Combo>();
        try (Connection c = PlugInSupport.connection(getRuntime()); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setString(i + 1, params[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    pds.add(new PD4Combo(rs.getString(1), rs.getString(2), rs.getString(3)));
                }
            }
        } catch (SQLException e) {
            LOG.error(sql, e);
            throw new ServiceExecutionException(SERVICE_EP, "Database error: " + e.getMessage(), e);
        }
        return pds;
    }
}
