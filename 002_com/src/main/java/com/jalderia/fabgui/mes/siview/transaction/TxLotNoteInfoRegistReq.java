/*
 * Carries a request to register one note against a lot: the lot identifier, note title and note
 * description. A constructor fixes all three and setters may replace them. Each constructor first
 * hands the login data or a SiViewUser, plus this class's name, to RMTSiView and then stores its
 * three arguments.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotNoteInfoRegistReq extends RMTSiView implements Serializable {

	/**
	 * Fully qualified name of this class, read from the static initializer's own stack frame. It
	 * is passed to every super call.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	/**
	 * Every constructor overwrites these three defaults with its arguments, so a null argument
	 * leaves the field null rather than empty.
	 */
	private ObjectIdentifier m_LotID = new ObjectIdentifier("", "");
	private String m_lotNoteTitle = "";
	private String m_lotNoteDescription = "";

	/**
	 * Form that also carries a new password, passed on to RMTSiView along with the user and
	 * current password.
	 */
	public TxLotNoteInfoRegistReq(String p_user, String p_password, String p_newPassword, ObjectIdentifier p_lotID,
			String p_lotNoteTitle, String p_lotNoteDescription) {
		super(p_user, p_password, p_newPassword, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_lotNoteTitle = p_lotNoteTitle;
		this.m_lotNoteDescription = p_lotNoteDescription;

	}

	public TxLotNoteInfoRegistReq(SiViewUser p_theUser, ObjectIdentifier p_lotID, String p_lotNoteTitle,
			String p_lotNoteDescription) {
		super(p_theUser, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_lotNoteTitle = p_lotNoteTitle;
		this.m_lotNoteDescription = p_lotNoteDescription;
	}

	public TxLotNoteInfoRegistReq(String p_user, String p_password, ObjectIdentifier p_lotID, String p_lotNoteTitle,
			String p_lotNoteDescription) {
		super(p_user, p_password, m_ClassName);
		this.m_LotID = p_lotID;
		this.m_lotNoteTitle = p_lotNoteTitle;
		this.m_lotNoteDescription = p_lotNoteDescription;
	}

	public ObjectIdentifier getLotID() {
		return m_LotID;
	}

	public void setLotID(ObjectIdentifier m_LotID) {
		this.m_LotID = m_LotID;
	}

	public String getLotNoteTitle() {
		return m_lotNoteTitle;
	}

	public void setLotNoteTitle(String m_lotNoteTitle) {
		this.m_lotNoteTitle = m_lotNoteTitle;
	}

	public String getLotNoteDescription() {
		return m_lotNoteDescription;
	}

	public void setLotNoteDescription(String m_lotNoteDescription) {
		this.m_lotNoteDescription = m_lotNoteDescription;
	}

	private static Logger log = Logger.getLogger(TxLotNoteInfoRegistReq.class);

}
