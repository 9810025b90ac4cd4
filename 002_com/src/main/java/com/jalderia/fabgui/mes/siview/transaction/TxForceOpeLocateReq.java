/*
 * Carries the parameters of a forced operation-locate request for one lot: a direction flag, the
 * lot, its current route and operation number, and the target route, operation, operation number
 * and process reference. It also holds a sequence number and a claim memo. The single constructor
 * needs a SiViewUser and fills every field, and plain getters and setters follow with no locking
 * and no logging.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessRef;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

public class TxForceOpeLocateReq extends RMTSiView implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * getSimpleName() gives the class name without its package, and this string is passed to the
	 * superclass constructor.
	 */
	public static String m_ClassName = TxForceOpeLocateReq.class.getSimpleName();
	
	private boolean locateDirection;
	private ObjectIdentifier lotID;
	private ObjectIdentifier currentRouteID;
	private String currentOperationNumber;
	private ObjectIdentifier routeID;
	private ObjectIdentifier operationID;
	private String operationNumber;
	private ProcessRef processRef;
	/**
	 * A primitive long, so it cannot be null, and it is 0 if a caller passes 0.
	 */
	private long seqno;
	private String claimMemo;
	
	/**
	 * Stores every argument as given, with no null or range checks, so the validation is left to
	 * whoever runs the request.
	 */
	public TxForceOpeLocateReq(SiViewUser p_theUser, boolean p_locateDirection, ObjectIdentifier p_lotID, 
			ObjectIdentifier p_currentRouteID, String p_currentOperationNumber,
			ObjectIdentifier p_routeID, ObjectIdentifier p_operationID, String p_operationNumber, ProcessRef p_processRef, long p_seqno, String p_claimMemo) {
		super(p_theUser, m_ClassName);
		locateDirection = p_locateDirection;
		lotID = p_lotID;
		currentRouteID = p_currentRouteID;
		currentOperationNumber = p_currentOperationNumber;
		routeID = p_routeID;
		operationID = p_operationID;
		operationNumber = p_operationNumber;
		processRef = p_processRef;
		seqno = p_seqno;
		claimMemo = p_claimMemo;
	}
	
	/**
	 * These accessors are not synchronized, so sharing an instance between threads needs outside
	 * locking.
	 */
	public boolean getLocateDirection() {
		return locateDirection;
	}
	public void setLocateDirection(boolean locateDirection) {
		this.locateDirection = locateDirection;
	}
	public ObjectIdentifier getLotID() {
		return lotID;
	}
	public void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public ObjectIdentifier getCurrentRouteID() {
		return currentRouteID;
	}
	public void setCurrentRouteID(ObjectIdentifier currentRouteID) {
		this.currentRouteID = currentRouteID;
	}
	public String getCurrentOperationNumber() {
		return currentOperationNumber;
	}
	public void setCurrentOperationNumber(String currentOperationNumber) {
		this.currentOperationNumber = currentOperationNumber;
	}
	public ObjectIdentifier getRouteID() {
		return routeID;
	}
	public void setRouteID(ObjectIdentifier routeID) {
		this.routeID = routeID;
	}
	public ObjectIdentifier getOperationID() {
		return operationID;
	}
	public void setOperationID(ObjectIdentifier operationID) {
		this.operationID = operationID;
	}
	public String getOperationNumber() {
		return operationNumber;
	}
	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}
	public ProcessRef getProcessRef() {
		return processRef;
	}
	public void setProcessRef(ProcessRef processRef) {
		this.processRef = processRef;
	}
	public long getSeqno() {
		return seqno;
	}
	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
	public String getClaimMemo() {
		return claimMemo;
	}
	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}
}
