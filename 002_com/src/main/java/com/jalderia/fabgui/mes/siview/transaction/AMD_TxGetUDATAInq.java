/*
 * Request object for a transaction that reads name-value data for an object. The object is
 * identified by a class name and an object name, and the object has slots for the returned
 * name-value array and return code.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AMD_TxGetUDATAInq extends RMTSiView implements	Serializable
{	
	private static Logger log = Logger.getLogger(AMD_TxGetUDATAInq.class);	
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
	
	/**
	 * Holds the class-name argument, which is separate from the static m_ClassName that names this
	 * transaction class itself.
	 */
	private String m_className;
	private String m_objectName;
	/**
	 * m_UDATA_NameValue stays null and m_AMDReturnCode stays -1 until the setters store the
	 * answer.
	 */
	private AMD_NameVal_Info_struct_FabGUI m_UDATA_NameValue[] = null;
	private int m_AMDReturnCode = -1;

	public AMD_TxGetUDATAInq(SiViewUser theUser, String className, String objectName)
	{
		super(theUser, m_ClassName);
		this.m_className = className;
		this.m_objectName = objectName;
		log.debug("Constructor AMD_TxGetUDATAInq - SiViewUser theUser, String className, String objectName");
	}

	public void setClassName( String p_className)
	{
		this.m_className = p_className;
	}

	public void setObjectName(String p_objectName)
	{
		this.m_objectName = p_objectName;
	}

	public String getObjectName()
	{return this.m_objectName;}

	public String getClassName()
	{return this.m_className;}

	public int getAMDReturnCode()
	{return this.m_AMDReturnCode;}

	public void setAMDReturnCode(int returnCode)
	{this.m_AMDReturnCode = returnCode;}

	public AMD_NameVal_Info_struct_FabGUI[] getUDATA_NameValue()
	{return this.m_UDATA_NameValue;}

	public void setUDATA_NameValue(AMD_NameVal_Info_struct_FabGUI nameValue[])
	{this.m_UDATA_NameValue = nameValue;}
}
