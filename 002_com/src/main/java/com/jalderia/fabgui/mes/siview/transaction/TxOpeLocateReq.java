/*
 * Holds the inputs of a locate request as a serializable bean: a direction flag, the lot, its
 * current route and operation number, a second route, operation ID and operation number, a process
 * reference, a sequence number and a claim memo. Each of the three constructors first passes the
 * caller's credentials and this class's name to the RMTSiView superclass constructor, then stores
 * the ten values exactly as given. The getters and setters read and replace them afterwards. No
 * argument is checked or copied, so nulls and shared object references are kept as passed.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessRef;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxOpeLocateReq extends RMTSiView implements Serializable
{
	// Set up the logging
	private static Logger log = Logger.getLogger(TxOpeLocateReq.class);

	/**
	 * Evaluated once, when the class is initialized. The top frame of a Throwable created in the
	 * static initializer belongs to this class, so the value is the fully qualified class name,
	 * com.jalderia.fabgui.mes.siview.transaction.TxOpeLocateReq. It is therefore ready before any
	 * constructor passes it to super.
	 */
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();
	
 
	/**
	 * None of these fields has an initializer, so each one holds exactly what the constructor
	 * received until a setter replaces it.
	 */
	private boolean locateDirection;
	private ObjectIdentifier lotID;
	private ObjectIdentifier currentRouteID;
	private String currentOperationNumber;
	private ObjectIdentifier routeID;
	private ObjectIdentifier operationID;
	private String operationNumber;
	private ProcessRef processRef;
	/**
	 * A primitive long, so unlike the object fields it can never be null; it is zero only if the
	 * caller passes zero.
	 */
	private long seqno;    
	private String claimMemo;
	
	/**
	 * This variant takes a user name, a password and a new password, which go to the three-string
	 * superclass constructor together with the class name.
	 */
	public TxOpeLocateReq(String p_user, String p_password, String p_newPassword, 
			boolean p_locateDirection, 
			ObjectIdentifier p_lotID, 
			ObjectIdentifier p_currentRouteID, 
			String p_currentOperationNumber, 
			ObjectIdentifier p_routeID,
			ObjectIdentifier p_operationID, 
			String p_operationNumber, 
			ProcessRef p_processRef, 
			long p_seqno, 
			String p_claimMemo)
	{
		super(p_user, p_password, p_newPassword, m_ClassName);
		this.locateDirection = p_locateDirection; 
		this.lotID = p_lotID; 
		this.currentRouteID = p_currentRouteID;
		this.currentOperationNumber = p_currentOperationNumber;
		this.routeID = p_routeID; 
		this.operationID = p_operationID; 
		this.operationNumber = p_operationNumber; 
		this.processRef = p_processRef; 
		this.seqno = p_seqno; 
		this.claimMemo = p_claimMemo; 
	}
	
	/**
	 * This variant takes an already built SiViewUser. Only the credential handoff differs from the
	 * other two constructors; the field assignments are identical.
	 */
	public TxOpeLocateReq(SiViewUser p_theUser,
			boolean p_locateDirection, 
			ObjectIdentifier p_lotID, 
			ObjectIdentifier p_currentRouteID, 
			String p_currentOperationNumber, 
			ObjectIdentifier p_routeID,
			ObjectIdentifier p_operationID, 
			String p_operationNumber, 
			ProcessRef p_processRef, 
			long p_seqno, 
			String p_claimMemo)
	{
		super(p_theUser, m_ClassName);
		this.locateDirection = p_locateDirection; 
		this.lotID = p_lotID; 
		this.currentRouteID = p_currentRouteID;
		this.currentOperationNumber = p_currentOperationNumber;
		this.routeID = p_routeID; 
		this.operationID = p_operationID; 
		this.operationNumber = p_operationNumber; 
		this.processRef = p_processRef; 
		this.seqno = p_seqno; 
		this.claimMemo = p_claimMemo;
	}

	/**
	 * This variant takes a user name and password but no new password, and uses the two-credential
	 * superclass constructor.
	 */
	public TxOpeLocateReq(String p_user, String p_password, 
			boolean p_locateDirection, 
			ObjectIdentifier p_lotID, 
			ObjectIdentifier p_currentRouteID, 
			String p_currentOperationNumber, 
			ObjectIdentifier p_routeID,
			ObjectIdentifier p_operationID, 
			String p_operationNumber, 
			ProcessRef p_processRef, 
			long p_seqno, 
			String p_claimMemo)
	{
		super(p_user, p_password, m_ClassName);
		this.locateDirection = p_locateDirection; 
		this.lotID = p_lotID; 
		this.currentRouteID = p_currentRouteID;
		this.currentOperationNumber = p_currentOperationNumber;
		this.routeID = p_routeID; 
		this.operationID = p_operationID; 
		this.operationNumber = p_operationNumber; 
		this.processRef = p_processRef; 
		this.seqno = p_seqno; 
		this.claimMemo = p_claimMemo;
	}
	
	public boolean getLocateDirection()
	{
		return locateDirection;
	}
	public void setLocateDirection(boolean p_locateDirection)
	{
		this.locateDirection = p_locateDirection;
	}
	/**
	 * Returns the stored ObjectIdentifier itself rather than a copy, so the caller and this
	 * request share the same object.
	 */
	public ObjectIdentifier getLotID()
	{
		return lotID;
	}
	public void setLotID(ObjectIdentifier p_lotID)
	{
		this.lotID = p_lotID;
	}

	public ObjectIdentifier getCurrentRouteID()
	{
		return currentRouteID;
	}
	public void setCurrentRouteID(ObjectIdentifier p_currentRouteID)
	{
		this.currentRouteID = p_currentRouteID;
	}
	public String getCurrentOperationNumber()
	{
		return currentOperationNumber;
	}
	public void setCurrentOperationNumber(String p_currentOperationNumber)
	{
		this.currentOperationNumber = p_currentOperationNumber;
	}
	public ObjectIdentifier getRouteID()
	{
		return routeID;
	}
	public void setRouteID(ObjectIdentifier p_routeID)
	{
		this.routeID = p_routeID;
	}
	public ObjectIdentifier getOperationID()
	{
		return operationID;
	}
	public void setOperationID(ObjectIdentifier p_operationID)
	{
		this.operationID = p_operationID;
	}
	public String getOperationNumber()
	{
		return operationNumber;
	}
	public void setOperationNumber(String p_operationNumber)
	{
		this.operationNumber = p_operationNumber;
	}

	public ProcessRef getProcessRef()
	{
		return processRef;
	}
	public void setProcessRef(ProcessRef p_processRef)
	{
		this.processRef = p_processRef;
	}

	public long getSeqno()
	{
		return seqno;
	}
	public void setSeqno(long p_seqno)
	{
		this.seqno = p_seqno;
	}
	
	public String getClaimMemo()
	{
		return claimMemo;
	}
	public void setClaimMemo(String p_claimMemo)
	{
		this.claimMemo = p_claimMemo;
	}
}
