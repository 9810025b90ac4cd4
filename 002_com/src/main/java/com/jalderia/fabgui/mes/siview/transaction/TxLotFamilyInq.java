/*
 * Holds a lot family inquiry: the lot identifier asked about and an array of LotListAttributes,
 * with the user and this class's name passed to RMTSiView. Its accessors take no lock, so callers
 * that share one instance across threads must order access themselves.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotFamilyInq extends RMTSiView implements Serializable {
	private static  Logger    log = Logger.getLogger(TxLotFamilyInq.class);
	public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();

//Variables
	//Req
	private ObjectIdentifier m_LotID;

	//Res
	private LotListAttributes[] m_strLotListAttributes;

//Constructors
	public TxLotFamilyInq(SiViewUser theUser)	{
		// Leaves both the lot ID and the attribute array null until their setters are called.
		super(theUser,m_ClassName);
	}

	public TxLotFamilyInq(SiViewUser theUser, ObjectIdentifier p_LotID) {
		super(theUser,m_ClassName);
		m_LotID = p_LotID;
	}

//Methods
	//Req
	public ObjectIdentifier getLotID() {
		return m_LotID;
	}

	public void setLotID(ObjectIdentifier p_lotID) {
		m_LotID = p_lotID;
	}

	//Res
	public LotListAttributes[] getLotListAttributes() {
		return m_strLotListAttributes;
	}

	public void setLotListAttributes(LotListAttributes[] p_strLotListAttributes) {
		m_strLotListAttributes = p_strLotListAttributes;
	}


}
