/*
 * Holds the function code, dispatch station ID and additional parameter strings of a dispatch list
 * query, plus a slot for its RTDDispatchListInqResult. Both constructors pass credentials and this
 * class's name to RMTSiView, log the inputs at debug level and store the three values. The result
 * stays null until setDispatchResultSet is called.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.RTDDispatchListInqResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxRTDDispatchListInq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(TxRTDDispatchListInq.class);
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();
	/**
	 * These initializers run after super returns but before the constructor body. Both
	 * constructors then overwrite all three fields, so a null argument replaces the default. For
	 * example, passing null for additionalParameters makes getAdditionalParameters return null,
	 * not a zero-length array.
	 */
	private String functionCode = "";
	private String dispaptchStationID = "";
	private String[] additionalParameters = new String[0];
	private RTDDispatchListInqResult m_DispatchResultSet;

	
	public TxRTDDispatchListInq(String user,String password,String functioncode,String dispatchStationID, String[] additionalParameters)
	{
		super(user, password, m_ClassName);
		log.debug("Constructor for TxRTDDispatchListInq called");
		// Only the user, function code and station are logged, never the password. Each message
		// string is built before log.debug is called, so the concatenation happens even when debug
		// logging is off.
		log.debug("user\t\t\t\t\t\t\t: "+user);
		log.debug("functioncode\t\t\t\t\t\t\t: "+functioncode);
		log.debug("dispatchStationID\t\t\t\t\t\t\t: "+dispatchStationID);
		this.functionCode = functioncode;
		this.dispaptchStationID = dispatchStationID;
		this.additionalParameters = additionalParameters;
	}
	
	public TxRTDDispatchListInq(SiViewUser theUser, String functioncode,String dispatchStationID, String[] additionalParameters)
	{
		super(theUser, m_ClassName);
		log.debug("Constructor for TxRTDDispatchListInq called");
		// theUser.getUserID() is evaluated whether or not debug logging is enabled. A null theUser
		// therefore raises NullPointerException here if the superclass constructor accepted it.
		log.debug("theUser\t\t\t\t\t\t: "+theUser.getUserID());
		log.debug("functioncode\t\t\t\t\t\t\t: "+functioncode);
		log.debug("dispatchStationID\t\t\t\t\t\t\t: "+dispatchStationID);
		this.functionCode = functioncode;
		this.dispaptchStationID = dispatchStationID;
		this.additionalParameters = additionalParameters;
	}

	public String[] getAdditionalParameters()
	{
		return additionalParameters;
	}

	public void setAdditionalParameters(String[] p_additionalParameters)
	{
		this.additionalParameters = p_additionalParameters;
	}

	public String getDispaptchStationID()
	{
		return dispaptchStationID;
	}

	public void setDispaptchStationID(String p_dispaptchStationID)
	{
		this.dispaptchStationID = p_dispaptchStationID;
	}

	public String getFunctionCode()
	{
		return functionCode;
	}

	public void setFunctionCode(String p_functionCode)
	{
		this.functionCode = p_functionCode;
	}

	/**
	 * Null until a caller stores a result through setDispatchResultSet.
	 */
	public RTDDispatchListInqResult getDispatchResultSet()
	{
		return m_DispatchResultSet;
	}

	public void setDispatchResultSet(RTDDispatchListInqResult p_dispatchResultSet)
	{
		this.m_DispatchResultSet = p_dispatchResultSet;
	}
}
