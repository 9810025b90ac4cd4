/*
 * Pairs a lot identifier with a return code string. Every accessor is synchronized on the
 * instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BankInLotResult implements Serializable {
	private ObjectIdentifier lotID;
	private String returnCode;
	
    /**
     * Nothing is defaulted here, so both getters return null until a value is set.
     */
    public BankInLotResult() {
    }
    public BankInLotResult(ObjectIdentifier lotID, String returnCode) {
      this.lotID = lotID;
      this.returnCode = returnCode;
    }
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public synchronized String getReturnCode() {
		return returnCode;
	}
	public synchronized void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
}
