package com.jalderia.fabgui.reticle.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxReticlePodStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReticleStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticlePodStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;
import com.jalderia.fabgui.reticle.ReticleConstants;
import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server side of the reticle service. Where a reticle or pod is and what kind a stocker is (its
 * user data) come from SiView through the MES manager; transfers and the stockers' contents are
 * asked of the reticle stockers' transport system with a transferReticles message through the MQ
 * RMI server (MQRMIService), on the request queue of the source stocker's MCS zone
 * (RequestQueues: zone=queue;...), of the bare reticle stockers (BRSRequestQueues) or the default
 * one (DefaultRequestQueues).
 */
public class ReticleRemoteDataManager extends AbstractRemoteService implements ReticleRemoteDataInterface, ReticleConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ReticleRemoteDataManager.class);

	public ReticleRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
		super(runtime);
	}

	public String _getServiceName() throws RemoteException {
		return SERVICE_RETICLE;
	}

	private String setting(String name) {
		String value = getRuntime().getRuntimeString(name);
		// A missing setting reads as "" and any other is trimmed, so callers can test its length
		// and compare it without a null check.
		return value == null ? "" : value.trim();
	}

	private RMT runMES(RMT tx) throws RemoteException {
		try {
			// The MES manager is looked up at MesRegistry on every call. Any failure of the lookup
			// or the call becomes a RemoteException naming the transaction code.
			return ((IMESResource) RMIBinding.lookup(setting("MesRegistry"))).runMES(tx);
		} catch (Exception e) {
			LOG.error("MES call " + tx.getRMTCode() + " failed", e);
			throw new RemoteException("MES call " + tx.getRMTCode() + " failed", e);
		}
	}

	private static String id(ObjectIdentifier oid) {
		// An absent object or identifier gives "", so the fields of ReticleData filled from SiView
		// are never set to null here.
		return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
	}

	/** The user data of a stocker, name to value. */
	private Map<String, String> stockerData(String stocker, String user, String password) throws RemoteException {
		AMD_TxGetUDATAInq tx = (AMD_TxGetUDATAInq) runMES(new AMD_TxGetUDATAInq(new SiViewUser(user, password), "STOCKER", stocker));
		Map<String, String> udata = new HashMap<String, String>();
		// An unsuccessful inquiry or a missing list gives an empty map, so a lookup in it gives
		// null. Of two entries with the same name, the later one is kept.
		if (tx.returnedSuccessfully() && tx.getUDATA_NameValue() != null) {
			for (AMD_NameVal_Info_struct_FabGUI value : tx.getUDATA_NameValue()) {
				udata.put(value.getAMD_Name_Info(), value.getAMD_Value_Info());
			}
		}
		return udata;
	}

	/**
	 * Where the reticle (or pod) of the id is: its pod, stocker (with its kind) or equipment. All
	 * empty if SiView knows neither.
	 */
	public ReticleData _getCurrentReticleStocker(String id, String user, String password) throws RemoteException {
		ReticleData data = new ReticleData();
		// The id is tried as a reticle first and is asked as a pod only if SiView rejects it. In
		// the pod case the reticle id stays unset.
		TxReticleStatusInq reticleTx = (TxReticleStatusInq) runMES(new TxReticleStatusInq(user, password, new ObjectIdentifier(id)));
		if (reticleTx.returnedSuccessfully()) {
			ReticleStatusInfo status = reticleTx.getReticleStatusInqResult().getReticleStatusInfo();
			data.setReticleID(id);
			data.setReticlePOD(id(status.getReticlePodID()));
			data.setSrcStocker(id(status.getStockerID()));
			data.setSrcEquipment(id(status.getEquipmentID()));
		} else {
			AMD_TxReticlePodStatusInq podTx = (AMD_TxReticlePodStatusInq) runMES(new AMD_TxReticlePodStatusInq(user, password, new ObjectIdentifier(id)));
			if (podTx.returnedSuccessfully()) {
				ReticlePodStatusInfo status = podTx.getReticlePodStatusInqResult().getReticlePodStatusInfo();
				data.setReticlePOD(id);
				data.setSrcStocker(id(status.getStockerID()));
				data.setSrcEquipment(id(status.getEquipmentID()));
			}
		}
		// The stocker kind costs a further MES call, made only when a source stocker is known.
		if (data.getSrcStocker() != null && data.getSrcStocker().length() > 0) {
			data.setSrcABarReticleStocker(_isBareReticleStocker(data.getSrcStocker(), user, password));
		}
		return data;
	}

	/** True if the stocker's storage type (UDATA_StorageType) is the bare reticle one (UDATA_StorageTypeValueBRS). */
	public boolean _isBareReticleStocker(String location, String user, String password) throws RemoteException {
		String type = stockerData(location, user, password).get(setting("UDATA_StorageType"));
		// This is an exact, case-sensitive comparison with the trimmed setting. A stocker without
		// the storage type entry is never counted as a bare reticle stocker.
		return type != null && type.equals(setting("UDATA_StorageTypeValueBRS"));
	}

	/**
	 * Sends the transferReticles request (method, reticle or pod id, selection mode, kind of the
	 * source stocker, destination) and returns the transport system's answer; empty if none came.
	 */
	public Hashtable _transferReticles(String method, String id, ReticleData data, String mode, String targetLoc, String user, String password)
			throws UIException, RemoteException {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("methodName", "transferReticles");
		params.put("method", method);
		params.put("id", id);
		params.put("selMode", mode);
		// Without data the source counts as RPS.
		params.put("eqpType", data != null && data.isSrcABarReticleStocker() ? "BRS" : "RPS");
		params.put("destination", targetLoc);
		params.put("user", user);
		// The queue is resolved before the MQ server is looked up. Its MES call for the zone is
		// made even when the MQ server is unreachable, and its RemoteException passes straight
		// out.
		String queue = requestQueue(data, user, password);
		try {
			MQRMIServerInterface mq = (MQRMIServerInterface) RMIBinding.lookup(setting(RETICLE_MQRMI_SERVICE));
			// Only the first reply is used. The wait is the MQTimeout setting, 120000 by default
			// in the plug-in servlet.
			Hashtable[] reply = mq.sendMessageAndWaitForReply(setting("RequestQueueMgr"), queue, params, getRuntime().getRuntimeNumber("MQTimeout"));
			return reply == null || reply.length == 0 || reply[0] == null ? new Hashtable() : reply[0];
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			LOG.error("transferReticles on " + queue + " failed", e);
			throw new ServiceExecutionException(SERVICE_RETICLE, "MQ RMI server not available", e);
		}
	}

	private String requestQueue(ReticleData data, String user, String password) throws RemoteException {
		// The bare reticle stocker queue is used only if it is configured. Otherwise such a
		// stocker goes through the zone lookup below.
		if (data != null && data.isSrcABarReticleStocker() && setting("BRSRequestQueues").length() > 0) {
			return setting("BRSRequestQueues");
		}
		if (data != null && data.getSrcStocker() != null && data.getSrcStocker().length() > 0) {
			String zone = stockerData(data.getSrcStocker(), user, password).get(setting("UDATA_MCSZone"));
			// "Z1 = Q.A ; Z2=Q.B" gives Z1 to Q.A and Z2 to Q.B, and the first matching zone wins.
			// Entries without exactly one "=" are skipped, and a stocker without a zone matches
			// none.
			for (String entry : setting("RequestQueues").split(" *; *")) {
				String[] zoneQueue = entry.split(" *= *");
				if (zoneQueue.length == 2 && zoneQueue[0].equals(zone)) {
					return zoneQueue[1];
				}
			}
		}
		return setting("DefaultRequestQueues");
	}
}
