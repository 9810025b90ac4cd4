/*
 * Holds a gate-pass request for a set of lots, with lot input records, a claim memo and an output
 * array of per-lot results. Three constructors differ only in the identity passed to RMTSiView: a
 * SiViewUser, a user name and password, or a user name, password and new password. Results are
 * meant to be written through setGatePassLotResult and then read with getGatePassLotsResult.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.GatePassLotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.GatePassLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxGatePassReq extends RMTSiView implements Serializable {
    private static Logger log = Logger.getLogger(TxGatePassReq.class);

    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private String m_claimMemo = "";
	private GatePassLotInfo[] m_gatePassLotInfo; 
	/**
	 * Starts as an empty array, so the getter returns length zero rather than null until results
	 * are set.
	 */
	private GatePassLotResult[] m_gatePassLotsResult = new GatePassLotResult[0];	// OUT
	
	/**
	 * This is the only constructor that passes a new password through, using the superclass's
	 * four-argument form.
	 */
	public TxGatePassReq(
			String p_user, 
			String p_password, 
			String p_newPassword, 
			GatePassLotInfo[] gatePassLotInfo,
			String p_claimMemo) {
		super(p_user, p_password, p_newPassword, m_ClassName);
		m_gatePassLotInfo = gatePassLotInfo;
		m_claimMemo = p_claimMemo;
	}
	
	/**
	 * The lot info array is stored by reference and the claim memo as given, null included.
	 */
	public TxGatePassReq(SiViewUser p_theUser, GatePassLotInfo[] gatePassLotInfo, String p_claimMemo) {
		super(p_theUser, m_ClassName);
		m_gatePassLotInfo = gatePassLotInfo;
		m_claimMemo = p_claimMemo;
	}
	public TxGatePassReq(String p_user, String p_password, GatePassLotInfo[] gatePassLotInfo, String p_claimMemo) {
		super(p_user, p_password, m_ClassName);
		m_gatePassLotInfo = gatePassLotInfo;
		m_claimMemo = p_claimMemo;
	}
	public GatePassLotInfo[] getGatePassLotInfo() {
		return m_gatePassLotInfo;
	}
	public void setGatePassLotInfo(GatePassLotInfo[] p_gatePassLotInfo) {
		m_gatePassLotInfo = p_gatePassLotInfo;
	}
	public String getClaimMemo() {
		return m_claimMemo;
	}
	public void setClaimMemo(String p_claimMemo) {
		m_claimMemo = p_claimMemo;
	}
	/**
	 * Not synchronized, so another thread may not see results stored by setGatePassLotResult
	 * without outside locking.
	 */
	public GatePassLotResult[] getGatePassLotsResult() {
		return m_gatePassLotsResult;
	}
	public void setGatePassLotResult(GatePassLotResult[] gatePassLotsResult) {
		m_gatePassLotsResult = gatePassLotsResult;
	}
}
