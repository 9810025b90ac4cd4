/*
 * Holds a lot hold list inquiry: the lot to query and an array of LotHoldListAttributes, with
 * either a SiViewUser or a user name and password passed to RMTSiView together with this class's
 * name. The attribute array is set only through setLotHoldListAttributes, and all accessors lock
 * on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotHoldListInq extends RMTSiView implements Serializable 
{
	 private static  Logger    log = Logger.getLogger(TxLotHoldListInq.class);
	 public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	private ObjectIdentifier lotID;
	LotHoldListAttributes[] m_lotHoldListAttributes;
	
	public TxLotHoldListInq(SiViewUser theUser,ObjectIdentifier lotID)
	{
		super(theUser,m_ClassName);
		this.lotID=lotID;
	}

	public TxLotHoldListInq(String user, String password,ObjectIdentifier lotID) {
		super(user, password,m_ClassName);
		this.lotID=lotID;
	}

	/**
	 * Leaves lotID null for a later setLotID call; theUser must be non-null because the debug line
	 * reads its user ID.
	 */
	protected TxLotHoldListInq(SiViewUser theUser) 
	{
		super(theUser,m_ClassName);
		log.debug("TxFutureHoldListInq Constructor called "); 
		log.debug("User             : " + theUser.getUserID());
	}

	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	} 

	public synchronized LotHoldListAttributes[] getLotHoldListAttributes() {
		return m_lotHoldListAttributes;
	}

	public synchronized void setLotHoldListAttributes(
			LotHoldListAttributes[] lotHoldListAttributes) {
		this.m_lotHoldListAttributes = lotHoldListAttributes;
	}
	
	
}
