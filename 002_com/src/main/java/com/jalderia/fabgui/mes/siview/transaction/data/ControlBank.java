/*
 * Pairs a control lot type string with a control bank identifier. Every accessor is synchronized
 * on the instance, so a value set on one thread is seen by a getter on another.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ControlBank implements Serializable {
	String controlLotType = "";
	ObjectIdentifier controlBankID;
	public ControlBank(String controlLotType, ObjectIdentifier controlBankID) {
		this.controlLotType = controlLotType;
		this.controlBankID = controlBankID;
	}
	public ControlBank() {
		
	}
	public synchronized String getControlLotType() {
		return controlLotType;
	}
	public synchronized void setControlLotType(String controlLotType) {
		this.controlLotType = controlLotType;
	}
	public synchronized ObjectIdentifier getControlBankID() {
		return controlBankID;
	}
	public synchronized void setControlBankID(ObjectIdentifier controlBankID) {
		this.controlBankID = controlBankID;
	}
	
}
