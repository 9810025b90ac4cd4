/*
 * Describes a request to cancel future holds on one lot, made up of the lot ID, a release reason
 * code, an entry type string and an array of HoldReq entries. One constructor takes a SiViewUser
 * and the other a user name and password. Both store the four values and then debug-log them.
 * Synchronized accessors allow each value to be read or replaced afterwards.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxFutureHoldCancelReq extends RMTSiView implements Serializable {

	private static Logger log = Logger.getLogger(TxFutureHoldCancelReq.class);
    /**
     * The top stack frame during static initialisation is this class, so the value is its fully
     * qualified name.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	/**
	 * These fields have no access modifier, so other classes in the same package can read and
	 * write them without taking the lock the accessors use.
	 */
	ObjectIdentifier lotID;
	ObjectIdentifier releaseReasonCodeID;
	/**
	 * The "" default is always overwritten by the constructors, including with null.
	 */
	String entryType = "";
	HoldReq[] strFutureHoldCancelReqList;



	/**
	 * lotID and releaseReasonCodeID must be non-null, because the logging below calls
	 * getIdentifier() on them whatever the log level.
	 */
	public TxFutureHoldCancelReq(SiViewUser theUser, 
					   ObjectIdentifier lotID,
					   ObjectIdentifier releaseReasonCodeID,
					   String entryType,
					   HoldReq[] strFutureHoldCancelReqList) {
        super(theUser, m_ClassName);

		this.lotID= lotID;
		this.releaseReasonCodeID = releaseReasonCodeID;
		this.entryType = entryType;
		this.strFutureHoldCancelReqList = strFutureHoldCancelReqList;
		
        log.debug("Constructor for TxFutureHoldCancelReq called");
        log.debug("user\t\t\t\t\t\t\t: "+ theUser.getUserID());
        log.debug("lotID\t\t\t\t\t\t: "+ lotID.getIdentifier());
        log.debug("releaseReasonCodeID\t\t\t: "+ releaseReasonCodeID.getIdentifier());
        log.debug("entryType\t\t\t\t\t: "+ entryType);
        // Logs the array reference, not the HoldReq entries it holds.
        log.debug("strFutureHoldCancelReqList\t: "+ strFutureHoldCancelReqList);

	}

	/**
	 * Behaves like the SiViewUser constructor, but credentials go to the superclass, and only the
	 * user name is logged.
	 */
	public TxFutureHoldCancelReq(String user, String password,
					   ObjectIdentifier lotID,
					   ObjectIdentifier releaseReasonCodeID,
					   String entryType,
					   HoldReq[] strFutureHoldCancelReqList) {
        super(user, password, m_ClassName);

		this.lotID= lotID;
		this.releaseReasonCodeID = releaseReasonCodeID;
		this.entryType = entryType;
		this.strFutureHoldCancelReqList = strFutureHoldCancelReqList;
		
        log.debug("Constructor for TxFutureHoldCancelReq called");
        log.debug("user\t\t\t\t\t\t\t: "+ user);
        log.debug("lotID\t\t\t\t\t\t: "+ lotID.getIdentifier());
        log.debug("releaseReasonCodeID\t\t\t: "+ releaseReasonCodeID.getIdentifier());
        log.debug("entryType\t\t\t\t\t: "+ entryType);
        log.debug("strFutureHoldCancelReqList\t: "+ strFutureHoldCancelReqList);

	}
		
	public synchronized String getEntryType() {
		return entryType;
	}

	public synchronized void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}

	public synchronized ObjectIdentifier getReleaseReasonCodeID() {
		return releaseReasonCodeID;
	}

	public synchronized void setReleaseReasonCodeID(
			ObjectIdentifier releaseReasonCodeID) {
		this.releaseReasonCodeID = releaseReasonCodeID;
	}

	/**
	 * Returns the caller's original array, not a copy.
	 */
	public synchronized HoldReq[] getStrFutureHoldCancelReqList() {
		return strFutureHoldCancelReqList;
	}

	public synchronized void setStrFutureHoldCancelReqList(
			HoldReq[] strFutureHoldCancelReqList) {
		this.strFutureHoldCancelReqList = strFutureHoldCancelReqList;
	}

}
