/*
 * Carries a lot hold request: the lot identifier and the array of HoldReq entries to place on it,
 * with either a SiViewUser or a user name and password going to RMTSiView together with this
 * class's name. Both constructors log their inputs at debug level before storing them.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxHoldLotReq extends RMTSiView implements Serializable {
	 private static  Logger    log = Logger.getLogger(TxHoldLotReq.class);
	 public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	private ObjectIdentifier m_lotID;
	private HoldReq[] m_holdReqList;

	/**
	 * theUser, lotID and holdReq must be non-null: the debug lines call methods on them before the
	 * fields are set, and those strings are built even when debug logging is off.
	 */
	public TxHoldLotReq(SiViewUser theUser,ObjectIdentifier lotID,HoldReq[] holdReq)
	{
		super(theUser,m_ClassName);
		log.debug("TxHoldLotReq Constructor called "); 
		log.debug("User             : " + theUser.getUserID());
		log.debug("lotID            : " + lotID.getIdentifier());
		log.debug("HoldReq          : " + holdReq.toString());
		m_lotID=lotID;
		m_holdReqList=holdReq;
		
	}
	
	public TxHoldLotReq(String user,String password,ObjectIdentifier lotID,HoldReq[] holdReq)
	{
		super(user,password,m_ClassName);
		log.debug("TxHoldLotReq Constructor called "); 
		log.debug("User             : " + user);
		log.debug("lotID            : " + lotID.getIdentifier());
		log.debug("HoldReq          : " + holdReq.toString());
		m_lotID=lotID;
		m_holdReqList=holdReq;
		
	}

	public synchronized HoldReq[] getHoldReqList() {
		return m_holdReqList;
	}

	public synchronized void setHoldReqList(HoldReq[] holdReq) {
		this.m_holdReqList = holdReq;
	}

	public synchronized ObjectIdentifier getLotID() {
		return m_lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.m_lotID = lotID;
	}

	/**
	 * Gives only the class description, e.g. "class
	 * com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq", with no field values.
	 */
	public String toString() {
		return getClass().toString();
	}
}
