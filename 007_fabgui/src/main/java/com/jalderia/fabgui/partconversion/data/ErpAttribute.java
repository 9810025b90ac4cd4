package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

import java.io.Serializable;
import java.util.List;

/**
 * View Object Class used for storing ERP Item Attributes values in the matrix table
 *
 */
public class ErpAttribute implements Serializable{

	private static final long	serialVersionUID	= 1L;

	/**
	 * Null until setFlag is called, so a row has no selection state by default.
	 */
	private CheckBoxEntry flag;

	private String erpItemNumber;

	private String customer;

	private String turnkeyType;

	private String target;

	/**
	 * Stays null until set, and the getter returns the list held here rather than a copy.
	 */
	private List<String> targetErpItemNumber;

	public CheckBoxEntry getFlag() {
		return flag;
	}

	/**
	 * Sets whether corresponding request entry is selected or not
	 * @see CheckBoxEntry
	 * @param flag
	 */
	public void setFlag(CheckBoxEntry flag) {
		this.flag = flag;
	}

	public String getErpItemNumber() {
		return erpItemNumber;
	}


	/**
	 * Sets ERPItem number of target product selected in request GUI panel
	 * @param erpItemNumber
	 */
	public void setErpItemNumber(String erpItemNumber) {
		this.erpItemNumber = erpItemNumber;
	}

	public String getCustomer() {
		return customer;
	}


	/**
	 * Sets Customer of the corresponding ERP Items selected in request GUI panel
	 * @param customer
	 */
	public void setCustomer(String customer) {
		this.customer = customer;
	}


	public String getTurnkeyType() {
		return turnkeyType;
	}


	/**
	 * Sets turnkeyType of the corresponding ERP Items selected in request GUI panel
	 * @param turnkeyType
	 */
	public void setTurnkeyType(String turnkeyType) {
		this.turnkeyType = turnkeyType;
	}


	public String getTarget() {
		return target;
	}


	public void setTarget(String target) {
		this.target = target;
	}

	/**
	* Returns a list of string where each item represents single ERP Item in a multi select Box.
	* @return List<String>
	*/
	public List<String> getTargetErpItemNumber() {
		return targetErpItemNumber;
	}


	/**
	 * Keeps a reference to the caller's list, so later changes to that list show up here.
	 */
	public void setTargetErpItemNumber(List<String> targetErpItemNumber) {
		this.targetErpItemNumber = targetErpItemNumber;
	}

}
