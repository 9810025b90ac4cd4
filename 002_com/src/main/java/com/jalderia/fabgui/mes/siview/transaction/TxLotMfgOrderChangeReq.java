/*
 * Holds one request to change lots' manufacturing orders, with no logic of its own. A constructor
 * stores the user, the changed lot attributes and a claim memo. The result array starts empty and
 * is filled later through its setter. Only the claim memo accessors are synchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ChangeLotReturn;
import com.jalderia.fabgui.mes.siview.transaction.data.ChangedLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotMfgOrderChangeReq extends RMTSiView implements Serializable {

	private static Logger log = Logger.getLogger(TxLotMfgOrderChangeReq.class);

	/**
	 * Built during static initialization, so the top stack frame is this class's initializer and
	 * the value is this class's fully qualified name, which each constructor passes to the
	 * superclass.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private String claimMemo;
	private ChangedLotAttributes[] strChangedLotAttributes;
	/**
	 * Stays null until setStrLotMfgOrderChangeReqResult is called; nothing in this class fills it.
	 */
	private ChangeLotReturn[] strLotMfgOrderChangeReqResult;

	public TxLotMfgOrderChangeReq(String user, String password, ChangedLotAttributes[] strChangedLotAttributes, String claimMemo) {
		super(user, password, m_ClassName);
		// The caller's array is kept by reference, so later changes to it show through here.
		this.strChangedLotAttributes = strChangedLotAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxLotMfgOrderChangeReq called");
	}

	public TxLotMfgOrderChangeReq(SiViewUser theUser, ChangedLotAttributes[] strChangedLotAttributes, String claimMemo) {
		super(theUser, m_ClassName);
		this.strChangedLotAttributes = strChangedLotAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxLotMfgOrderChangeReq called");
	}

	/**
	 * Leaves the attributes and memo null until their setters run.
	 */
	protected TxLotMfgOrderChangeReq(SiViewUser theUser) {
		super(theUser, m_ClassName);
		log.debug("Constructor for TxLotMfgOrderChangeReq called");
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
	 * @return the strChangedLotAttributes
	 */
	public ChangedLotAttributes[] getStrChangedLotAttributes() {
		return strChangedLotAttributes;
	}

	/**
	 * @param p_strChangedLotAttributes the strChangedLotAttributes to set
	 */
	public void setStrChangedLotAttributes(ChangedLotAttributes[] p_strChangedLotAttributes) {
		this.strChangedLotAttributes = p_strChangedLotAttributes;
	}

	public ChangeLotReturn[] getStrLotMfgOrderChangeReqResult() {
		return strLotMfgOrderChangeReqResult;
	}

	public void setStrLotMfgOrderChangeReqResult(ChangeLotReturn[] p_strLotMfgOrderChangeReqResult) {
		this.strLotMfgOrderChangeReqResult = p_strLotMfgOrderChangeReqResult;
	}

}
