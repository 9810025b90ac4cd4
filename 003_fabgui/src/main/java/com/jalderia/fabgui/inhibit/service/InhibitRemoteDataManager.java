/*
 * Serves the inhibit windows on the server side. It reads inhibits, recipes, chambers, users and
 * sub lot types through JDBC work units, and reads tools and locations from the location service.
 * Create, cancel, reason code and tool group requests go to the MES through an RMI lookup. After
 * the MES accepts a create or cancel, the change is written to the INHB tables, which the waitFor
 * methods poll. Updates are passed to InhibitUpdateService, and configuration and the security
 * token come from runtime settings.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.InhibitToolsQueryParameter;
import com.jalderia.fabgui.inhibit.data.InhibitUpdateOperationParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.data.SiViewException;
import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.inhibit.util.ExpressionMatcher;
import com.jalderia.fabgui.inhibit.util.Helper;
import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.TxEntityInhibitCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxEntityInhibitReq;
import com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.rmi.SecurityServiceClient;
import com.jalderia.fabgui.server.db.DataSourceWork;
import com.jalderia.fabgui.services.api.InhibitService;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the inhibit service. Inhibits, their history and the master data are read from
 * the database (INHB_* tables, see sql/inhibit.sql), tools and locations from the location
 * service; creating, cancelling and the reason codes go to SiView through the MES manager
 * (MesRegistry), and what SiView accepted is entered into the database the windows read.
 */
