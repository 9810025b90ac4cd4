/*
 * Carries EntityInhibitAttributes and a memo for an inhibit request, after passing the credentials
 * and this class's fully qualified name to RMTSiView. Each constructor logs its inputs before
 * storing them. A separate EntityInhibitInfo slot is reached through getInhibitInfo and
 * setInhibitInfo.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxEntityInhibitReq extends RMTSiView implements Serializable {
	// private static member
	private static Logger log = Logger.getLogger(TxEntityInhibitReq.class);

	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	private EntityInhibitAttributes m_inhAttrib;
	private String m_Memo;

	/**
	 * Neither constructor sets this, so it is null until setInhibitInfo is called; its accessors,
	 * unlike the memo and attribute ones, are not synchronized.
	 */
	private EntityInhibitInfo m_InhibitInfo; // SiView Object containing
												// Inhibit info

	public TxEntityInhibitReq(SiViewUser theUser,
			EntityInhibitAttributes inhAttr, String memo) {

		super(theUser, m_ClassName);
		log.info("TxEntityInhibitReq Constructor called ");
		log.info("User            : " + theUser.getUserID());
		log.info("Memo            : " + memo);
		// inhAttr.toString() runs before the fields are set, so a null inhAttr throws
		// NullPointerException and no object is built.
		log.info("InhibitAttr     : " + inhAttr.toString());
		m_Memo = memo;
		m_inhAttrib = inhAttr;
	}

	public TxEntityInhibitReq(String user, String password,
			EntityInhibitAttributes inhAttr, String memo) {
		super(user, password, m_ClassName);
		log.info("TxEntityInhibitReq Constructor called ");
		log.info("User             : " + user);
		log.info("Memo            \t: " + memo);
		log.info("InhibitAttr      : " + inhAttr.toString());
		m_Memo = memo;
		m_inhAttrib = inhAttr;
	}

	public synchronized String getMemo() {
		return m_Memo;
	}

	public synchronized void setMemo(String Memo) {
		m_Memo = Memo;
	}

	public synchronized EntityInhibitAttributes getInhAttrib() {
		return m_inhAttrib;
	}

	public synchronized void setInhAttrib(EntityInhibitAttributes inhAttr) {
		m_inhAttrib = inhAttr;
	}

	public String toString() {
		// Yields "class " followed by the fully qualified class name, with none of the request's
		// fields.
		return this.getClass().toString();
	}

	/**
	 * @return the m_InhibitInfo
	 */
	public EntityInhibitInfo getInhibitInfo() {
		return m_InhibitInfo;
	}

	/**
	 * @param inhibitInfo
	 *            the m_InhibitInfo to set
	 */
	public void setInhibitInfo(EntityInhibitInfo inhibitInfo) {
		m_InhibitInfo = inhibitInfo;
	}

}
