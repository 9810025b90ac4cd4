/*
 * Pairs a lot identifier with a result code. Each getter and setter locks on the instance, so
 * threads that share one object see each other's single-field reads and writes in order.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotExtPrtyResult  implements Serializable {
	
	private ObjectIdentifier lotID;
	private RetCode strResult;
    
	/**
	 * Leaves both fields null until a setter or the two-argument constructor assigns them.
	 */
	public LotExtPrtyResult(){
		
	}
	
	public LotExtPrtyResult(ObjectIdentifier lotID, RetCode strResult) {
		super();
		this.lotID = lotID;
		this.strResult = strResult;
	}

	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}

	public synchronized RetCode getStrResult() {
		return strResult;
	}

	public synchronized void setStrResult(RetCode strResult) {
		this.strResult = strResult;
	}
}
