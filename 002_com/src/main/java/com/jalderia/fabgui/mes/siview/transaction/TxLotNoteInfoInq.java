/*
 * Carries a lot-note inquiry: a lot identifier goes in through a constructor or setLotID, and the
 * LotNoteInfo array found for it is stored with setStrLotNoteInfo and read back with
 * getStrLotNoteInfo. Each constructor hands credentials or a SiViewUser, plus this class's name,
 * to RMTSiView before storing the lot ID.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotNoteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotNoteInfoInq extends RMTSiView implements Serializable {

	/**
	 * Frame 0 of a Throwable created during static initialization belongs to this class's
	 * initializer, so this is the fully qualified name of this class. It is set before any
	 * constructor runs, which lets the constructors pass it to super.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	private ObjectIdentifier m_LotID;
	/**
	 * No constructor sets this, so it stays null until setStrLotNoteInfo is called.
	 */
	private LotNoteInfo[] m_strLotNoteInfo;

	public TxLotNoteInfoInq(String p_user, String p_password, String p_newPassword, ObjectIdentifier p_lotID) {
		super(p_user, p_password, p_newPassword, m_ClassName);
		this.m_LotID = p_lotID;
	}

	public TxLotNoteInfoInq(SiViewUser p_theUser, ObjectIdentifier p_lotID) {
		super(p_theUser, m_ClassName);
		this.m_LotID = p_lotID;

	}

	public TxLotNoteInfoInq(String p_user, String p_password, ObjectIdentifier p_lotID) {
		super(p_user, p_password, m_ClassName);
		this.m_LotID = p_lotID;
	}

	public ObjectIdentifier getLotID() {
		return m_LotID;
	}

	public void setLotID(ObjectIdentifier m_LotID) {
		this.m_LotID = m_LotID;
	}

	public LotNoteInfo[] getStrLotNoteInfo() {
		return m_strLotNoteInfo;
	}

	public void setStrLotNoteInfo(LotNoteInfo[] m_strLotNoteInfo) {
		this.m_strLotNoteInfo = m_strLotNoteInfo;
	}

	private static Logger log = Logger.getLogger(TxLotNoteInfoInq.class);

}
