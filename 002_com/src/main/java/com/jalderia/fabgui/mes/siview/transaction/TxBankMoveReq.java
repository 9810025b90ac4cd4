/*
 * Holds the inputs of a bank move request: lot IDs, a bank ID and a claim memo. Each constructor
 * passes credentials and this class's name to RMTSiView, then stores those inputs. The credentials
 * are a user and password, optionally with a new password, or a SiViewUser. A BankMoveResult array
 * sits beside the inputs and is reached through getStrBankMoveResult and setStrBankMoveResult.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.BankMoveResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxBankMoveReq extends RMTSiView implements Serializable {
	private static Logger log = Logger.getLogger(TxBankMoveReq.class);

	/**
	 * Set while the class initializes, from the top stack frame, which is the static initializer,
	 * so it holds this class's fully qualified name; every constructor passes it to super.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private ObjectIdentifier[] m_LotIDs = new ObjectIdentifier[0];
	private ObjectIdentifier m_BankID = new ObjectIdentifier();

	private String m_claimMemo = "";
	/**
	 * No constructor sets this, so it stays an empty array, not null, until setStrBankMoveResult
	 * is called.
	 */
	private BankMoveResult[] m_strBankMoveResult=new BankMoveResult[0];

	public TxBankMoveReq(String p_user, String p_password, String p_newPassword,
			ObjectIdentifier[] p_LotIDs, ObjectIdentifier p_BankID, String p_claimMemo) {
		super(p_user, p_password, p_newPassword, m_ClassName);
		m_LotIDs = p_LotIDs;
		m_BankID = p_BankID;
		m_claimMemo = p_claimMemo;
	}

	public TxBankMoveReq(SiViewUser p_theUser,
			ObjectIdentifier[] p_LotIDs, ObjectIdentifier p_BankID, String p_claimMemo) {
		super(p_theUser, m_ClassName);
		m_LotIDs = p_LotIDs;
		m_BankID = p_BankID;
		m_claimMemo = p_claimMemo;
	}
	public TxBankMoveReq(String p_user, String p_password,
			ObjectIdentifier[] p_LotIDs, ObjectIdentifier p_BankID, String p_claimMemo) {
		super(p_user, p_password, m_ClassName);
		m_LotIDs = p_LotIDs;
		m_BankID = p_BankID;
		m_claimMemo = p_claimMemo;
	}
	public ObjectIdentifier[] getLotIDs() {
		return m_LotIDs;
	}

	public void setLotIDs(ObjectIdentifier[] p_LotIDs) {
		m_LotIDs = p_LotIDs;
	}
	public String getClaimMemo() {
		return m_claimMemo;
	}
	public void setClaimMemo(String p_claimMemo) {
		m_claimMemo = p_claimMemo;
	}

	public ObjectIdentifier getBankID() {
		return m_BankID;
	}

	public void setBankID(ObjectIdentifier p_bankID) {
		m_BankID = p_bankID;
	}

	public BankMoveResult[] getStrBankMoveResult() {
		return m_strBankMoveResult;
	}

	public void setStrBankMoveResult(BankMoveResult[] p_strBankMoveResult) {
		m_strBankMoveResult = p_strBankMoveResult;
	}
}
