/*
 * Answers the script parameter GUI over RMI from two sources. MES calls go through runMES, which
 * looks up the MES resource by the MesRegistry name on every call and turns any failure into
 * SiViewException. Database reads go through rows and column, which open a fresh JDBC connection
 * per query and return each row as a map from upper-case column name to string. Writes to
 * BRS_USERVARS happen only after the MES has accepted the change. Validation and VAMOS saves each
 * run in one transaction, and VAMOS changes then regenerate the configuration file. Search input
 * with "*" wildcards is turned into SQL LIKE patterns by like, or into regular expressions by
 * wildcard.
 */
package com.jalderia.fabgui.scriptparameter.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.scriptparameter.data.VamosXMLParser;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Server side of the script parameter service. The script parameters of the objects are read from
 * SiView's table BRS_USERVARS and changed through SiView (the MES manager), which also reports the
 * objects of other types and the lots of a carrier; the parameter definitions, their validation
 * values (SCRIPTPARAM_VALIDATION), the lots, wafers and master data the selection offers, the tool
 * ports and the VAMOS control rows are read from the database (SCPA_* tables).
 */
public class ScriptParameterRemoteDataManager extends AbstractRemoteService implements ScriptParameterRemoteDataInterface,
		ScriptParameterConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ScriptParameterRemoteDataManager.class);

	public ScriptParameterRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
		super(runtime);
	}

	public String _getServiceName() throws RemoteException {
		return SERVICE_SCPA;
	}

	// ------------------------------------------------------------------ SiView

	private RMT runMES(RMT tx) throws SiViewException {
		try {
			// The same lookup is done for every transaction. The error message carries the
			// transaction code and the cause's message.
			return ((IMESResource) RMIBinding.lookup(getRuntime().getRuntimeString("MesRegistry"))).runMES(tx);
		} catch (Exception e) {
			LOG.error("MES call " + tx.getRMTCode() + " failed", e);
			throw new SiViewException("MES call " + tx.getRMTCode() + " failed: " + e.getMessage(), e);
		}
	}

	public String[] getLotIDsForCarrierID(String carrierID, String user, String password) throws RemoteException, UIException, SiViewException {
		TxLotListInCassetteInq tx = (TxLotListInCassetteInq) runMES(new TxLotListInCassetteInq(user, password, new ObjectIdentifier(carrierID)));
		if (!tx.returnedSuccessfully()) {
			// An unsuccessful transaction uses the MES message line as the exception text.
			throw new SiViewException(tx.getMsgLine());
		}
		ObjectIdentifier[] lots = tx.getLotListInCassetteInfo().getLotID();
		// A carrier without a lot list gives an empty array instead of null.
		String[] lotIDs = new String[lots == null ? 0 : lots.length];
		for (int i = 0; i < lotIDs.length; i++) {
			lotIDs[i] = lots[i].getIdentifier();
		}
		return lotIDs;
	}

	/** The object, as SiView knows it for script parameters of the type (an empty set if not). */
	public LinkedHashSet<String> getScriptParameterObjects(String user, String password, String parameterType, String objectID)
			throws RemoteException, SiViewException {
		// Only whether the inquiry succeeds is used here. Its returned values are not read, so the
		// set holds at most the given id.
		TxUserParameterValueInq tx = (TxUserParameterValueInq) runMES(new TxUserParameterValueInq(user, password, parameterType, objectID));
		LinkedHashSet<String> objects = new LinkedHashSet<String>();
		if (tx.returnedSuccessfully()) {
			objects.add(objectID);
		}
		return objects;
	}

	/**
	 * Changes the script parameters of an object in SiView (change type 1 add, 2 update, 3
	 * delete) and enters the accepted change into BRS_USERVARS.
	 */
	public void setScriptParameterData(String user, String password, String parameterType, String objectID, LocalUserParameterValue[] userParameter)
			throws RemoteException, SiViewException {
		// Copies each local value into the MES structure in constructor order: change type, data
		// type, description, key, value, value flag and name.
		UserParameterValue[] values = new UserParameterValue[userParameter.length];
		for (int i = 0; i < values.length; i++) {
			LocalUserParameterValue p = userParameter[i];
			values[i] = new UserParameterValue(p.getChangeTyp(), p.getDataType(), p.getDescription(), p.getKeyValue(), p.getValue(), p.isValueFlag(),
					p.getParameterName());
		}
		AMD_TxUserParameterValueChangeReq tx = (AMD_TxUserParameterValueChangeReq) runMES(new AMD_TxUserParameterValueChangeReq(user, password,
				parameterType, objectID, values));
		// If the MES rejects the change, nothing is written to the database.
		if (!tx.returnedSuccessfully()) {
			throw new SiViewException(tx.getMsgLine());
		}
		String now = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
		// The MES change is already done at this point. Rows written before a database error stay
		// written, and the error is reported as changed in the MES but not recorded.
		try (Connection con = connection()) {
			for (LocalUserParameterValue p : userParameter) {
				// Type 3 removes the row. Every other type goes to the same upsert keyed on class,
				// object and name, so adding an existing name updates it.
				if (p.getChangeTyp() == 3) {
					update(con, "DELETE FROM BRS_USERVARS WHERE BRUSERVAL_OWNCLASS = ? AND BRUSERVAL_OWNID = ? AND BRUSERVAL_NAME = ?", parameterType,
							objectID, p.getParameterName());
				} else {
					// The value is stored only when the value flag is set; otherwise it is SQL
					// NULL, which getScriptParamDataFromDB treats as an empty entry.
					update(con, "INSERT INTO BRS_USERVARS (BRUSERVAL_OWNCLASS, BRUSERVAL_OWNID, BRUSERVAL_NAME, BRUSERVAL_TYPE, BRUSERVAL_VALUE, "
							+ "BRUSERVAL_KEY, CLAIM_USER, CLAIM_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (BRUSERVAL_OWNCLASS, BRUSERVAL_OWNID, "
							+ "BRUSERVAL_NAME) DO UPDATE SET BRUSERVAL_TYPE = EXCLUDED.BRUSERVAL_TYPE, BRUSERVAL_VALUE = EXCLUDED.BRUSERVAL_VALUE, "
							+ "BRUSERVAL_KEY = EXCLUDED.BRUSERVAL_KEY, CLAIM_USER = EXCLUDED.CLAIM_USER, CLAIM_TIME = EXCLUDED.CLAIM_TIME", parameterType,
							objectID, p.getParameterName(), p.getDataType(), p.isValueFlag() ? p.getValue() : null, p.getKeyValue(), user, now);
				}
			}
		} catch (SQLException e) {
			LOG.error("Script parameters of " + objectID + " changed in SiView but not recorded", e);
			throw new SiViewException("Script parameters changed in SiView but not recorded: " + e.getMessage(), e);
		}
	}

	/** The user data (UDATA) of a route, name to value. */
	public Hashtable<String, String> getRouteUDATA(String routeName, String user, String password) throws RemoteException {
		Hashtable<String, String> udata = new Hashtable<String, String>();
		try {
			// An unsuccessful inquiry, or one without a name/value list, gives an empty table
			// rather than an error.
			AMD_TxGetUDATAInq tx = (AMD_TxGetUDATAInq) runMES(new AMD_TxGetUDATAInq(new SiViewUser(user, password), "ROUTE", routeName));
			if (tx.returnedSuccessfully() && tx.getUDATA_NameValue() != null) {
				for (AMD_NameVal_Info_struct_FabGUI value : tx.getUDATA_NameValue()) {
					// A repeated name keeps its last value. Hashtable rejects null keys and
					// values, so a null name or value in the list throws.
					udata.put(value.getAMD_Name_Info(), value.getAMD_Value_Info());
				}
			}
		} catch (SiViewException e) {
			// MES failures leave this method as RemoteException, because it declares no
			// SiViewException.
			throw new RemoteException(e.getMessage(), e);
		}
		return udata;
	}

	// ------------------------------------------------------------------ database

	private Connection connection() throws SQLException {
		RuntimeParameter runtime = getRuntime();
		return DriverManager.getConnection(runtime.getRuntimeString("JdbcUrl"), runtime.getRuntimeString("JdbcUser"),
				runtime.getRuntimeString("JdbcPassword"));
	}

	/**
	 * Binds the values to the placeholders in order (the first value to parameter 1) and runs one
	 * update on the caller's connection. Committing is left to the caller.
	 */
	private static void update(Connection con, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/** The rows of a query, each as column name (upper case) to value (SQL NULL: no entry). */
	private List<Hashtable<String, String>> rows(String sql, Object... values) throws DatabaseException {
		// Each query opens and closes its own connection. An SQL error is logged with the
		// statement and rethrown as DatabaseException.
		try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			List<Hashtable<String, String>> rows = new ArrayList<Hashtable<String, String>>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Hashtable<String, String> row = new Hashtable<String, String>();
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						// NULL columns are left out of the row, because Hashtable cannot hold
						// null. Callers use containsKey or getOrDefault to handle them.
						if (rs.getString(c) != null) {
							// Keys are the upper-cased column labels, so an alias such as AS ID is
							// found under ID whatever case the driver reports.
							row.put(meta.getColumnLabel(c).toUpperCase(), rs.getString(c));
						}
					}
					rows.add(row);
				}
			}
			return rows;
		} catch (SQLException e) {
			LOG.error("Query failed: " + sql, e);
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	private Vector<String> column(String sql, Object... values) throws DatabaseException {
		Vector<String> result = new Vector<String>();
		for (Hashtable<String, String> row : rows(sql, values)) {
			// Meant for single-column queries. A row whose only column was NULL becomes the empty
			// string, so every row gives one entry.
			result.add(row.isEmpty() ? "" : row.values().iterator().next());
		}
		return result;
	}

	/** An SQL LIKE pattern of an id with "*" wildcards. */
	private static String like(String id) {
		// Escapes the LIKE metacharacters % and _ with a backslash, then turns each * into %. Null
		// matches everything. Example: " AB_1* " becomes AB\_1%.
		return id == null ? "%" : id.trim().replace("%", "\\%").replace("_", "\\_").replace('*', '%');
	}

	/** A regular expression of a value with "*" wildcards. */
	private static String wildcard(String value) {
		StringBuilder regex = new StringBuilder();
		// Splitting with limit -1 keeps empty pieces at both ends, so a leading or trailing *
		// still adds .*; the literal pieces are quoted. Example: "A*B*" gives quoted A, .*, quoted
		// B, .*, which matches AB1 but not XAB, since matches needs the whole value.
		String[] parts = value.trim().split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			regex.append(i == 0 ? "" : ".*").append(part.isEmpty() ? "" : java.util.regex.Pattern.quote(part));
		}
		return regex.toString();
	}

	private LinkedHashSet<String> objects(String type, String id) throws DatabaseException {
		// Objects of the type whose id matches the wildcard id, in id order. The set keeps that
		// order and drops duplicates.
		return new LinkedHashSet<String>(column("SELECT OBJ_ID FROM SCPA_OBJECT WHERE OBJ_TYPE = ? AND OBJ_ID LIKE ? ORDER BY OBJ_ID", type, like(id)));
	}

	public LinkedHashSet<String> getScriptParameterForProductID(String parameterType, String productID) throws RemoteException, DatabaseException {
		// The five getScriptParameterFor… methods all run this same lookup; only the parameter
		// type decides which objects are found.
		return objects(parameterType, productID);
	}

	public LinkedHashSet<String> getScriptParameterForRouteID(String parameterType, String routeID) throws RemoteException, DatabaseException {
		return objects(parameterType, routeID);
	}

	public LinkedHashSet<String> getScriptParameterForEqpID(String parameterType, String eqpID) throws RemoteException, DatabaseException {
		return objects(parameterType, eqpID);
	}

	public LinkedHashSet<String> getScriptParameterForReticleID(String parameterType, String reticleID) throws RemoteException, DatabaseException {
		return objects(parameterType, reticleID);
	}

	public LinkedHashSet<String> getScriptParameterForProcessID(String parameterType, String processID) throws RemoteException, DatabaseException {
		return objects(parameterType, processID);
	}

	/**
	 * The stored values of the chosen parameter names of the objects ("object id@name" to value and
	 * user; a value of SQL NULL is an empty entry). Without object ids the value search covers all
	 * objects of the type. With a value filter only values matching it ("*" wildcards) are given,
	 * with "Empty" only empty entries.
	 */
	public LinkedHashMap<String, Hashtable<String, String>> getScriptParamDataFromDB(CriteriaObject criteria, String[] objectIDs) throws RemoteException,
			DatabaseException {
		List<String> ids = new ArrayList<String>();
		// Blank ids are dropped. If none remain, the id filter is off and every object of the type
		// qualifies.
		for (String id : objectIDs == null ? new String[0] : objectIDs) {
			if (id != null && id.trim().length() > 0) {
				ids.add(id.trim());
			}
		}
		List<String> names = Arrays.asList(criteria.getChoosenObjNames());
		LinkedHashMap<String, Hashtable<String, String>> data = new LinkedHashMap<String, Hashtable<String, String>>();
		String value = criteria.getValue();
		// All stored values of the type are read, then filtered here in Java rather than in SQL.
		for (Hashtable<String, String> row : rows("SELECT BRUSERVAL_OWNID AS ID, BRUSERVAL_NAME AS NAME, BRUSERVAL_VALUE AS VALUE, CLAIM_USER AS USR "
				+ "FROM BRS_USERVARS WHERE BRUSERVAL_OWNCLASS = ? ORDER BY BRUSERVAL_OWNID, BRUSERVAL_NAME", criteria.getObjectType())) {
			if ((!ids.isEmpty() && !ids.contains(row.get("ID"))) || !names.contains(row.get("NAME"))) {
				continue;
			}
			// The filter text Empty keeps only rows whose value was NULL.
			if ("Empty".equals(value) && row.containsKey("VALUE")) {
				continue;
			}
			// With a value filter, a NULL value never matches, and the value must match the whole
			// pattern. Example: the filter 1* keeps 10 and 1.5 but not 21.
			if (criteria.isValueFilled() && !(row.containsKey("VALUE") && row.get("VALUE").matches(wildcard(value)))) {
				continue;
			}
			Hashtable<String, String> entry = new Hashtable<String, String>();
			if (row.containsKey("VALUE")) {
				entry.put("value", row.get("VALUE"));
			}
			if (row.containsKey("USR")) {
				entry.put("user", row.get("USR"));
			}
			// The key is object id, "@", parameter name, for example LOT1@Speed. The ORDER BY
			// gives the map object-then-name order. An entry lacks "value" or "user" when that
			// column was NULL.
			data.put(row.get("ID") + "@" + row.get("NAME"), entry);
		}
		return data;
	}

	/** The server's locale (language, country, variant), in which it formats the numbers it stores. */
	public Hashtable<String, String> getScriptParamLocaleSettings() throws RemoteException {
		Hashtable<String, String> locale = new Hashtable<String, String>();
		// Read from the JVM's default locale at each call.
		locale.put("language", Locale.getDefault().getLanguage());
		locale.put("country", Locale.getDefault().getCountry());
		locale.put("variant", Locale.getDefault().getVariant());
		return locale;
	}

	/** The script parameters of a type: name to datatype and description. */
	public Hashtable<String, Hashtable<String, String>> getParamNamesRequest(String type) throws RemoteException, DatabaseException {
		Hashtable<String, Hashtable<String, String>> names = new Hashtable<String, Hashtable<String, String>>();
		for (Hashtable<String, String> row : rows("SELECT PARAM_NAME, DATATYPE, DESCRIPTION FROM SCPA_PARAM_DEF WHERE PARAM_TYPE = ?", type)) {
			Hashtable<String, String> attributes = new Hashtable<String, String>();
			// A missing datatype or description becomes the empty string.
			attributes.put("datatype", row.getOrDefault("DATATYPE", ""));
			attributes.put("description", row.getOrDefault("DESCRIPTION", ""));
			// A name found in several rows keeps the attributes of its last row.
			names.put(row.get("PARAM_NAME"), attributes);
		}
		return names;
	}

	public String getDataType(String type, String param) throws RemoteException, DatabaseException {
		Vector<String> types = column("SELECT DATATYPE FROM SCPA_PARAM_DEF WHERE PARAM_TYPE = ? AND PARAM_NAME = ?", type, param);
		// Null when the parameter has no definition. If several rows match, the first one returned
		// is used.
		return types.isEmpty() ? null : types.get(0);
	}

	/** The allowed values of the parameters of a type, in the order they were entered. */
	public Hashtable<String, ArrayList<String>> getValidationData(String type) throws RemoteException, DatabaseException {
		Hashtable<String, ArrayList<String>> validation = new Hashtable<String, ArrayList<String>>();
		for (Hashtable<String, String> row : rows("SELECT PARAM_NAME, VALUE FROM SCRIPTPARAM_VALIDATION WHERE PARAM_TYPE = ? ORDER BY SEQ_NO", type)) {
			// Values are grouped per parameter in SEQ_NO order. A parameter without rows is absent
			// from the table, not mapped to an empty list.
			validation.computeIfAbsent(row.get("PARAM_NAME"), k -> new ArrayList<String>()).add(row.get("VALUE"));
		}
		return validation;
	}

	/**
	 * Changes the allowed values of one parameter: updates are [old, new] pairs (an empty new value
	 * keeps the old one), inserts new values (empty ones are skipped), deletes one flag per
	 * existing value in the order getValidationData gives them.
	 */
	public void setValidationData(String type, String param, Vector updates, Vector inserts, Vector deletes) throws RemoteException, DatabaseException {
		// The delete flags are matched by position against this list, read before the transaction
		// starts, so the caller's list must be in the same order.
		ArrayList<String> existing = getValidationData(type).getOrDefault(param, new ArrayList<String>());
		try (Connection con = connection()) {
			// Deletes, updates and inserts are committed together or rolled back together.
			con.setAutoCommit(false);
			try {
				// Flags beyond the existing values are ignored. Each flagged value is deleted by
				// its text, so duplicates of it go too. Example: existing [A, B, C] with flags
				// [false, true] deletes B only.
				for (int i = 0; i < deletes.size() && i < existing.size(); i++) {
					if (Boolean.TRUE.equals(deletes.get(i))) {
						update(con, "DELETE FROM SCRIPTPARAM_VALIDATION WHERE PARAM_TYPE = ? AND PARAM_NAME = ? AND VALUE = ?", type, param, existing.get(i));
					}
				}
				// Deletes run before updates and inserts, so an update of a value deleted in the
				// same call finds no row.
				for (Object pair : updates) {
					// Each update must be a Vector of old value then new value; any other element
					// type fails with ClassCastException.
					Vector<?> update = (Vector<?>) pair;
					String newValue = update.get(1) == null ? "" : update.get(1).toString().trim();
					// The new value is trimmed, and an empty or unchanged new value skips the
					// update.
					if (newValue.length() > 0 && !newValue.equals(update.get(0))) {
						update(con, "UPDATE SCRIPTPARAM_VALIDATION SET VALUE = ? WHERE PARAM_TYPE = ? AND PARAM_NAME = ? AND VALUE = ?", newValue, type, param,
								update.get(0));
					}
				}
				for (Object insert : inserts) {
					String value = insert == null ? "" : insert.toString().trim();
					if (value.length() > 0) {
						// A value that conflicts with an existing row is dropped instead of
						// failing the transaction.
						update(con, "INSERT INTO SCRIPTPARAM_VALIDATION (PARAM_TYPE, PARAM_NAME, VALUE) VALUES (?, ?, ?) ON CONFLICT DO NOTHING", type, param,
								value);
					}
				}
				con.commit();
			} catch (SQLException e) {
				// Rolls back, then rethrows so the outer handler logs the error and wraps it in
				// DatabaseException.
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			LOG.error("Validation data of " + type + "/" + param + " not written", e);
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	public Vector<String> getSublotTypes() throws RemoteException, DatabaseException {
		// Like the other list getters below, gives the distinct non-null values of one SCPA_LOT
		// column, in sorted order.
		return column("SELECT DISTINCT SUBLOT_TYPE FROM SCPA_LOT WHERE SUBLOT_TYPE IS NOT NULL ORDER BY SUBLOT_TYPE");
	}

	public Vector<String> _getOperationForRoute(String routeID) throws RemoteException, DatabaseException {
		return column("SELECT OP_NO FROM SCPA_ROUTE_OPERATION WHERE ROUTE_ID = ? ORDER BY OP_NO", routeID);
	}

	public ArrayList<String> _getCustomerIDs() throws RemoteException, DatabaseException {
		return new ArrayList<String>(column("SELECT DISTINCT CUSTOMER_CODE FROM SCPA_LOT WHERE CUSTOMER_CODE IS NOT NULL ORDER BY CUSTOMER_CODE"));
	}

	public ArrayList<String> _getTechnologies() throws RemoteException, DatabaseException {
		return new ArrayList<String>(column("SELECT DISTINCT TECHNOLOGY FROM SCPA_LOT WHERE TECHNOLOGY IS NOT NULL ORDER BY TECHNOLOGY"));
	}

	public Vector<String> _getPriorities() throws RemoteException, DatabaseException {
		return column("SELECT DISTINCT PRIORITY_CLASS FROM SCPA_LOT WHERE PRIORITY_CLASS IS NOT NULL ORDER BY PRIORITY_CLASS");
	}

	/** The banks of the lots (the arguments, user and password of the caller, are not needed). */
	public ArrayList<String> _getAllBankIDs(String user, String password) throws DatabaseException, RemoteException {
		return new ArrayList<String>(column("SELECT DISTINCT BANK_ID FROM SCPA_LOT WHERE BANK_ID IS NOT NULL ORDER BY BANK_ID"));
	}

	public Vector<String> getRoutes() throws RemoteException, DatabaseException {
		return column("SELECT OBJ_ID FROM SCPA_OBJECT WHERE OBJ_TYPE = 'Route' ORDER BY OBJ_ID");
	}

	public String getRouteDescription(String routeID) throws RemoteException, DatabaseException {
		Vector<String> descriptions = column("SELECT DESCRIPTION FROM SCPA_OBJECT WHERE OBJ_TYPE = 'Route' AND OBJ_ID = ?", routeID);
		// An unknown route gives an empty description.
		return descriptions.isEmpty() ? "" : descriptions.get(0);
	}

	public Hashtable<String, String> getProductData(String productID) throws RemoteException, DatabaseException {
		List<Hashtable<String, String>> rows = rows("SELECT OBJ_ID AS PROD_ID, DESCRIPTION FROM SCPA_OBJECT WHERE OBJ_TYPE = 'Product' AND OBJ_ID = ?",
				productID);
		// Only the first matching row is used, and an unknown product gives an empty table. The
		// keys are PROD_ID and DESCRIPTION, and DESCRIPTION is absent when NULL.
		return rows.isEmpty() ? new Hashtable<String, String>() : rows.get(0);
	}

	/**
	 * The callers append the WHERE and ORDER BY clauses.
	 */
	private static final String LOT_COLUMNS = "SELECT L.LOT_ID, L.PROD_ID, L.MAIN_PD FROM SCPA_LOT L";

	/**
	 * Wafers are joined to their lot so that the lot filters under alias L work for wafers too.
	 */
	private static final String WAFER_COLUMNS = "SELECT W.LOT_ID, W.WAFER_ID, W.VIRT_WAFER_ID, CAST(W.WAFER_SLOT AS VARCHAR) AS WAFER_SLOT "
			+ "FROM SCPA_WAFER W JOIN SCPA_LOT L ON L.LOT_ID = W.LOT_ID";

	/**
	 * The lots (type Lot: lot id, product, route) or the wafers (type Wafer: lot, wafer, virtual
	 * wafer id, slot) of the lot or wafer ids ("*" wildcards).
	 */
	public ArrayList<Hashtable<String, String>> getLotForCriteria(String type, String[] lotsToMatch) throws RemoteException, DatabaseException {
		ArrayList<Hashtable<String, String>> result = new ArrayList<Hashtable<String, String>>();
		// One query per id, with the results joined in input order. A row matching two ids appears
		// twice.
		for (String id : lotsToMatch) {
			if ("Wafer".equals(type)) {
				// For wafers, an id may match either the lot id or the wafer id, so both
				// placeholders get the same pattern.
				result.addAll(rows(WAFER_COLUMNS + " WHERE L.LOT_ID LIKE ? OR W.WAFER_ID LIKE ? ORDER BY W.LOT_ID, W.WAFER_SLOT", like(id), like(id)));
			} else {
				result.addAll(rows(LOT_COLUMNS + " WHERE L.LOT_ID LIKE ? ORDER BY L.LOT_ID", like(id)));
			}
		}
		return result;
	}

	/**
	 * The lots or wafers (see getLotForCriteria) of the lots matching the selection of the criteria;
	 * with a value filter only those whose chosen parameters have a matching value. At most
	 * MaxResults rows.
	 */
	public ArrayList<Hashtable<String, String>> getLotsForCriteria(CriteriaObject c) throws RemoteException, DatabaseException {
		// "1 = 1" lets every filter be appended the same way, with AND.
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> values = new ArrayList<Object>();
		String[][] filters = { { "L.LOT_ID", c.getObjectID() }, { "L.SUBLOT_TYPE", c.getSubLot() }, { "L.PROD_ID", c.getProduct() },
				{ "L.MAIN_PD", c.getRoute() }, { "L.OP_NO", c.getOpNumber() }, { "L.CUSTOMER_CODE", c.getCustomerCode() }, { "L.BANK_ID", c.getBankID() },
				{ "L.TECHNOLOGY", c.getTechnology() }, { "L.ORDER_NUMBER", c.getOrderNumber() }, { "L.PRIORITY_CLASS", c.getPriorityClass() } };
		for (String[] filter : filters) {
			// Blank filters and a lone * are skipped. Other values are matched with LIKE after
			// like(), so a partial id needs an explicit *.
			if (filter[1] != null && filter[1].trim().length() > 0 && !"*".equals(filter[1].trim())) {
				where.append(" AND ").append(filter[0]).append(" LIKE ?");
				values.add(like(filter[1]));
			}
		}
		// Only these two exact hold states filter; any other value adds no condition.
		if ("ONHOLD".equals(c.getHoldState()) || "NOTONHOLD".equals(c.getHoldState())) {
			where.append(" AND L.HOLD_STATE = ?");
			values.add(c.getHoldState());
		}
		if ("Shipped".equals(c.getShippedState()) || "Not Shipped".equals(c.getShippedState())) {
			where.append(" AND L.SHIPPED = ?");
			// "Shipped" maps to Y and "Not Shipped" to N.
			values.add("Shipped".equals(c.getShippedState()) ? "Y" : "N");
		}
		// "0" selects empty lots and "greater 0" the rest; any other value adds no wafer count
		// filter.
		if ("0".equals(c.getWaferCount())) {
			where.append(" AND L.WAFER_COUNT = 0");
		} else if ("greater 0".equals(c.getWaferCount())) {
			where.append(" AND L.WAFER_COUNT > 0");
		}
		// Keeps only lots, or wafers matched by wafer id, that have a BRS_USERVARS row of the
		// object type whose value LIKE-matches. With all names chosen any parameter counts;
		// otherwise only the selected name does. Values are added in the same order as their ?
		// marks.
		if (c.isValueFilled()) {
			where.append(" AND EXISTS (SELECT 1 FROM BRS_USERVARS U WHERE U.BRUSERVAL_OWNCLASS = ? AND U.BRUSERVAL_OWNID = ")
					.append("Wafer".equals(c.getObjectType()) ? "W.WAFER_ID" : "L.LOT_ID").append(" AND U.BRUSERVAL_VALUE LIKE ?")
					.append(c.isAllObjectsNames() ? "" : " AND U.BRUSERVAL_NAME = ?").append(")");
			values.add(c.getObjectType());
			values.add(like(c.getValue()));
			if (!c.isAllObjectsNames()) {
				values.add(c.getObjectName());
			}
		}
		// LIMIT takes MaxResults but never less than 1, so a setting of 0 or below still returns
		// one row. Example: 500 gives LIMIT 500.
		String sql = ("Wafer".equals(c.getObjectType()) ? WAFER_COLUMNS + where + " ORDER BY W.LOT_ID, W.WAFER_SLOT" : LOT_COLUMNS + where
				+ " ORDER BY L.LOT_ID") + " LIMIT " + Math.max(1, getRuntime().getRuntimeNumber(SCPA_MAX_RESULTS));
		return new ArrayList<Hashtable<String, String>>(rows(sql, values.toArray()));
	}

	/** The route, operation and its description of each lot: lot id to MAIN_PD, PD and PD_DESCRIPTION. */
	public Hashtable<String, Hashtable<String, String>> _getPDInfoForLots(String[] lotNames) throws DatabaseException, RemoteException {
		Hashtable<String, Hashtable<String, String>> info = new Hashtable<String, Hashtable<String, String>>();
		for (String lot : lotNames) {
			for (Hashtable<String, String> row : rows("SELECT LOT_ID, MAIN_PD, PD, PD_DESCRIPTION FROM SCPA_LOT WHERE LOT_ID = ?", lot)) {
				// LOT_ID is removed from the row before it is stored, so each value table holds
				// only MAIN_PD, PD and PD_DESCRIPTION, minus any NULLs. A lot not in SCPA_LOT gets
				// no entry.
				info.put(row.remove("LOT_ID"), row);
			}
		}
		return info;
	}

	/** The ports of the tools with their Push and Pull script parameters. */
	public Map<String, EqpData> getPortsToEqp(List<String> eqpIDs) throws RemoteException, DatabaseException {
		Map<String, EqpData> eqps = new LinkedHashMap<String, EqpData>();
		for (String eqp : eqpIDs) {
			// Ports come in SEQ_NO order. Push and Pull are the tool's Eqp script parameters of
			// those names.
			Vector<String> ports = column("SELECT PORT_ID FROM SCPA_EQP_PORT WHERE EQP_ID = ? ORDER BY SEQ_NO", eqp);
			eqps.put(eqp, new EqpData(eqp, ports, parameter("Eqp", eqp, "Push"), parameter("Eqp", eqp, "Pull")));
		}
		return eqps;
	}

	private String parameter(String type, String id, String name) throws DatabaseException {
		// COALESCE turns a NULL value into "", so a NULL value and a missing row both give the
		// empty string.
		Vector<String> values = column("SELECT COALESCE(BRUSERVAL_VALUE, '') FROM BRS_USERVARS WHERE BRUSERVAL_OWNCLASS = ? AND BRUSERVAL_OWNID = ? "
				+ "AND BRUSERVAL_NAME = ?", type, id, name);
		return values.isEmpty() ? "" : values.get(0);
	}

	// ------------------------------------------------------------------ VAMOS control

	public ArrayList<VamosCtrlData> _getControlData() throws RemoteException, DatabaseException {
		ArrayList<VamosCtrlData> list = new ArrayList<VamosCtrlData>();
		// SELECT * makes every column a row key. Missing or NULL columns default to empty strings.
		for (Hashtable<String, String> row : rows("SELECT * FROM SCPA_VAMOS_CTRL ORDER BY DISPLAY, EQUIPMENT")) {
			VamosCtrlData data = new VamosCtrlData();
			data.setDisplay(row.getOrDefault("DISPLAY", ""));
			data.setEquipment(row.getOrDefault("EQUIPMENT", ""));
			// The original display and equipment keep the row's key, so a later save can delete
			// the old row if the key is edited.
			data.setOrigDisplay(data.getDisplay());
			data.setOrigEquipment(data.getEquipment());
			data.setPortList(row.getOrDefault("PORT_LIST", ""));
			data.setLayout(row.getOrDefault("LAYOUT", ""));
			data.setButtons(row.getOrDefault("BUTTONS", ""));
			data.setLogLevel(row.getOrDefault("LOG_LEVEL", ""));
			data.setOrientation(row.getOrDefault("ORIENTATION", ""));
			data.setClaimMemo(row.getOrDefault("CLAIM_MEMO", ""));
			data.setClaimUser(row.getOrDefault("CLAIM_USER", ""));
			data.setClaimTime(row.getOrDefault("CLAIM_TIME", ""));
			list.add(data);
		}
		return list;
	}

	/**
	 * Saves the rows (a row whose display or equipment changed replaces its original row) with the
	 * claim memo and user, then writes the VAMOS configuration file (VamosCfgFile) if
	 * WriteVamosCfgFile is set.
	 */
	public void _saveControlData(ArrayList<VamosCtrlData> controlData, String claimMemo, String user) throws RemoteException, DatabaseException {
		String now = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
		try (Connection con = connection()) {
			con.setAutoCommit(false);
			try {
				for (VamosCtrlData data : controlData) {
					// A row with an original display is deleted under its old key, then reinserted
					// under its possibly changed key. A new row without one is only upserted.
					if (data.getOrigDisplay() != null && data.getOrigDisplay().length() > 0) {
						update(con, "DELETE FROM SCPA_VAMOS_CTRL WHERE DISPLAY = ? AND EQUIPMENT = ?", data.getOrigDisplay(), data.getOrigEquipment());
					}
					// The upsert is keyed on the trimmed DISPLAY and EQUIPMENT, so it also covers
					// a new row whose key already exists. Every row in the save gets the same
					// memo, user and time.
					update(con, "INSERT INTO SCPA_VAMOS_CTRL (DISPLAY, EQUIPMENT, PORT_LIST, LAYOUT, BUTTONS, LOG_LEVEL, ORIENTATION, CLAIM_MEMO, "
							+ "CLAIM_USER, CLAIM_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (DISPLAY, EQUIPMENT) DO UPDATE SET PORT_LIST = "
							+ "EXCLUDED.PORT_LIST, LAYOUT = EXCLUDED.LAYOUT, BUTTONS = EXCLUDED.BUTTONS, LOG_LEVEL = EXCLUDED.LOG_LEVEL, ORIENTATION = "
							+ "EXCLUDED.ORIENTATION, CLAIM_MEMO = EXCLUDED.CLAIM_MEMO, CLAIM_USER = EXCLUDED.CLAIM_USER, CLAIM_TIME = EXCLUDED.CLAIM_TIME",
							data.getDisplay().trim(), data.getEquipment().trim(), data.getPortList(), data.getLayout(), data.getButtons(), data.getLogLevel(),
							data.getOrientation(), claimMemo, user, now);
				}
				// One commit covers all rows; any SQL error rolls back the whole save.
				con.commit();
			} catch (SQLException e) {
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			LOG.error("VAMOS control data not written", e);
			throw new DatabaseException(e.getMessage(), e);
		}
		// The file is written only after a successful commit, from a fresh read of the table.
		writeVamosConfiguration();
	}

	public void _deleteControlData(ArrayList<VamosCtrlData> controlData) throws RemoteException, DatabaseException {
		try (Connection con = connection()) {
			for (VamosCtrlData data : controlData) {
				// Uses the original key when there is one, so a row whose key was edited but not
				// saved is still found. Deletes run one by one in the connection's default
				// auto-commit mode.
				boolean orig = data.getOrigDisplay() != null && data.getOrigDisplay().length() > 0;
				update(con, "DELETE FROM SCPA_VAMOS_CTRL WHERE DISPLAY = ? AND EQUIPMENT = ?", orig ? data.getOrigDisplay() : data.getDisplay(),
						orig ? data.getOrigEquipment() : data.getEquipment());
			}
		} catch (SQLException e) {
			LOG.error("VAMOS control data not deleted", e);
			throw new DatabaseException(e.getMessage(), e);
		}
		writeVamosConfiguration();
	}

	private void writeVamosConfiguration() throws DatabaseException {
		String file = getRuntime().getRuntimeString(SCPA_VAMOS_CFG_FILE);
		// Writes only when WriteVamosCfgFile is "true" (in any letter case) and a file name is
		// set.
		if ("true".equalsIgnoreCase(getRuntime().getRuntimeString(SCPA_VAMOS_WRITE_CFG_FILE)) && file != null && file.length() > 0) {
			new VamosXMLParser(_getControlDataUnchecked(), file).saveXMLDocument();
		}
	}

	private ArrayList<VamosCtrlData> _getControlDataUnchecked() throws DatabaseException {
		try {
			// _getControlData declares RemoteException, which is wrapped here so callers of
			// writeVamosConfiguration only see DatabaseException.
			return _getControlData();
		} catch (RemoteException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/** The object types of the script parameters (ParamTypes setting, ";"-separated). */
	public String[] _getParamTypes() throws RemoteException {
		// Splits on ";" together with the whitespace around it, after trimming. Example: "Lot ;
		// Wafer;Eqp" gives Lot, Wafer and Eqp. An empty setting gives one empty string.
		return getRuntime().getRuntimeString(SCPA_PARAM_TYPES).trim().split("\\s*;\\s*");
	}
}
