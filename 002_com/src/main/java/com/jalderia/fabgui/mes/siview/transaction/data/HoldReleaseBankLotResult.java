package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Lot ID and result (OK, NG) structure used at the time of request to release the hold of a wafer lot in a BANK/staying at BANK.
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>HoldReleaseBankLotResult</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 * <br>&nbsp;<code>getReturnCode</code>
 * <br>&nbsp;<code>setReturnCode</code>
 */
public class HoldReleaseBankLotResult implements Serializable
{
	/**
	 * Fields are package-private rather than private, so classes in this package can read and
	 * write them without taking the lock the accessors hold.
	 */
	ObjectIdentifier m_lotID;
	/**
	 * op: NG,OK
	 */
	java.lang.String m_returnCode;

	public HoldReleaseBankLotResult ()
	{
	}

	/**
	 * Stores both arguments unchecked, and a return code outside NG and OK is kept.
	 */
	public HoldReleaseBankLotResult (
	ObjectIdentifier lotID, 
	java.lang.String returnCode)
	{
		m_lotID = lotID;
		m_returnCode = returnCode;
	}


	/**
	 * Synchronized accessors guard only callers that use them, not direct access to the
	 * package-private fields.
	 */
	public synchronized ObjectIdentifier getLotID() {
		return m_lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		m_lotID = lotID;
	}
	public synchronized java.lang.String getReturnCode() {
		return m_returnCode;
	}

	public synchronized void setReturnCode(java.lang.String returnCode) {
		m_returnCode = returnCode;
	}
	
}
