/*
 * Customer ID and description pair whose synchronized accessors lock on the instance; both fields
 * start as empty strings, so getters return "" until a setter runs.
 */
package com.jalderia.fabgui.shipping.data.masterdata;

public class CCustomer {
	String m_CustomerID = "";
	String m_CustomerDesc = "";
	
	public synchronized String getCustomerDesc() {
		return m_CustomerDesc;
	}

	public synchronized void setCustomerDesc(String p_customerDesc) {
		m_CustomerDesc = p_customerDesc;
	}

	public synchronized String getCustomerID() {
		return m_CustomerID;
	}

	public synchronized void setCustomerID(String p_customerID) {
		m_CustomerID = p_customerID;
	}
}
