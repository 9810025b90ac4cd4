/*
 * Carries a request to cancel the release of the lots named in an ObjectIdentifier array, with a
 * claim memo, and keeps the ReleaseCancelLotReturn array stored as its result. The public
 * constructors pass login data or a SiViewUser plus this class's name to RMTSiView. Only the
 * claim-memo accessors lock the instance; the lot-ID and result accessors do not.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleaseCancelLotReturn;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxNewLotReleaseCancelReq extends RMTSiView implements Serializable {

	// static variables
	private static Logger log = Logger.getLogger(TxNewLotReleaseCancelReq.class);
	/**
	 * Fully qualified name of this class, read from the static initializer's stack frame and
	 * handed to every super call.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

	// Instance variables
	private String claimMemo;
	private ObjectIdentifier[] lotIDs;

	/**
	 * No constructor sets this, so it is null until setStrNewLotReleaseCancelReqResult stores it.
	 */
	private ReleaseCancelLotReturn[] strNewLotReleaseCancelReqResult;

	// Constructors
	public TxNewLotReleaseCancelReq(String user, String password, ObjectIdentifier[] lotIDs, String claimMemo) {
		super(user, password, m_ClassName);
		this.lotIDs = lotIDs;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	public TxNewLotReleaseCancelReq(SiViewUser theUser, ObjectIdentifier[] lotIDs, String claimMemo) {
		super(theUser, m_ClassName);
		this.claimMemo = claimMemo;
		this.lotIDs = lotIDs;
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	/**
	 * Sets only the user; lotIDs and claimMemo stay null until their setters are called.
	 */
	protected TxNewLotReleaseCancelReq(SiViewUser theUser) {
		super(theUser, m_ClassName);
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	// Methods
	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public ObjectIdentifier[] getLotIDs() {
		return lotIDs;
	}

	public void setLotIDs(ObjectIdentifier[] p_lotIDs) {
		lotIDs = p_lotIDs;
	}

	public ReleaseCancelLotReturn[] getStrNewLotReleaseCancelReqResult() {
		return strNewLotReleaseCancelReqResult;
	}

	public void setStrNewLotReleaseCancelReqResult(ReleaseCancelLotReturn[] p_strNewLotReleaseCancelReqResult) {
		strNewLotReleaseCancelReqResult = p_strNewLotReleaseCancelReqResult;
	}
}