public class InhibitRemoteDataManager extends AbstractRemoteService implements IInhibitRemoteDataInterface, InhibitConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(InhibitRemoteDataManager.class);

	/** The SiView code category of the inhibit reason codes. */
	static final String REASON_CODE_CATEGORY = "ReasonCodeCategory";

	private final DataSource dataSource;

	private final LocationService locationService;

	private final InhibitService updateService;

	public InhibitRemoteDataManager(RuntimeParameter runtime, DataSource dataSource, LocationService locationService) throws RemoteException {
		super(runtime);
		this.dataSource = dataSource;
		this.locationService = locationService;
		// Updates take a separate path through this service, which uses the same data source.
		this.updateService = new InhibitUpdateService(dataSource);
	}

	public String _getServiceName() throws RemoteException {
		return SERVICE_INHB;
	}

	// ------------------------------------------------------------------ SiView

	private RMT runMES(RMT tx) throws SiViewException {
		try {
			IMESResource mes = (IMESResource) RMIBinding.lookup(getRuntime().getRuntimeString("MesRegistry"));
			return mes.runMES(tx);
		} catch (Exception e) {
			LOG.error("MES call " + tx.getRMTCode() + " failed", e);
			throw new SiViewException("MES call " + tx.getRMTCode() + " failed: " + e.getMessage(), e);
		}
	}

	public HashMap<String, String> getReasonCodes(String user, String password) throws RemoteException, UIException, SiViewException {
		TxReasonListInq tx = (TxReasonListInq) runMES(new TxReasonListInq(user, password, getRuntime().getRuntimeString(REASON_CODE_CATEGORY)));
		if (!tx.returnedSuccessfully()) {
			throw new SiViewException(tx.getMsgLine());
		}
		// The ignore list is split at commas or semicolons, with surrounding spaces removed, so
		// "A1, B2;C3" ignores A1, B2 and C3.
		List<String> ignored = Arrays.asList(getRuntime().getRuntimeString(IGNORE_REASON_CODES).trim().split("\\s*[,;]\\s*"));
		// Maps each code id to its description. If an id repeats, its last description is kept.
		HashMap<String, String> codes = new HashMap<String, String>();
		if (tx.getReasonCodeAttributes() != null) {
			for (ReasonCodeAttributes code : tx.getReasonCodeAttributes()) {
				if (!ignored.contains(code.getReasonCodeID().getIdentifier())) {
					codes.put(code.getReasonCodeID().getIdentifier(), code.getCodeDescription());
				}
			}
		}
		return codes;
	}

	/**
	 * Entities are sent with their real class names. A blank start time becomes now, and the
	 * change time is always now. If the MES rejects the request, its codes are returned without an
	 * id and nothing is written.
	 */
	public SerializableSiViewReturn createInhibit(String user, String password, SerializableInhibit inh) throws RemoteException, UIException,
			SiViewException {
		List<EntityIdentifier> entities = new ArrayList<EntityIdentifier>();
		for (SerializableInhibitEntity entity : inh.getEntities()) {
			entities.add(new EntityIdentifier(entity.getRealClassname(), new ObjectIdentifier(entity.getEntityId(), ""), entity.getEntityattrib()));
		}
		String now = Helper.getformatedDate(new Date());
		String start = isEmpty(inh.getStarttime()) ? now : inh.getStarttime();
		EntityInhibitAttributes attributes = new EntityInhibitAttributes(entities.toArray(new EntityIdentifier[0]),
				inh.getSublots().toArray(new String[0]), start, inh.getEndtime(), inh.getReasoncode(), "", inh.getClaimmemo(),
				new ObjectIdentifier(user, ""), now);
		TxEntityInhibitReq tx = (TxEntityInhibitReq) runMES(new TxEntityInhibitReq(user, password, attributes, inh.getClaimmemo()));
		if (!tx.returnedSuccessfully()) {
			return new SerializableSiViewReturn(tx.getReturnCode(), tx.getMsgLine(), tx.getMsgCode(), null);
		}
		// Copied into final locals because the anonymous work unit below reads them.
		final ObjectIdentifier inhibitId = tx.getInhibitInfo().getInhibitID();
		final SerializableInhibit created = inh;
		final String owner = user;
		final String startTime = start;
		final String changeTime = now;
		try {
			new DataSourceWork<Void>(dataSource) {
				protected Void execute(Connection con) throws SQLException {
					insertInhibit(con, inhibitId, created, owner, startTime, changeTime);
					return null;
				}
			}.run();
		} catch (SQLException e) {
			// The inhibit now exists in the MES but not in the tables. The return carries code
			// "-1" and the SQL message, yet still the new id.
			LOG.error("Inhibit " + inhibitId.getIdentifier() + " created in SiView but not recorded", e);
			return new SerializableSiViewReturn("-1", e.getMessage(), "", inhibitId.getIdentifier());
		}
		return new SerializableSiViewReturn(tx.getReturnCode(), tx.getMsgLine(), tx.getMsgCode(), inhibitId.getIdentifier());
	}

	/**
	 * Writes the inhibit row, then one row per entity, then one row per sub lot type. Entities are
	 * renumbered from 0 in list order. The inhibit owner and the estimated release time start out
	 * empty.
	 */
	private static void insertInhibit(Connection con, ObjectIdentifier inhibitId, SerializableInhibit inh, String owner, String start,
			String changeTime) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO INHB_INHIBIT (INHIBIT_ID, INHIBIT_OBJ, OWNER_ID, START_TIME, END_TIME, "
				+ "CHANGE_TIME, REASON_CODE, CLAIM_MEMO, INHIBIT_OWNER, ESTIMATED_RELEASE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, inhibitId.getIdentifier());
			ps.setString(2, inhibitId.getStringifiedObjectReference());
			ps.setString(3, owner);
			ps.setString(4, start);
			ps.setString(5, inh.getEndtime());
			ps.setString(6, changeTime);
			ps.setString(7, inh.getReasoncode());
			ps.setString(8, inh.getClaimmemo());
			ps.setString(9, "");
			ps.setString(10, "");
			ps.executeUpdate();
		}
		try (PreparedStatement ps = con.prepareStatement(
				"INSERT INTO INHB_INHIBIT_ENTITY (INHIBIT_ID, SEQ_NO, CLASS_NAME, ENTITY_ID, ENTITY_ATTRIB, PD_ID) VALUES (?, ?, ?, ?, ?, ?)")) {
			int seq = 0;
			for (SerializableInhibitEntity entity : inh.getEntities()) {
				ps.setString(1, inhibitId.getIdentifier());
				ps.setInt(2, seq++);
				// the database reports operations as routes with the operation number as attribute
				ps.setString(3, "Route / Operation".equals(entity.getClassname()) ? "Route" : entity.getClassname());
				ps.setString(4, entity.getEntityId());
				ps.setString(5, entity.getEntityattrib());
				ps.setString(6, entity.getPdId());
				ps.addBatch();
			}
			ps.executeBatch();
		}
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO INHB_INHIBIT_SUBLOT (INHIBIT_ID, SUBLOT_TYPE) VALUES (?, ?)")) {
			for (String sublot : inh.getSublots()) {
				ps.setString(1, inhibitId.getIdentifier());
				ps.setString(2, sublot);
				ps.addBatch();
			}
			ps.executeBatch();
		}
	}

	public SerializableSiViewReturn cancelInhibit(final String user, String password, final SerializableInhibit inh, final String reasonCode,
			final String comment) throws RemoteException, UIException, SiViewException {
		// The MES is addressed with both the inhibit id and the object reference loaded from the
		// database.
		EntityInhibitInfo info = new EntityInhibitInfo.Builder().setInhibitID(new ObjectIdentifier(inh.getInhibitId(), inh.getInhibitObj())).build();
		TxEntityInhibitCancelReq tx = (TxEntityInhibitCancelReq) runMES(new TxEntityInhibitCancelReq(user, password,
				new ObjectIdentifier(reasonCode), new EntityInhibitInfo[] { info }, comment));
		// The database is only changed after the MES accepts. Setting CANCEL_TIME moves the
		// inhibit from the active list to the history, using the server's clock.
		if (tx.returnedSuccessfully()) {
			try {
				new DataSourceWork<Integer>(dataSource) {
					protected Integer execute(Connection con) throws SQLException {
						try (PreparedStatement ps = con.prepareStatement("UPDATE INHB_INHIBIT SET CANCEL_REASON_CODE = ?, CANCEL_CLAIM_MEMO = ?, "
								+ "CANCEL_TIME = ?, CANCEL_USER = ? WHERE INHIBIT_ID = ?")) {
							ps.setString(1, reasonCode);
							ps.setString(2, comment);
							ps.setString(3, Helper.getformatedDate(new Date()));
							ps.setString(4, user);
							ps.setString(5, inh.getInhibitId());
							return ps.executeUpdate();
						}
					}
				}.run();
			} catch (SQLException e) {
				LOG.error("Inhibit " + inh.getInhibitId() + " cancelled in SiView but not recorded", e);
				// The same "-1" return as in createInhibit, with the inhibit id.
				return new SerializableSiViewReturn("-1", e.getMessage(), "", inh.getInhibitId());
			}
		}
		return new SerializableSiViewReturn(tx.getReturnCode(), tx.getMsgLine(), tx.getMsgCode(), inh.getInhibitId());
	}

	/**
	 * The tools of a tool group: the values of the group's SiView user data items named "Tools"
	 * (comma or "|" separated).
	 */
	public List<String> getToolsFromUDATA(InhibitToolsQueryParameter queryParameter) throws RemoteException {
		// The query runs as the service user from the runtime settings, not as the person using
		// the window.
		SiViewUser user = new SiViewUser(getRuntime().getRuntimeString("SiViewUser"), getRuntime().getRuntimeString("SiViewPassword"));
		List<String> tools = new ArrayList<String>();
		try {
			AMD_TxGetUDATAInq tx = (AMD_TxGetUDATAInq) runMES(new AMD_TxGetUDATAInq(user, "TOOLGROUP", queryParameter.getToolgroup()));
			if (tx.returnedSuccessfully() && tx.getUDATA_NameValue() != null) {
				for (AMD_NameVal_Info_struct_FabGUI value : tx.getUDATA_NameValue()) {
					if ("Tools".equals(value.getAMD_Name_Info())) {
						// Splits at commas or "|" and drops empty pieces, so "T1, T2|T3" gives T1,
						// T2 and T3. A failed transaction gives an empty list.
						for (String tool : value.getAMD_Value_Info().split("\\s*[,|]\\s*")) {
							if (tool.length() > 0) {
								tools.add(tool);
							}
						}
					}
				}
			}
		} catch (SiViewException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		return tools;
	}

	public SerializableSiViewUpdateResult updateInhibit(InhibitUpdateOperationParameter parameter) throws RemoteException, UIException,
			MesCallFailedException, MesSystemException {
		return updateService.invokeUpdateInhibit(parameter);
	}

	// ------------------------------------------------------------------ database

	private <T> T run(DataSourceWork<T> work) throws DatabaseException {
		try {
			return work.run();
		} catch (SQLException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Binds the values to the "?" placeholders in order and returns the first column of every row.
	 */
	private List<String> strings(final String sql, final String... values) throws DatabaseException {
		return run(new DataSourceWork<List<String>>(dataSource) {
			protected List<String> execute(Connection con) throws SQLException {
				List<String> list = new ArrayList<String>();
				try (PreparedStatement ps = con.prepareStatement(sql)) {
					for (int i = 0; i < values.length; i++) {
						ps.setString(i + 1, values[i]);
					}
					try (ResultSet rs = ps.executeQuery()) {
						while (rs.next()) {
							list.add(rs.getString(1));
						}
					}
				}
				return list;
			}
		});
	}

	public List<String> getModuleList() throws RemoteException, UIException, DatabaseException {
		// Copied into an ArrayList so the caller gets a modifiable list.
		return new ArrayList<String>(Arrays.asList(locationService.getAllModuls()));
	}

	public List<SubLotType> getSubLotList() throws RemoteException, UIException, DatabaseException {
		return run(new DataSourceWork<List<SubLotType>>(dataSource) {
			protected List<SubLotType> execute(Connection con) throws SQLException {
				List<SubLotType> list = new ArrayList<SubLotType>();
				try (PreparedStatement ps = con.prepareStatement("SELECT NAME, DESCRIPTION FROM INHB_SUBLOT_TYPE ORDER BY NAME");
						ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						list.add(new SubLotType(rs.getString(1), rs.getString(2)));
					}
				}
				return list;
			}
		});
	}

	public List<SerializableInhibit> getInhibits(InhibitSearchParameter searchParameter) throws RemoteException, UIException, DatabaseException {
		// Fills in the server's data source and location service on the caller's parameter, which
		// the work unit then uses.
		searchParameter.setDataSource(dataSource);
		searchParameter.setLocationService(locationService);
		return run(new LoadInhibitListWork(searchParameter));
	}

	public List<SerializableInhibit> getHistInhibits(InhibitSearchParameter searchParameter) throws RemoteException, UIException, DatabaseException {
		searchParameter.setDataSource(dataSource);
		searchParameter.setLocationService(locationService);
		return run(new LoadHistoryInhibitListWork(searchParameter));
	}

	/**
	 * The main tools matching one of the equipment expressions, of the module and standing at the
	 * location ("*" or empty: any), each with its chambers.
	 */
	public List<SerializableEquipment> getEquipments(String[] equipmentId, String moduleId, String location) throws RemoteException,
			UIException, DatabaseException {
		// Starts from all tools, or from those at the location, keeps only the module's tools when
		// a module is set, and then keeps the tools that match any expression. Chambers are read
		// with one query per tool, and the order follows the location service.
		List<String> candidates = new ArrayList<String>(Arrays.asList(isAll(location) ? locationService.getAllEntities()
				: locationService.getEntitiesOfLocations(location)));
		if (!isAll(moduleId)) {
			candidates.retainAll(Arrays.asList(locationService.getEntitiesOfModul(moduleId)));
		}
		List<SerializableEquipment> equipments = new ArrayList<SerializableEquipment>();
		for (String tool : candidates) {
			if (matchesAny(equipmentId, tool)) {
				equipments.add(new SerializableEquipment(tool, strings("SELECT CHAMBER_ID FROM INHB_CHAMBER WHERE EQP_ID = ? ORDER BY CHAMBER_ID", tool)));
			}
		}
		return equipments;
	}

	/**
	 * The active machine recipes matching the recipe expression that are defined on at least one of
	 * the tools, each with the tools (of the given ones) it is defined on.
	 */
	public List<SerializableRecipe> getRecipeMatrix(final String[] equipmentId, String recipe) throws RemoteException, UIException,
			DatabaseException {
		// A blank recipe means "*". All active rows are read and filtered here, and a row counts
		// only for one of the given tools. With rows (R1, L1, T1), (R1, L1, T2) and (R2, L2, T3),
		// tools {T1, T2} and "R*", the result is R1 with L1 and [T1, T2]. When one recipe's rows
		// carry different logical recipes, the last row's value is kept.
		final ExpressionMatcher recipeMatcher = new ExpressionMatcher(isEmpty(recipe) ? "*" : recipe.trim());
		return run(new DataSourceWork<List<SerializableRecipe>>(dataSource) {
			protected List<SerializableRecipe> execute(Connection con) throws SQLException {
				Map<String, String> logical = new LinkedHashMap<String, String>();
				Map<String, List<String>> tools = new HashMap<String, List<String>>();
				try (PreparedStatement ps = con.prepareStatement(
						"SELECT MACHINE_RECIPE, LOGICAL_RECIPE, EQP_ID FROM INHB_RECIPE WHERE ACTIVE = 'Y' ORDER BY MACHINE_RECIPE, EQP_ID");
						ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						String machineRecipe = rs.getString(1);
						if (recipeMatcher.matches(machineRecipe) && Arrays.asList(equipmentId).contains(rs.getString(3))) {
							logical.put(machineRecipe, rs.getString(2));
							tools.computeIfAbsent(machineRecipe, k -> new ArrayList<String>()).add(rs.getString(3));
						}
					}
				}
				List<SerializableRecipe> recipes = new ArrayList<SerializableRecipe>();
				for (Map.Entry<String, String> entry : logical.entrySet()) {
					recipes.add(new SerializableRecipe(entry.getKey(), entry.getValue(), tools.get(entry.getKey())));
				}
				return recipes;
			}
		});
	}

	/**
	 * The active inhibits that concern one of the tools (tool, chamber or tool and recipe) or one of
	 * the recipes alone.
	 */
	public List<SerializableInhibit> getInhibitsOfEqpRec(String[] equipmentId, List<SerializableRecipe> recipeList) throws RemoteException,
			UIException, DatabaseException {
		// An empty parameter leaves every filter unset, so all active inhibits are loaded and
		// filtered here. An inhibit is kept if it is on any given main tool, or, when it names no
		// equipment or chamber, on any given recipe.
		InhibitSearchParameter all = new InhibitSearchParameter.Builder().build();
		all.setDataSource(dataSource);
		all.setLocationService(locationService);
		List<SerializableInhibit> result = new ArrayList<SerializableInhibit>();
		for (SerializableInhibit inh : run(new LoadInhibitListWork(all))) {
			boolean concerned = false;
			for (String tool : equipmentId) {
				concerned |= inh.isForMainTool(tool);
			}
			if (!inh.isEqpSpecific() && !inh.isChamberSpecific()) {
				for (SerializableRecipe recipe : recipeList) {
					concerned |= inh.isForRecipe(recipe.getMachineRecipe());
				}
			}
			if (concerned) {
				result.add(inh);
			}
		}
		return result;
	}

	public List<String> getLocationsOfModuleAndFac(String module, String facility) throws RemoteException, UIException, DatabaseException {
		List<String> locations = new ArrayList<String>();
		for (com.jalderia.fabgui.location.api.SerializableLocation location : isAll(module) ? locationService.getAllLocationObjects()
				: locationService.getLocationObjectsOfModul(module)) {
			// A blank facility, "*" or "ALL" lets every location of the module through.
			if (isAll(facility) || "ALL".equals(facility) || facility.equals(location.getFacility())) {
				locations.add(location.getName());
			}
		}
		return locations;
	}

	/**
	 * Waits until the database reports the state the change asked for: polls every PollDelay
	 * milliseconds, at most PollRefresh milliseconds long.
	 */
	private boolean waitFor(String sql, String... values) throws DatabaseException, InterruptedException {
		// A missing id returns false at once. Otherwise the query runs at least once and is
		// repeated every POLLDELAY milliseconds until it finds a row (true) or POLLREFRESH
		// milliseconds have passed (false). With 5000 and 1000, that is about six queries.
		if (values[0] == null || values[0].length() == 0) {
			return false;
		}
		long end = System.currentTimeMillis() + getRuntime().getRuntimeNumber(POLLREFRESH);
		while (true) {
			if (!strings(sql, values).isEmpty()) {
				return true;
			}
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			Thread.sleep(getRuntime().getRuntimeNumber(POLLDELAY));
		}
	}

	public boolean waitForSynchronizeAfterCancel(String inhId) throws RemoteException, UIException, DatabaseException, InterruptedException {
		return waitFor("SELECT INHIBIT_ID FROM INHB_INHIBIT WHERE INHIBIT_ID = ? AND CANCEL_TIME IS NOT NULL", inhId);
	}

	public boolean waitForSynchronizeAfterCreate(String inhId) throws RemoteException, UIException, DatabaseException, InterruptedException {
		return waitFor("SELECT INHIBIT_ID FROM INHB_INHIBIT WHERE INHIBIT_ID = ?", inhId);
	}

	public boolean waitForSynchronizeAfterUpdate(String inhId, String claimMemo, String owner, String releaseTime) throws RemoteException,
			UIException, DatabaseException, InterruptedException {
		// COALESCE treats null and an empty string as equal on both sides.
		return waitFor("SELECT INHIBIT_ID FROM INHB_INHIBIT WHERE INHIBIT_ID = ? AND COALESCE(UPDATED_CLAIM_MEMO, '') = COALESCE(?, '') "
				+ "AND COALESCE(INHIBIT_OWNER, '') = COALESCE(?, '') AND COALESCE(ESTIMATED_RELEASE_TIME, '') = COALESCE(?, '')", inhId, claimMemo,
				owner, releaseTime);
	}

	public String getInhibitObjectByInhibitId(String inhId) throws RemoteException, UIException, DatabaseException {
		List<String> objects = strings("SELECT INHIBIT_OBJ FROM INHB_INHIBIT WHERE INHIBIT_ID = ?", inhId);
		// Returns the first object reference of the id, or null if the id is unknown.
		return objects.isEmpty() ? null : objects.get(0);
	}

	public boolean checkForValidUser(String userId) throws RemoteException, UIException, DatabaseException {
		return !strings("SELECT USER_ID FROM INHB_USER WHERE USER_ID = ?", userId).isEmpty();
	}

	public List<String> getAllUser() throws RemoteException, UIException, DatabaseException {
		return strings("SELECT USER_ID FROM INHB_USER ORDER BY USER_ID");
	}

	// ------------------------------------------------------------------ configuration

	public InhibitConfiguration getConfiguration() throws RemoteException {
		RuntimeParameter runtime = getRuntime();
		InhibitConfiguration config = new InhibitConfiguration();
		config.setSpaceViewerBaseUrl(runtime.getRuntimeString(SPACE_VIEWER_BASEURL));
		config.setSpaceViewerParamChId(runtime.getRuntimeString(SPACE_VIEWER_CH_ID));
		config.setSpaceViewerParamCkcId(runtime.getRuntimeString(SPACE_VIEWER_CKC_ID));
		config.setSpaceViewerParamSampleId(runtime.getRuntimeString(SPACE_VIEWER_SAMPLE_ID));
		config.setSpaceViewerSearchPattern(runtime.getRuntimeString(SPACE_VIEWER_SEARCH_PATTERN));
		config.setChartViewUrl(runtime.getRuntimeString(CHARTVIEW_URL));
		config.setChartSearchPattern(runtime.getRuntimeString(CHART_SEARCH_PATTERN));
		config.setTroubleshootingRC(runtime.getRuntimeString(TROUBLESHOOTING_REASONCODE));
		config.setTroubleshootingRCMandatoryFor(runtime.getRuntimeString(TROUBLESHOOTING_REASONCODE_MANDATORY));
		config.setSpaceGotoparam(runtime.getRuntimeString("SpaceGotoParam"));
		config.setMpcShowmpcparam(runtime.getRuntimeString("MpcShowMpcParam"));
		config.setChartShowmpcparam(runtime.getRuntimeString("ChartShowMpcParam"));
		config.setFabViewLink(runtime.getRuntimeString("FabViewLink"));
		String type = runtime.getRuntimeString(END_DATE_INTERVAL_TYPE);
		// Case is ignored, and a missing or unknown setting falls back to years.
		if (END_DATE_INTERVAL_TYPE_DAYS.equalsIgnoreCase(type)) {
			config.setEndDateIntervalType(InhibitConfiguration.IntervalType.DAYS);
		} else if (END_DATE_INTERVAL_TYPE_MONTHS.equalsIgnoreCase(type)) {
			config.setEndDateIntervalType(InhibitConfiguration.IntervalType.MONTHS);
		} else {
			config.setEndDateIntervalType(InhibitConfiguration.IntervalType.YEARS);
		}
		config.setEndDateIntervalValue(runtime.getRuntimeNumber(END_DATE_INTERVAL_VALUE));
		return config;
	}

	/**
	 * Hands the login data of a user (encrypted with the PrivateKey setting, if one is set) to the
	 * security service (SecurityService setting) and returns its token for the linked web tools.
	 */
	public String setUserData2SecurityService(String userId, String password) throws RemoteException, ServiceConnectionException, UIException {
		SecurityServiceClient client = new SecurityServiceClient(getRuntime().getRuntimeString(SECURITY_SERVICE));
		String key = getRuntime().getRuntimeString(PRIVATE_KEY);
		UserLoginDataInterface data = isEmpty(key) ? client.createUserLoginDataObject(userId, password)
				: client.createUserLoginDataObject(userId, password, key);
		// A null login data object also ends in the exception below, without calling
		// setUserLoginData.
		String token = data == null ? null : client.setUserLoginData(data);
		if (token == null || token.length() == 0) {
			throw new ServiceExecutionException(SERVICE_INHB, "Security service not available");
		}
		return token;
	}

	// ------------------------------------------------------------------ helpers

	static boolean isEmpty(String value) {
		// Null or only whitespace.
		return value == null || value.trim().length() == 0;
	}

	static boolean isAll(String value) {
		return isEmpty(value) || "*".equals(value.trim());
	}

	/**
	 * A null or empty array, or any blank or "*" expression, matches every tool.
	 */
	private static boolean matchesAny(String[] expressions, String value) {
		if (expressions == null || expressions.length == 0) {
			return true;
		}
		for (String expression : expressions) {
			if (isAll(expression) || new ExpressionMatcher(expression.trim()).matches(value)) {
				return true;
			}
		}
		return false;
	}
}
