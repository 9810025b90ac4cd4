/*
 * Carries a bank list inquiry. Each constructor hands the user, or the user ID and password, to
 * RMTSiView together with this class's name. The object also keeps the bank selector and a
 * BankAttributes array, which stays empty until setBankAttributes replaces it.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.BankAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxBankListInq extends RMTSiView implements Serializable {
	private static Logger log = Logger.getLogger(TxBankListInq.class);
	/**
	 * Set once while the class initializes; the top stack frame is this class's static
	 * initializer, so this holds its fully qualified name.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
	BankAttributes[] m_BankAttributes = new BankAttributes[0];
	/**
	 * Stays "B" when a constructor without p_InqBank is used.
	 */
	public String m_InqBank = "B";

	public TxBankListInq(SiViewUser theUser, String p_InqBank) {
		super(theUser,m_ClassName);
		m_InqBank=p_InqBank;
	}

	public TxBankListInq(String user, String password,String p_InqBank) {
		super(user, password,m_ClassName);
		m_InqBank=p_InqBank;
	}

	public TxBankListInq(SiViewUser theUser) {
		super(theUser,m_ClassName);
	}

	public TxBankListInq(String user, String password) {
		super(user, password,m_ClassName);
	}

	public BankAttributes[] getBankAttributes() {
		return m_BankAttributes;
	}

	public void setBankAttributes(BankAttributes[] p_BankAttributes) {
		m_BankAttributes = p_BankAttributes;
	}

	public String getInqBank() {
		return m_InqBank;
	}

	public void setInqBank(String p_InqBank) {
		m_InqBank = p_InqBank;
	}
}
