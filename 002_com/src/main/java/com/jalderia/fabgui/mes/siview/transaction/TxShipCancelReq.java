/*
 * Holds a ship-cancel request for a set of lots in one bank with a claim memo, plus a per-lot
 * result array that stays null until setShipLotResult stores it. Both constructors set the same
 * three request fields. They differ only in whether the superclass gets a SiViewUser or a user
 * name and password. Every accessor is synchronized on the instance, so a value written by one
 * thread is seen by a later read in another.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ShipCancelLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxShipCancelReq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(TxShipCancelReq.class);
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

	
	/**
	 * Written only through setShipLotResult and read only through getShipCancelLotResult.
	 */
	private ShipCancelLotResult[] m_ShipCancelLotResult;
	private ObjectIdentifier m_BankID;
	private ObjectIdentifier[] m_LotIDs;
	private String m_ClaimMemo;
	
	public TxShipCancelReq(String user, String password, ObjectIdentifier bankid,ObjectIdentifier[] lotID, String claimMemo) {
		super(user, password, m_ClassName);
		m_BankID = bankid;
		m_LotIDs = lotID;
		m_ClaimMemo = claimMemo;
	}
	
	public TxShipCancelReq(SiViewUser user, ObjectIdentifier bankid,ObjectIdentifier[] lotID, String claimMemo) {
		super(user, m_ClassName);
		m_BankID = bankid;
		m_LotIDs = lotID;
		m_ClaimMemo = claimMemo;
	
	}

	public synchronized ObjectIdentifier getBankID() {
		return m_BankID;
	}




	public synchronized void setBankID(ObjectIdentifier m_bankid) {
		this.m_BankID = m_bankid;
	}




	/**
	 * Returns the held array itself, so edits to its elements are not covered by this method's
	 * lock.
	 */
	public synchronized ObjectIdentifier[] getLotIDs() {
		return m_LotIDs;
	}




	public synchronized void setLotID(ObjectIdentifier[] lotID) {
		m_LotIDs = lotID;
	}




	public synchronized String getClaimMemo() {
		return m_ClaimMemo;
	}




	public synchronized void setClaimMemo(String claimMemo) {
		m_ClaimMemo = claimMemo;
	}




	public synchronized ShipCancelLotResult[] getShipCancelLotResult() {
		return m_ShipCancelLotResult;
	}




	public synchronized void setShipLotResult(ShipCancelLotResult[] shipCancelLotResult) {
		m_ShipCancelLotResult = shipCancelLotResult;
	}

}
