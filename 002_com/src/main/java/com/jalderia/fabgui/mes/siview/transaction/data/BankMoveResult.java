/*
 * Pairs a lot identifier with a result string, read and written through accessors synchronized on
 * the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BankMoveResult implements Serializable {
	private ObjectIdentifier lotID;
	private String strResult;
	
	/**
	 * Both fields stay null with this constructor, so callers must check them before use.
	 */
	public BankMoveResult() {
	}
	public BankMoveResult( ObjectIdentifier lotID, String strResult){
		this.lotID = lotID;
		this.strResult = strResult;
	}
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public synchronized String getStrResult() {
		return strResult;
	}
	public synchronized void setStrResult(String strResult) {
		this.strResult = strResult;
	}
}
