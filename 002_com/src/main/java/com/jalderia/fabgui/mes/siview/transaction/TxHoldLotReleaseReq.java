/*
 * Holds the inputs of a lot hold release request: the lot, the release reason code and an array of
 * HoldReq entries, with either a user name and password or a SiViewUser passed to RMTSiView along
 * with this class's name. The values come from the public constructors or later through the
 * setters. All accessors are synchronized on the instance, so a value set on one thread is seen by
 * another that reads it through the getter.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxHoldLotReleaseReq extends RMTSiView implements Serializable {
	//LOGGING
	private static Logger log = Logger.getLogger(TxHoldLotReleaseReq.class);
	/**
	 * Set in the static initializer, where the top stack frame belongs to this class, so it holds
	 * this class's fully qualified name; every constructor hands it to the superclass.
	 */
	public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	
	ObjectIdentifier lotID;
	ObjectIdentifier releaseReasonCodeID;
	HoldReq[] strLotHoldReleaseReqList;

	public TxHoldLotReleaseReq(String user, String password, ObjectIdentifier lotID, ObjectIdentifier releaseReasonCodeID, HoldReq[] strLotHoldReleaseReqList) {
		super(user,password,m_ClassName);
		this.lotID=lotID;
		this.releaseReasonCodeID=releaseReasonCodeID;
		this.strLotHoldReleaseReqList=strLotHoldReleaseReqList;
		log.debug("Constructor for TxHoldLotReleaseReq called");
	}

	public TxHoldLotReleaseReq(SiViewUser theUser, ObjectIdentifier lotID, ObjectIdentifier releaseReasonCodeID, HoldReq[] strLotHoldReleaseReqList) {
		super(theUser,m_ClassName);
		this.lotID=lotID;
		this.releaseReasonCodeID=releaseReasonCodeID;
		this.strLotHoldReleaseReqList=strLotHoldReleaseReqList;
		log.debug("Constructor for TxHoldLotReleaseReq called");
	}

	/**
	 * Leaves all three request fields null, so they have to be filled through the setters before
	 * they are of use.
	 */
	protected TxHoldLotReleaseReq(SiViewUser theUser) {
		super(theUser,m_ClassName);
		log.debug("Constructor for TxHoldLotReleaseReq called");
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
	 * Returns the stored array itself, not a copy, so changes to its entries show in this request.
	 */
	public synchronized HoldReq[] getStrLotHoldReleaseReqList() {
		return strLotHoldReleaseReqList;
	}

	public synchronized void setStrLotHoldReleaseReqList(
			HoldReq[] strLotHoldReleaseReqList) {
		this.strLotHoldReleaseReqList = strLotHoldReleaseReqList;
	}
	
	
}
