/*
 * Wraps a BranchReq and a claim memo after passing the user and password, or a SiViewUser, with
 * this class's fully qualified name to RMTSiView.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.BranchReq;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxBranchReq extends RMTSiView implements Serializable {
	private static Logger log = Logger.getLogger(TxBranchReq.class);
	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	/**
	 * Every constructor overwrites these defaults, so either field ends up null when a null
	 * argument is passed.
	 */
	private BranchReq m_BranchReq = new BranchReq();
	private String m_ClaimMemo = "";

	public TxBranchReq(String user, String password, BranchReq branchReq,
			String theClaimMemo) {
		super(user, password, m_ClassName);
		m_BranchReq = branchReq;
		m_ClaimMemo = theClaimMemo;
	}

	public TxBranchReq(SiViewUser theUser, BranchReq branchReq,
			String theClaimMemo) {
		super(theUser, m_ClassName);
		m_BranchReq = branchReq;
		m_ClaimMemo = theClaimMemo;
	}

	/**
	 * @return Returns the branchReq.
	 */
	public synchronized BranchReq getBranchReq() {
		// The getters and setters lock the instance, which makes a reference written by a setter
		// on one thread visible to a getter on another; the constructors are not synchronized.
		return m_BranchReq;
	}

	/**
	 * @param branchReq
	 *            The branchReq to set.
	 */
	public synchronized void setBranchReq(BranchReq branchReq) {
		m_BranchReq = branchReq;
	}

	/**
	 * @return Returns the claimMemo.
	 */
	public synchronized String getClaimMemo() {
		return m_ClaimMemo;
	}

	/**
	 * @param theClaimMemo
	 *            The claimMemo to set.
	 */
	public synchronized void setClaimMemo(String theClaimMemo) {
		m_ClaimMemo = theClaimMemo;
	}
}
