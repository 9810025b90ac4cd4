/*
 * Holds the lot ID and claim memo of a bank-out request for one lot, with no result field. Its
 * three constructors match the RMTSiView forms: user, password and new password; a SiViewUser; or
 * user and password. Each passes this class's name to super before storing its arguments.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxNonProBankOutReq extends RMTSiView implements Serializable {

	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	/**
	 * Each constructor replaces both defaults with its arguments, so a null argument leaves the
	 * field null.
	 */
	private ObjectIdentifier m_LotID = new ObjectIdentifier();
	private String m_claimMemo = "";

	/**
	 * The only form that carries a new password; it is passed on to RMTSiView with the user and
	 * current password.
	 */
	public TxNonProBankOutReq(String p_user, String p_password, String p_newPassword, ObjectIdentifier p_lotID,
			String p_claimMemo) {
		super(p_user, p_password, p_newPassword, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_claimMemo = p_claimMemo;

	}

	public TxNonProBankOutReq(SiViewUser p_theUser, ObjectIdentifier p_lotID, String p_claimMemo) {
		super(p_theUser, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_claimMemo = p_claimMemo;

	}

	public TxNonProBankOutReq(String p_user, String p_password, ObjectIdentifier p_lotID, String p_claimMemo) {
		super(p_user, p_password, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_claimMemo = p_claimMemo;

	}

	public ObjectIdentifier getLotID() {
		return m_LotID;
	}

	public void setLotID(ObjectIdentifier m_LotID) {
		this.m_LotID = m_LotID;
	}

	public String getClaimMemo() {
		return m_claimMemo;
	}

	public void setClaimMemo(String m_claimMemo) {
		this.m_claimMemo = m_claimMemo;
	}

	private static Logger log = Logger.getLogger(TxNonProBankOutReq.class);
}
