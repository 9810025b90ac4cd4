/*
 * Holds one route-operation list inquiry. The constructors fill the request fields (route,
 * operation, operation number and search count) and pass the user identity and this class's name
 * to the superclass. The reply array stays null until setOperationNameAttributes stores it. No
 * accessor takes a lock, so an instance shared between threads needs outside synchronization.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxRouteOperationListInq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(TxRouteOperationListInq.class);
	/**
	 * The top frame of a stack trace made during static initialization is this class's own
	 * initializer. The value is therefore the fully qualified name,
	 * com.jalderia.fabgui.mes.siview.transaction.TxRouteOperationListInq, not the simple name.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	
	/* The attributes corresponding to the Request message */
	private ObjectIdentifier routeID;
	private ObjectIdentifier operationID;
	private String operationNumber;
	private int searchCount;
	
	/* The attributes corresponding to the Reply message */
	private OperationNameAttributes[] operationNameAttributes;
	
	public TxRouteOperationListInq(SiViewUser p_theUser, 
			ObjectIdentifier p_routeID, 
			ObjectIdentifier p_operationID, 
			String p_operationNumber, 
			int p_searchCount) 
	{
		// m_ClassName is static and already set when this call runs; an instance field could not
		// be read before super returns.
		super(p_theUser, m_ClassName);
		this.routeID = p_routeID;
		this.operationID = p_operationID;
		this.operationNumber = p_operationNumber;
		this.searchCount = p_searchCount;
	}
	
	public TxRouteOperationListInq(String p_user, 
			String p_password, 
			ObjectIdentifier p_routeID, 
			ObjectIdentifier p_operationID, 
			String p_operationNumber, 
			int p_searchCount) 
	{
		super(p_user, p_password, m_ClassName);
		this.routeID = p_routeID;
		this.operationID = p_operationID;
		this.operationNumber = p_operationNumber;
		this.searchCount = p_searchCount;
	}

	public ObjectIdentifier getRouteID() {
		return routeID;
	}

	public void setRouteID(ObjectIdentifier routeID) {
		this.routeID = routeID;
	}

	public ObjectIdentifier getOperationID() {
		return operationID;
	}

	public void setOperationID(ObjectIdentifier operationID) {
		this.operationID = operationID;
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	/**
	 * Returns the stored array itself, which is null before a reply is set, so element changes
	 * made by the caller show up in this object.
	 */
	public OperationNameAttributes[] getOperationNameAttributes() {
		return operationNameAttributes;
	}
	
	public void setOperationNameAttributes(OperationNameAttributes[] p_operationNameAttributes) {
		this.operationNameAttributes = p_operationNameAttributes;
	}
}
