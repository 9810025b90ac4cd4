/*
 * Serves reticle target locations over RMI. Each call first asks the MES manager about a reticle
 * or pod, looking it up by registry name on every call. It then reads or writes the reticle's row
 * in RM_TARGET_LOCATION through a new JDBC connection built from the JdbcUrl, JdbcUser and
 * JdbcPassword settings. _getReticleData merges the MES place data with the stored target and
 * claim. _setTargetLocation and _setReticleTargetLocations both go through store, which upserts
 * one row per reticle stamped with the claiming user and the current time. Failures surface as
 * ServiceExecutionException, except database errors on the SOAP path, which come back in its
 * result string.
 */
package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxReticlePodStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReticleStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ContainedReticleInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticlePodStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleStatusInqResult;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.reticlemove.ReticleMoveConfigurationKeys;
import com.jalderia.fabgui.reticlemove.ReticleMoveConstants;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.reticlemove.data.TargetLocation;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server side of the reticle move service: the reticles (by reticle or pod id) with their current
 * place from SiView (through the MES manager) and their target location and its claim from the
 * table RM_TARGET_LOCATION, which the edit window and the SOAP service (setReticleTargetLocations,
 * through the object bound at SoapRegistry) write.
 */
public class ReticleMoveRemoteDataManager extends AbstractRemoteService implements ReticleMoveRemoteDataInterface,
		ReticleMoveSoapDataInterface, ReticleMoveConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ReticleMoveRemoteDataManager.class);

	public ReticleMoveRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
		super(runtime);
	}

	public String _getServiceName() throws RemoteException {
		return SERVICE_RM;
	}

	/** The version of the client side (ReticleMoveDataManager). */
	@Override
	public int _getServiceVersion() throws RemoteException {
		return 1;
	}

	private RMT runMES(RMT tx) throws UIException {
		try {
			// The resource is looked up by name on every call rather than cached. Any lookup or
			// remote failure is logged with the transaction code and wrapped in
			// ServiceExecutionException.
			return ((IMESResource) RMIBinding.lookup(getRuntime().getRuntimeString(RM_SRP_MES_REGISTRY))).runMES(tx);
		} catch (Exception e) {
			LOG.error("MES call " + tx.getRMTCode() + " failed", e);
			throw new ServiceExecutionException(SERVICE_RM, "MES call " + tx.getRMTCode() + " failed", e);
		}
	}

	private Connection connection() throws SQLException {
		RuntimeParameter runtime = getRuntime();
		// Opens a fresh connection for each caller, which closes it through try-with-resources.
		return DriverManager.getConnection(runtime.getRuntimeString("JdbcUrl"), runtime.getRuntimeString("JdbcUser"),
				runtime.getRuntimeString("JdbcPassword"));
	}

	private static String id(ObjectIdentifier oid) {
		// A missing identifier object or identifier becomes the empty string, so the setters and
		// the pod id length test below never get null.
		return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
	}

	/**
	 * The reticle of the id, or the reticles of the pod of the id (an empty pod gives none); null
	 * if SiView knows neither.
	 */
	public ReticleObject[] _getReticleData(String user, String pwd, String theReticleInput) throws RemoteException, UIException {
		// A null input is asked as the empty id.
		String input = theReticleInput == null ? "" : theReticleInput.trim();
		List<ReticleObject> reticles = new ArrayList<ReticleObject>();
		// The id is tried as a reticle first and only tried as a pod if that inquiry fails. An id
		// the MES knows as both is therefore treated as a reticle.
		TxReticleStatusInq reticleTx = (TxReticleStatusInq) runMES(new TxReticleStatusInq(user, pwd, new ObjectIdentifier(input)));
		if (reticleTx.returnedSuccessfully()) {
			ReticleStatusInqResult result = reticleTx.getReticleStatusInqResult();
			ReticleObject reticle = new ReticleObject();
			reticle.setReticleID(id(result.getReticleID()));
			reticle.setDescription(result.getReticleBrInfo() == null ? "" : result.getReticleBrInfo().getDescription());
			reticle.setReticlePODID(id(result.getReticleStatusInfo().getReticlePodID()));
			reticle.setCurrEquipment(id(result.getReticleStatusInfo().getEquipmentID()));
			reticle.setCurrStation(id(result.getReticleStatusInfo().getStockerID()));
			// A reticle whose pod id came back empty counts as bare. Reticles found through a pod
			// do not get this flag set here.
			reticle.setBareReticle(reticle.getReticlePODID().length() == 0);
			reticles.add(reticle);
		} else {
			AMD_TxReticlePodStatusInq podTx = (AMD_TxReticlePodStatusInq) runMES(new AMD_TxReticlePodStatusInq(user, pwd, new ObjectIdentifier(input)));
			if (!podTx.returnedSuccessfully()) {
				// An empty pod does not stop here: it continues, opens a database connection
				// without running a query, and returns an empty array.
				return null;
			}
			ReticlePodStatusInfo pod = podTx.getReticlePodStatusInqResult().getReticlePodStatusInfo();
			for (ContainedReticleInfo contained : pod.getContReticleInfo() == null ? new ContainedReticleInfo[0] : pod.getContReticleInfo()) {
				ReticleObject reticle = new ReticleObject();
				reticle.setReticleID(id(contained.getReticleID()));
				reticle.setDescription(contained.getReticleBrInfo() == null ? "" : contained.getReticleBrInfo().getDescription());
				// Reticles found in a pod take the trimmed input as their pod id, and the pod's
				// equipment and stocker as their current place.
				reticle.setReticlePODID(input);
				reticle.setCurrEquipment(id(pod.getEquipmentID()));
				reticle.setCurrStation(id(pod.getStockerID()));
				reticles.add(reticle);
			}
		}
		// One prepared statement is reused for every reticle. A reticle without a row keeps its
		// target location and claim fields unset.
		try (Connection con = connection();
				PreparedStatement ps = con.prepareStatement("SELECT TARGET_LOCATION, CLAIM_USER, CLAIM_TIME FROM RM_TARGET_LOCATION WHERE RETICLE_ID = ?")) {
			for (ReticleObject reticle : reticles) {
				ps.setString(1, reticle.getReticleID());
				try (ResultSet rs = ps.executeQuery()) {
					// RETICLE_ID is the conflict key of store's upsert, so at most one row is
					// expected and only the first is read.
					if (rs.next()) {
						reticle.setTargetLocation(rs.getString(1));
						reticle.setClaimUser(rs.getString(2));
						reticle.setClaimTime(rs.getString(3));
					}
				}
			}
		} catch (SQLException e) {
			LOG.error("Target locations of " + input + " not read", e);
			throw new ServiceExecutionException(SERVICE_RM, e.getMessage(), e);
		}
		return reticles.toArray(new ReticleObject[reticles.size()]);
	}

	public void _setTargetLocation(String user, String pwd, ReticleObject[] thePODObject) throws RemoteException, UIException {
		// Each reticle from the edit window becomes a location with an empty claim memo. Because
		// the upsert replaces the memo, saving from the window clears any memo written through the
		// SOAP path.
		TargetLocation[] locations = new TargetLocation[thePODObject.length];
		for (int i = 0; i < locations.length; i++) {
			locations[i] = new TargetLocation(thePODObject[i].getReticleID(), thePODObject[i].getTargetLocation(), "");
		}
		try {
			// Stored under the caller's name, without the MES check the SOAP path does first.
			store(user, locations);
		} catch (SQLException e) {
			LOG.error("Target locations not written", e);
			throw new ServiceExecutionException(SERVICE_RM, e.getMessage(), e);
		}
	}

	/**
	 * Target locations sent to the SOAP service: only reticles SiView knows (asked as the MesUser)
	 * are written, claimed by the SOAP service with the given memo.
	 */
	public String _setReticleTargetLocations(TargetLocation[] locations) throws RemoteException, UIException {
		List<TargetLocation> known = new ArrayList<TargetLocation>();
		List<String> unknown = new ArrayList<String>();
		// The MES is asked with the configured MesUser and MesPassword, not with credentials from
		// the caller.
		String user = getRuntime().getRuntimeString(RM_SRP_MES_USER);
		String pwd = getRuntime().getRuntimeString(RM_SRP_MES_PASSWORD);
		for (TargetLocation location : locations) {
			// One MES inquiry per location, in order. A failed call, as opposed to an unknown
			// reticle, throws out of the loop before anything is stored.
			TxReticleStatusInq tx = (TxReticleStatusInq) runMES(new TxReticleStatusInq(user, pwd, new ObjectIdentifier(location.getReticleObject())));
			if (tx.returnedSuccessfully()) {
				known.add(location);
			} else {
				unknown.add(location.getReticleObject());
			}
		}
		try {
			// Known locations are claimed by the user SOAP. An empty list still opens a connection
			// and writes nothing.
			store("SOAP", known.toArray(new TargetLocation[known.size()]));
		} catch (SQLException e) {
			LOG.error("Target locations not written", e);
			// Database errors are returned in the result text instead of being thrown.
			return "ERROR " + e.getMessage();
		}
		// Example: three locations where reticle B is unknown give "OK 2, unknown reticles: B",
		// and three known ones give "OK 3". A reticle sent twice counts twice, and its last
		// location is the one kept.
		return unknown.isEmpty() ? "OK " + known.size() : "OK " + known.size() + ", unknown reticles: " + String.join(",", unknown);
	}

	private void store(String user, TargetLocation[] locations) throws SQLException {
		// Every row written in one call gets this same text timestamp.
		String now = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
		// Upsert keyed on RETICLE_ID: a new reticle is inserted, and an existing one has its
		// target, claim user, time and memo replaced. Rows run one by one in the connection's
		// default auto-commit mode, so a failure partway leaves the earlier rows written.
		try (Connection con = connection(); PreparedStatement ps = con.prepareStatement("INSERT INTO RM_TARGET_LOCATION "
				+ "(RETICLE_ID, TARGET_LOCATION, CLAIM_USER, CLAIM_TIME, CLAIM_MEMO) VALUES (?, ?, ?, ?, ?) ON CONFLICT (RETICLE_ID) DO UPDATE "
				+ "SET TARGET_LOCATION = EXCLUDED.TARGET_LOCATION, CLAIM_USER = EXCLUDED.CLAIM_USER, CLAIM_TIME = EXCLUDED.CLAIM_TIME, "
				+ "CLAIM_MEMO = EXCLUDED.CLAIM_MEMO")) {
			for (TargetLocation location : locations) {
				ps.setString(1, location.getReticleObject());
				ps.setString(2, location.getLocation());
				ps.setString(3, user);
				ps.setString(4, now);
				ps.setString(5, location.getClaimMemo());
				ps.executeUpdate();
			}
		}
	}

	/** The plug-in's settings (without passwords), keyed by the full names of ReticleMoveConfigurationKeys. */
	public ConfigurationValues getConfiguration() throws RemoteException {
		ReticleMoveConfigurationKeys keys = new ReticleMoveConfigurationKeys();
		Map<String, String> values = new HashMap<String, String>();
		// Only these four keys are reported, so the password and JDBC settings are left out.
		for (ConfigurationKey key : new ConfigurationKey[] { keys.MES_REGISTRY, keys.SOAP_REGISTRY, keys.SIVIEW_USER, keys.MDS_SCHEMA }) {
			// The user key reads the MES user setting instead of its own property name. A null
			// value falls back to the key's default.
			String value = getRuntime().getRuntimeString(key == keys.SIVIEW_USER ? RM_SRP_MES_USER : key.getPropertyName());
			values.put(key.getFullPropertyName(), value == null ? key.getDefaultValue() : value);
		}
		return new ConfigurationValues(values);
	}
}
