/*
 * Gathers the attributes of one bank into a serializable object: its identifier and name, a
 * product type, eight boolean flags and an array of next-bank identifiers. The no-argument
 * constructor relies on the field initialisers. The identifier is then a fresh ObjectIdentifier
 * built from two empty strings, the name and product type are empty, every flag is false and the
 * next-bank array has length zero. Each getter and setter reads or writes one field directly, with
 * no checks.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BankAttributes implements Serializable {

		//Bank Info
		private ObjectIdentifier m_BankID = new ObjectIdentifier("","");
		private String m_BankName = "";
		
		/**
		 * These flags and m_ProductType have package access rather than private, so classes in the
		 * same package can read or change them without going through the setters.
		 */
		boolean m_ReceiveBankFlag;
		boolean m_ShipBankFlag;
		boolean m_StbBankFlag;
		boolean m_BankInBankFlag;
		boolean m_RecycleBankFlag;
		boolean m_ControlWaferBankFlag;
		
		String  m_ProductType="";
		boolean m_WaferIdGenerateBankFlag;
		boolean m_ProductionBankFlag;
		
		/**
		 * An empty array rather than null lets callers loop over the next banks without a null
		 * check when nothing was set.
		 */
		private ObjectIdentifier[] m_NextBankID = new ObjectIdentifier[0];
		
	public BankAttributes(){} // default constructor

	/**
	 * The twelve parameters are in alphabetical order of their names, not in field order. Most are
	 * booleans, so passing flags in field order would compile but silently assign them to the
	 * wrong fields.
	 */
	public BankAttributes(ObjectIdentifier p_bankID,
						  boolean p_bankInBankFlag,
						  String p_bankName,
						  boolean p_controlWaferBankFlag,
						  ObjectIdentifier[] p_nextBankID,
						  String p_productType,
						  boolean p_productionBankFlag,
						  boolean p_receiveBankFlag,
						  boolean p_recycleBankFlag,
						  boolean p_shipBankFlag,
						  boolean p_stbBankFlag,
						  boolean p_waferIdGenerateBankFlag){

		// Values are stored as given: a null bank ID, name, product type or array here replaces
		// the non-null defaults, and the array reference itself is kept.
		this.m_BankID = p_bankID; 
		this.m_BankInBankFlag =p_bankInBankFlag;
		this.m_BankName = p_bankName;
		this.m_ControlWaferBankFlag = p_controlWaferBankFlag;
		this.m_NextBankID = p_nextBankID;
		this.m_ProductType =p_productType; 
		this.m_ProductionBankFlag = p_productionBankFlag;
		this.m_ReceiveBankFlag = p_receiveBankFlag;
		this.m_RecycleBankFlag = p_recycleBankFlag;
		this.m_ShipBankFlag = p_shipBankFlag;
		this.m_StbBankFlag = p_stbBankFlag;
		this.m_WaferIdGenerateBankFlag = p_waferIdGenerateBankFlag;

	}
	
	public ObjectIdentifier getBankID() {
		return m_BankID;
	}

	public void setBankID(ObjectIdentifier p_bankID) {
		this.m_BankID = p_bankID;
	}

	public String getBankName() {
		return m_BankName;
	}

	public void setBankName(String p_bankName) {
		this.m_BankName = p_bankName;
	}

	public boolean isReceiveBankFlag() {
		return m_ReceiveBankFlag;
	}

	public void setReceiveBankFlag(boolean p_receiveBankFlag) {
		this.m_ReceiveBankFlag = p_receiveBankFlag;
	}

	public boolean isShipBankFlag() {
		return m_ShipBankFlag;
	}

	public void setShipBankFlag(boolean p_shipBankFlag) {
		this.m_ShipBankFlag = p_shipBankFlag;
	}

	public boolean isStbBankFlag() {
		return m_StbBankFlag;
	}

	public void setStbBankFlag(boolean p_stbBankFlag) {
		this.m_StbBankFlag = p_stbBankFlag;
	}

	public boolean isBankInBankFlag() {
		return m_BankInBankFlag;
	}

	public void setBankInBankFlag(boolean p_bankInBankFlag) {
		this.m_BankInBankFlag = p_bankInBankFlag;
	}


	public boolean isRecycleBankFlag() {
		return m_RecycleBankFlag;
	}

	public void setRecycleBankFlag(boolean p_recycleBankFlag) {
		this.m_RecycleBankFlag = p_recycleBankFlag;
	}

	public boolean isControlWaferBankFlag() {
		return m_ControlWaferBankFlag;
	}

	public void setControlWaferBankFlag(boolean p_controlWaferBankFlag) {
		this.m_ControlWaferBankFlag = p_controlWaferBankFlag;
	}

	public String getProductType() {
		return m_ProductType;
	}

	public void setProductType(String p_productType) {
		this.m_ProductType = p_productType;
	}

	public boolean isWaferIdGenerateBankFlag() {
		return m_WaferIdGenerateBankFlag;
	}

	public void setWaferIdGenerateBankFlag(boolean p_waferIdGenerateBankFlag) {
		this.m_WaferIdGenerateBankFlag = p_waferIdGenerateBankFlag;
	}

	public boolean isProductionBankFlag() {
		return m_ProductionBankFlag;
	}

	public void setProductionBankFlag(boolean p_productionBankFlag) {
		this.m_ProductionBankFlag = p_productionBankFlag;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * object.
	 */
	public ObjectIdentifier[] getNextBankID() {
		return m_NextBankID;
	}

	public void setNextBankID(ObjectIdentifier[] p_nextBankID) {
		this.m_NextBankID = p_nextBankID;
	}

}
