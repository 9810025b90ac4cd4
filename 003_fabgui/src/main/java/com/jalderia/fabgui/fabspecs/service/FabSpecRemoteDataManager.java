package com.jalderia.fabgui.fabspecs.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.FabSpecUserObject;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.data.ParameterObject;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.LotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.rmi.SecurityServiceClient;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Server side of the spec service. Lots, their current operation (PD) and logical recipe, and the
 * user data (UDATA) that name the specifications of a PD or logical recipe come from SiView (the
 * MES manager); the spec documents with their keywords and meta data from the spec system's
 * catalogue (FABSPEC_DOCUMENT, FABSPEC_KEYWORD); the ERFs of a lot from the EMS tables
 * (ERF_SPEC_LOT, V_REPORT_ERF).
 */
public class FabSpecRemoteDataManager extends AbstractRemoteService implements FabSpecRemoteDataInterface, FabSpecConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(FabSpecRemoteDataManager.class);

	/** The login data of the users' open spec windows, by context. */
	private final Map<String, FabSpecUserObject> userContexts = new ConcurrentHashMap<String, FabSpecUserObject>();

	public FabSpecRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
		super(runtime);
	}

	public String _getServiceName() throws RemoteException {
		return theSERVICE;
	}

	// ------------------------------------------------------------------ SiView

	private RMT runMES(RMT tx) throws UIException {
		try {
			// The registry is looked up on every call, so a changed MesRegistry setting takes
			// effect without a restart. Any failure, including the lookup or the cast, becomes a
			// ServiceExecutionException.
			return ((IMESResource) RMIBinding.lookup(getRuntime().getRuntimeString("MesRegistry"))).runMES(tx);
		} catch (Exception e) {
			LOG.error("MES call " + tx.getRMTCode() + " failed", e);
			throw new ServiceExecutionException(theSERVICE, "MES call " + tx.getRMTCode() + " failed", e);
		}
	}

	/** The lot's information, or null if SiView does not know it. */
	private LotInfo lotInfo(String lotID, String user, String pwd) throws UIException {
		// Only the first returned lot is used; a failed transaction or an empty result gives null.
		TxLotInfoInq tx = (TxLotInfoInq) runMES(new TxLotInfoInq(new SiViewUser(user, pwd), new String[] { lotID }, true));
		return tx.returnedSuccessfully() && tx.getLotInfo() != null && tx.getLotInfo().length > 0 ? tx.getLotInfo()[0] : null;
	}

	private static String id(ObjectIdentifier oid) {
		// A missing identifier is reported as "".
		return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
	}

	/** Product, route, current operation (PD) and logical recipe (LRCP) of the lot. */
	public ParameterObject _getParameters(String lotID, String user, String pwd) throws RemoteException, ServiceConnectionException, UIException {
		LotInfo lot = lotInfo(lotID, user, pwd);
		ParameterObject parameters = new ParameterObject();
		// An unknown lot is not an exception: callers must check the return code.
		if (lot == null) {
			parameters.setReturnCode(ParameterObject.NO_INFORMATION_AVAILABLE);
			parameters.setReturnMessage("lot " + lotID + " not found");
			return parameters;
		}
		parameters.addValue2Object(PRODUCT_EC, id(lot.getStrLotProductInfo().getProductID()));
		parameters.addValue2Object(MAIN_PD_VERSION, id(lot.getStrLotOperationInfo().getRouteID()));
		parameters.addValue2Object(PD, id(lot.getStrLotOperationInfo().getOperationID()));
		parameters.addValue2Object(LRCP, id(lot.getStrLotRecipeInfo().getLogicalRecipeID()));
		return parameters;
	}

	/** The current operation (PD) and logical recipe (LRCP) of the lot, the keys of spec class C05. */
	public ParameterObject _getC05Parameters(String lotID, String user, String pwd) throws RemoteException, UIException, ServiceConnectionException {
		LotInfo lot = lotInfo(lotID, user, pwd);
		ParameterObject parameters = new ParameterObject();
		if (lot == null) {
			parameters.setReturnCode(ParameterObject.NO_INFORMATION_AVAILABLE);
			parameters.setReturnMessage("lot " + lotID + " not found");
			return parameters;
		}
		parameters.addValue2Object(PD, id(lot.getStrLotOperationInfo().getOperationID()));
		parameters.addValue2Object(LRCP, id(lot.getStrLotRecipeInfo().getLogicalRecipeID()));
		return parameters;
	}

	public boolean _exitstsLotID(String lotID, String user, String pwd) throws UIException, RemoteException {
		return lotInfo(lotID, user, pwd) != null;
	}

	/** The user data of a SiView object (class PD or LRCP), name to value. */
	public HashMap _getUData(String className, String objectName, String user, String pwd) throws RemoteException, UIException,
			ServiceConnectionException {
		AMD_TxGetUDATAInq tx = (AMD_TxGetUDATAInq) runMES(new AMD_TxGetUDATAInq(new SiViewUser(user, pwd), className, objectName));
		HashMap<String, String> udata = new HashMap<String, String>();
		// An unsuccessful transaction yields an empty map, not an error. If a name repeats, its
		// later value wins.
		if (tx.returnedSuccessfully() && tx.getUDATA_NameValue() != null) {
			for (AMD_NameVal_Info_struct_FabGUI value : tx.getUDATA_NameValue()) {
				udata.put(value.getAMD_Name_Info(), value.getAMD_Value_Info());
			}
		}
		return udata;
	}

	/** True if SiView has user data for the logical recipe (asked as the SiViewUser setting). */
	public boolean _exitstsLogRecipe(String logicalRecipe) throws RemoteException {
		try {
			// This runs with the service's own SiView account, not the caller's. An empty map,
			// which a failed call also produces, reads as "does not exist".
			return !_getUData(LRCP, logicalRecipe, getRuntime().getRuntimeString("SiViewUser"), getRuntime().getRuntimeString("SiViewPassword"))
					.isEmpty();
		} catch (UIException e) {
			// Wrapped because this method declares only RemoteException.
			throw new RemoteException(e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ spec catalogue

	private Connection connection() throws SQLException {
		RuntimeParameter runtime = getRuntime();
		// Each call opens a new connection; the callers close it with try-with-resources.
		return DriverManager.getConnection(runtime.getRuntimeString("JdbcUrl"), runtime.getRuntimeString("JdbcUser"),
				runtime.getRuntimeString("JdbcPassword"));
	}

	private static final String DOCUMENT_COLUMNS = "SELECT D.LOCATION, D.CLASS_CODE, D.NAME, D.VERSION, D.TITLE, D.MODULE, D.AUTHOR, "
			+ "D.APPROVAL_DATE, D.CATEGORY FROM FABSPEC_DOCUMENT D";

	/**
	 * The column positions must follow the order of DOCUMENT_COLUMNS; TITLE is stored as
	 * titleShort.
	 */
	private static LocalSpecIdObject document(ResultSet rs) throws SQLException {
		LocalSpecIdObject spec = new LocalSpecIdObject();
		spec.setLocation(rs.getString(1));
		spec.setClassCode(rs.getString(2));
		spec.setName(rs.getString(3));
		spec.setVersion(rs.getString(4));
		spec.setTitleShort(rs.getString(5));
		spec.setModule(rs.getString(6));
		spec.setAuthor(rs.getString(7));
		spec.setApprovalDate(rs.getString(8));
		spec.setCategory(rs.getString(9));
		return spec;
	}

	/**
	 * The current versions of the documents of the class whose keywords match all given keyword
	 * pairs (case-insensitive, "*" wildcards), in spec id order.
	 */
	public LocalSpecIdObject[] _findDocumentsByKeyword(String location, String classCode, LocalKeywordObject keywords) throws RemoteException,
			UIException {
		// Each keyword pair adds its own EXISTS clause, so all pairs must match. With no pairs,
		// every current document of the class is returned.
		StringBuilder sql = new StringBuilder(DOCUMENT_COLUMNS + " WHERE D.LOCATION = ? AND D.CLASS_CODE = ? AND D.CURRENT_VERSION = 'Y'");
		List<String> values = new ArrayList<String>();
		values.add(location);
		values.add(classCode);
		for (int i = 0; i < keywords.getLength(); i++) {
			sql.append(" AND EXISTS (SELECT 1 FROM FABSPEC_KEYWORD K WHERE K.LOCATION = D.LOCATION AND K.CLASS_CODE = D.CLASS_CODE AND K.NAME = D.NAME "
					+ "AND K.VERSION = D.VERSION AND K.KEYWORD = ? AND UPPER(K.VALUE) LIKE UPPER(?) ESCAPE '\\')");
			values.add(keywords.getName(i));
			// % and _ are escaped before * becomes %, so only the user's asterisks act as
			// wildcards: "*50%_a*" becomes "%50\%\_a%".
			values.add(keywords.getValue(i).trim().replace("%", "\\%").replace("_", "\\_").replace('*', '%'));
		}
		// Location and class code are fixed by the WHERE clause, so name order gives spec id order
		// here.
		sql.append(" ORDER BY D.NAME");
		List<LocalSpecIdObject> specs = new ArrayList<LocalSpecIdObject>();
		try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql.toString())) {
			// Values are bound in the same order as their placeholders were appended.
			for (int i = 0; i < values.size(); i++) {
				ps.setString(i + 1, values.get(i));
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					specs.add(document(rs));
				}
			}
		} catch (SQLException e) {
			LOG.error("Document search failed", e);
			throw new ServiceExecutionException(theSERVICE, e.getMessage(), e);
		}
		return specs.toArray(new LocalSpecIdObject[specs.size()]);
	}

	/**
	 * The meta data of the spec (its version, or the current one if it has none); the category the
	 * caller gave is kept. Empty if the catalogue does not know the spec.
	 */
	public LocalSpecIdObject[] _getMetaData(LocalSpecIdObject spec, String toolGroupID) throws RemoteException, UIException {
		// A spec with a version asks for exactly that version; otherwise the row flagged current
		// is used. If several rows match, only the first is read.
		String sql = DOCUMENT_COLUMNS + " WHERE D.LOCATION = ? AND D.CLASS_CODE = ? AND D.NAME = ? AND "
				+ (spec.hasVersion() ? "D.VERSION = ?" : "D.CURRENT_VERSION = 'Y'");
		try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql)) {
			ps.setString(1, spec.getLocation());
			ps.setString(2, spec.getClassCode());
			ps.setString(3, spec.getName());
			if (spec.hasVersion()) {
				ps.setString(4, spec.getVersion());
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return new LocalSpecIdObject[0];
				}
				LocalSpecIdObject meta = document(rs);
				// A non-empty category from the caller replaces the catalogue's.
				if (spec.getCategory() != null && spec.getCategory().length() > 0) {
					meta.setCategory(spec.getCategory());
				}
				return new LocalSpecIdObject[] { meta };
			}
		} catch (SQLException e) {
			LOG.error("Meta data of " + spec.getDisplayName() + " not read", e);
			throw new ServiceExecutionException(theSERVICE, e.getMessage(), e);
		}
	}

	/**
	 * The ERFs of a lot: the ERF spec id, the operation numbers where it splits off and merges
	 * back, and its status (active while attached to the lot, done after).
	 */
	public LocalSpecIdObject[] _getErfIDs(String lotID, String user, String pwd) throws Exception {
		List<LocalSpecIdObject> erfs = new ArrayList<LocalSpecIdObject>();
		// The LEFT JOIN keeps ERFs that have no V_REPORT_ERF row; their split and merge operations
		// stay empty. Several view rows for one spec revision list that ERF several times. SQL
		// failures propagate as they are, unlike in the other catalogue queries.
		try (Connection con = connection(); PreparedStatement ps = con.prepareStatement("SELECT L.SPECID, L.SPECREV, E.ERF_START_OPENO, "
				+ "E.ERF_END_OPENO, L.DETACH_TS FROM ERF_SPEC_LOT L LEFT JOIN V_REPORT_ERF E ON E.SPECID = L.SPECID AND E.SPECREV = L.SPECREV "
				+ "WHERE L.LOTNUMBER = ? ORDER BY L.SPECID, L.SPECREV")) {
			ps.setString(1, lotID);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					LocalSpecIdObject erf = new LocalSpecIdObject();
					// The id is spec id and revision joined by a dash: "E123" and "2" give
					// "E123-2".
					erf.setErfid(rs.getString(1) + "-" + rs.getString(2));
					erf.setLowSplitOp(rs.getString(3) == null ? "" : rs.getString(3));
					erf.setHigMergeOp(rs.getString(4) == null ? "" : rs.getString(4));
					// A detach timestamp marks the ERF as DONE; without one it is still ACTIVE.
					erf.setStatus(rs.getTimestamp(5) == null ? ACTIVE : DONE);
					erfs.add(erf);
				}
			}
		}
		return erfs.toArray(new LocalSpecIdObject[erfs.size()]);
	}

	/** The page of the ERF in the ERF spec system: the ErfSpecUrl setting with [erfid] replaced. */
	public URL _callErfSpecSystem(String erfID) throws UIException, RemoteException {
		try {
			// Every "[erfid]" in the setting is replaced, and the id is inserted as given.
			return new URL(getRuntime().getRuntimeString("ErfSpecUrl").replace("[erfid]", erfID));
		} catch (MalformedURLException e) {
			throw new ServiceExecutionException(theSERVICE, "Bad ErfSpecUrl setting", e);
		}
	}

	// ------------------------------------------------------------------ users and settings

	public String _setUserData2SecurityService(String user, String pwd) throws RemoteException, ServiceConnectionException, UIException {
		SecurityServiceClient client = new SecurityServiceClient(getRuntime().getRuntimeString(SPEC_SECURITY_SERVICE));
		String key = getRuntime().getRuntimeString(SPEC_PRIVATE_KEY);
		// Without a private key setting, the login data are created by the two-argument variant.
		UserLoginDataInterface data = key == null || key.length() == 0 ? client.createUserLoginDataObject(user, pwd)
				: client.createUserLoginDataObject(user, pwd, key);
		String token = data == null ? null : client.setUserLoginData(data);
		// Missing login data and an empty token are both reported as an unavailable service.
		if (token == null || token.length() == 0) {
			throw new ServiceExecutionException(theSERVICE, "Security service not available");
		}
		return token;
	}

	public void _addUserContext(String userName, FabSpecUserObject user) throws UIException, RemoteException {
		userContexts.put(userName, user);
	}

	public void _removeUserContext(String userName) throws UIException, RemoteException {
		userContexts.remove(userName);
	}

	public FabSpecConfiguration getConfiguration() throws RemoteException {
		RuntimeParameter runtime = getRuntime();
		return new FabSpecConfiguration(runtime.getRuntimeString(SPEC_PCMS_SOAP_SPEC_CLASSES), runtime.getRuntimeString(SPEC_PCMS_SOAP_SPEC_DEFAULT),
				runtime.getRuntimeString(SPEC_PCMS_SOAP_KEYWORDS));
	}
}
