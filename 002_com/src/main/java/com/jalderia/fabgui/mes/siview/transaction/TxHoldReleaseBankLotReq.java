/*
 * Holds a bank-lot hold release request for several lots at once: an array of lot identifiers, one
 * reason code and a claim memo, with the caller's credentials and this class's name passed to the
 * superclass. A HoldReleaseBankLotResult array sits beside the inputs. No constructor sets it, so
 * it is null until setHoldReleaseBankLotResult is called. All accessors lock on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.HoldReleaseBankLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxHoldReleaseBankLotReq extends RMTSiView implements Serializable {
	//LOGGING
	private static Logger log = Logger.getLogger(TxHoldReleaseBankLotReq.class);
	public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	
	ObjectIdentifier [] m_lotIDs;
	ObjectIdentifier m_reasonCodeID;
	String m_claimMemo;
	HoldReleaseBankLotResult [] m_holdReleaseBankLotResult;

	public TxHoldReleaseBankLotReq(String user, String password, ObjectIdentifier [] lotIDs, ObjectIdentifier reasonCodeID, String claimMemo) {
		super(user,password,m_ClassName);
		m_lotIDs=lotIDs;
		m_reasonCodeID=reasonCodeID;
		m_claimMemo=claimMemo;
		log.debug("Constructor for TxHoldReleaseBankLotReq called");
	}

	public TxHoldReleaseBankLotReq(SiViewUser theUser, ObjectIdentifier [] lotIDs, ObjectIdentifier reasonCodeID, String claimMemo) {
		super(theUser,m_ClassName);
		m_lotIDs=lotIDs;
		m_reasonCodeID=reasonCodeID;
		m_claimMemo=claimMemo;
		log.debug("Constructor for TxHoldReleaseBankLotReq called");
	}
	
	/**
	 * Leaves the lot IDs, reason code and memo null, so callers using it must fill them through
	 * the setters.
	 */
	protected TxHoldReleaseBankLotReq(SiViewUser theUser) {
		super(theUser,m_ClassName);
		log.debug("Constructor for TxHoldReleaseBankLotReq called");
	}

	public synchronized ObjectIdentifier[] getLotIDs() {
		return m_lotIDs;
	}

	/**
	 * Despite the singular name, replaces the whole lot ID array, the same field that getLotIDs
	 * returns.
	 */
	public synchronized void setLotID(ObjectIdentifier [] lotID) {
		this.m_lotIDs = lotID;
	}

	public synchronized ObjectIdentifier getReleaseReasonCodeID() {
		return m_reasonCodeID;
	}

	public synchronized void setReleaseReasonCodeID(
			ObjectIdentifier reasonCodeID) {
		this.m_reasonCodeID = reasonCodeID;
	}
	
	public synchronized String getClaimMemo() {
		return m_claimMemo;
	}

	public synchronized void setClaimMemo(
			String claimMemo) {
		this.m_claimMemo = claimMemo;
	}
	
	/**
	 * Returns the stored array directly; it is null until a result array has been set.
	 */
	public synchronized HoldReleaseBankLotResult[] getHoldReleaseBankLotResult() {
		return m_holdReleaseBankLotResult;
	}

	public synchronized void setHoldReleaseBankLotResult(
			HoldReleaseBankLotResult[] holdReleaseBankLotResult) {
		this.m_holdReleaseBankLotResult = holdReleaseBankLotResult;
	}
	
	
}
