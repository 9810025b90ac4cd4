/*
 * Holds the inputs and the result of a hold-cancel request as a serializable bean. Constructors
 * pass either a SiViewUser or a user name and password, plus this class's name, to the RMTSiView
 * superclass. The longer constructors also set the hold type, route, operation number, product,
 * reason code, release reason code, execution-hold flag and claim memo. releasedLotIDs is set by
 * no constructor and stays null until setReleasedLotIDs is called. Every accessor is synchronized
 * on the instance, so each single get or set is atomic, but a sequence of calls is not.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessHoldLot;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxProcessHoldCancelReq extends RMTSiView implements Serializable 
{
	private static Logger log = Logger.getLogger(TxProcessHoldCancelReq.class);

	/**
	 * Resolves to this class's fully qualified name during class initialization, because the first
	 * stack frame of the Throwable is this class's static initializer.
	 */
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();
	
	private boolean			withExecHoldFlag; 
    /**
     * The strings start empty, so the two short constructors leave them as "". The
     * ObjectIdentifier fields start as null and the flag as false.
     */
    private String			claimMemo = "";
    private String			holdType = ""; 
    private String			operationNumber = ""; 
    private ObjectIdentifier	productID; 
    private ObjectIdentifier	routeID; 
    private ObjectIdentifier	reasonCodeID; 
    private ObjectIdentifier	releaseReasonCodeID; 

	/**
	 * Package-private with no initializer, so it is null until setReleasedLotIDs stores an array.
	 * That array is kept by reference, not copied.
	 */
	ProcessHoldLot[] releasedLotIDs;
	
	/**
	 * Credential-only form: the hold details keep their defaults and must be filled in through the
	 * setters.
	 */
	public TxProcessHoldCancelReq(SiViewUser theUser)
	{
		super(theUser, m_ClassName);
	}

	public TxProcessHoldCancelReq(String user, String password)
	{
		super(user, password, m_ClassName);
	}
	
	/**
	 * Full form: each argument replaces its default. For example, passing null as claimMemo
	 * overrides the "" initializer, and getClaimMemo then returns null.
	 */
	public TxProcessHoldCancelReq(SiViewUser theUser,
			String holdType,
		    ObjectIdentifier routeID,
		    String operationNumber, 
		    ObjectIdentifier productID,
		    ObjectIdentifier reasonCodeID,
		    ObjectIdentifier releaseReasonCodeID, 
		    boolean withExecHoldFlag,
		    String claimMemo)
	{
		super(theUser, m_ClassName);
		this.holdType = holdType;
		this.routeID = routeID;
		this.operationNumber=operationNumber;
		this.productID= productID;
		this.reasonCodeID = reasonCodeID;
		this.releaseReasonCodeID = releaseReasonCodeID;
		this.withExecHoldFlag = withExecHoldFlag;
		this.claimMemo = claimMemo;
			
	}
	
	/**
	 * Same assignments as the SiViewUser form, but the user name and password are handed to the
	 * superclass instead.
	 */
	public TxProcessHoldCancelReq(String user,String password,
			String holdType,
			ObjectIdentifier routeID,
			String operationNumber, 
			ObjectIdentifier productID,
			ObjectIdentifier reasonCodeID,
			ObjectIdentifier releaseReasonCodeID, 
			boolean withExecHoldFlag,
			String claimMemo)
	{
		super(user, password, m_ClassName);
		this.holdType = holdType;
		this.routeID = routeID;
		this.operationNumber=operationNumber;
		this.productID= productID;
		this.reasonCodeID = reasonCodeID;
		this.releaseReasonCodeID = releaseReasonCodeID;
		this.withExecHoldFlag = withExecHoldFlag;
		this.claimMemo = claimMemo;
	}	
	
	/**
	 * @return the withExecHoldFlag
	 */
	public synchronized boolean isWithExecHoldFlag() {
		return withExecHoldFlag;
	}

	/**
	 * @param withExecHoldFlag the withExecHoldFlag to set
	 */
	public synchronized void setWithExecHoldFlag(boolean withExecHoldFlag) {
		this.withExecHoldFlag = withExecHoldFlag;
	}
	/**
	 * @return the claimMemo
	 */
	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	/**
	 * @param claimMemo the claimMemo to set
	 */
	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	/**
	 * @return the holdType
	 */
	public synchronized String getHoldType() {
		return holdType;
	}

	/**
	 * @param holdType the holdType to set
	 */
	public synchronized void setHoldType(String holdType) {
		this.holdType = holdType;
	}

	/**
	 * @return the operationNumber
	 */
	public synchronized String getOperationNumber() {
		return operationNumber;
	}

	/**
	 * @param operationNumber the operationNumber to set
	 */
	public synchronized void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	/**
	 * @return the productID
	 */
	public synchronized ObjectIdentifier getProductID() {
		return productID;
	}

	/**
	 * @param productID the productID to set
	 */
	public synchronized void setProductID(ObjectIdentifier productID) {
		this.productID = productID;
	}

	/**
	 * @return the routeID
	 */
	public synchronized ObjectIdentifier getRouteID() {
		return routeID;
	}

	/**
	 * @param routeID the routeID to set
	 */
	public synchronized void setRouteID(ObjectIdentifier routeID) {
		this.routeID = routeID;
	}

	/**
	 * @return the reasonCodeID
	 */
	public synchronized ObjectIdentifier getReasonCodeID() {
		return reasonCodeID;
	}

	/**
	 * @param reasonCodeID the reasonCodeID to set
	 */
	public synchronized void setReasonCodeID(ObjectIdentifier reasonCodeID) {
		this.reasonCodeID = reasonCodeID;
	}

	/**
	 * @return the releaseReasonCodeID
	 */
	public synchronized ObjectIdentifier getReleaseReasonCodeID() {
		return releaseReasonCodeID;
	}

	/**
	 * @param releaseReasonCodeID the releaseReasonCodeID to set
	 */
	public synchronized void setReleaseReasonCodeID(
			ObjectIdentifier releaseReasonCodeID) {
		this.releaseReasonCodeID = releaseReasonCodeID;
	}

	/**
	 * @return the releasedLotIDs
	 */
	public synchronized ProcessHoldLot[] getReleasedLotIDs() {
		// Returns the stored array itself. The lock is released once the reference is returned, so
		// later changes to its elements are not guarded by this instance.
		return releasedLotIDs;
	}

	/**
	 * @param releasedLotIDs the releasedLotIDs to set
	 */
	public synchronized void setReleasedLotIDs(ProcessHoldLot[] releasedLotIDs) {
		this.releasedLotIDs = releasedLotIDs;
	}
}
