/*
 * A serializable customer record pairing an ID with a description. Both start as empty strings,
 * and every accessor synchronizes on the instance.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import java.io.Serializable;

public class CCustomer implements Serializable
{
	String m_CustomerID = "";
	String m_CustomerDesc = "";

	public synchronized String getCustomerDesc() {
		return m_CustomerDesc;
	}

	public synchronized void setCustomerDesc(String p_customerDesc) {
		this.m_CustomerDesc = p_customerDesc;
	}

	public synchronized String getCustomerID() {
		return m_CustomerID;
	}

	public synchronized void setCustomerID(String p_customerID) {
		this.m_CustomerID = p_customerID;
	}
	
}
