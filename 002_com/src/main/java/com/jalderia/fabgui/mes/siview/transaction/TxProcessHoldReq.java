/*
 * Holds the inputs and the result of a hold request as a serializable bean. Constructors pass
 * either a SiViewUser or a user name and password, plus this class's name, to RMTSiView. The
 * longer constructors also set the hold type, route, operation number, product, reason code,
 * execution-hold flag and claim memo. heldLotIDs is never set by a constructor and stays null
 * until setHeldLotIDs is called. All accessors synchronize on the instance, so each call is atomic
 * on its own, but a series of calls is not.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessHoldLot;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxProcessHoldReq extends RMTSiView implements Serializable 
{
	private static Logger log = Logger.getLogger(TxProcessHoldReq.class);
	/**
	 * Evaluated at class initialization: the Throwable's first stack frame lies in this class's
	 * static initializer, so the value is the fully qualified class name.
	 */
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();
	private boolean			withExecHoldFlag; 
    /**
     * Empty-string defaults survive only in the two credential-only constructors. The full
     * constructors overwrite them even with null.
     */
    private String			claimMemo = "";
    private String			holdType = ""; 
    private String			operationNumber = ""; 
    private ObjectIdentifier	productID; 
    private ObjectIdentifier	routeID; 
    private ObjectIdentifier	reasonCodeID; 
	/**
	 * Package-private, with no initializer, so it is null until setHeldLotIDs is called. The array
	 * is stored by reference.
	 */
	ProcessHoldLot[] heldLotIDs;	 	
	
	/**
	 * Leaves every hold field at its default: empty strings, null identifiers and a false flag.
	 */
	public TxProcessHoldReq(SiViewUser theUser)
	{
		super(theUser,m_ClassName);
	}

	public TxProcessHoldReq(String user, String password)
	{
		super(user,password,m_ClassName);
	}
	
	/**
	 * Stores each argument unchecked. The reason code here is a single identifier, with no
	 * separate release reason as in the cancel request.
	 */
	public TxProcessHoldReq(SiViewUser theUser,
			String holdType,
		    ObjectIdentifier routeID,
		    String operationNumber, 
		    ObjectIdentifier productID,
		    ObjectIdentifier reasonCodeID,
		    boolean withExecHoldFlag,
		    String claimMemo)
	{
		super(theUser, m_ClassName);
		this.holdType = holdType;
		this.routeID = routeID;
		this.operationNumber=operationNumber;
		this.productID= productID;
		this.reasonCodeID = reasonCodeID;
		this.withExecHoldFlag = withExecHoldFlag;
		this.claimMemo = claimMemo;
	}
	
	/**
	 * Identical assignments to the SiViewUser form; only the credentials passed to super differ.
	 */
	public TxProcessHoldReq(String user, String password,
			String holdType,
			ObjectIdentifier routeID,
			String operationNumber, 
			ObjectIdentifier productID,
			ObjectIdentifier reasonCodeID,
			boolean withExecHoldFlag,
			String claimMemo)
	{
		super(user, password,m_ClassName);
		this.holdType = holdType;
		this.routeID = routeID;
		this.operationNumber=operationNumber;
		this.productID= productID;
		this.reasonCodeID = reasonCodeID;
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
	 * @return the heldLotIDs
	 */
	public synchronized ProcessHoldLot[] getHeldLotIDs() 
	{
		// Hands out the stored array reference without copying it.
		return heldLotIDs;
	}

	/**
	 * @param heldLotIDs the heldLotIDs to set
	 */
	public synchronized void setHeldLotIDs(ProcessHoldLot[] heldLotIDs) 
	{
		this.heldLotIDs = heldLotIDs;
	}
}
