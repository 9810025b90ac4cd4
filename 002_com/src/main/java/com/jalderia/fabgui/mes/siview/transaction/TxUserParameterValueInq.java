/*
 * Holds a user-parameter value inquiry keyed by a parameter class and an identifier, and keeps the
 * returned UserParameterValue array. The key fields start as empty strings and the result array as
 * null. The SiViewUser-only constructor leaves them that way until setParameterClass and
 * setIdentifier are called. Accessors synchronize on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxUserParameterValueInq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(TxUserParameterValueInq.class);
	/**
	 * Fully qualified class name, read from the static initializer's stack frame.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	
	private String parameterClass = "";
	
	private String identifier = "";

	
	private UserParameterValue[] parameters = null;
	
	
	

	
	
	public TxUserParameterValueInq(SiViewUser theUser)
	{
		super(theUser, m_ClassName);
	}
	
	
	public TxUserParameterValueInq(String user, String password, String parameterClass,String identifier)
	{
		super(user, password, m_ClassName);
		this.parameterClass = parameterClass;
		this.identifier = identifier;
	}
	
	public TxUserParameterValueInq(SiViewUser theUser, String parameterClass,String identifier)
	{
		super(theUser, m_ClassName);
		this.parameterClass = parameterClass;
		this.identifier = identifier;
	}


	public synchronized String getIdentifier() {
		return identifier;
	}


	public synchronized void setIdentifier(String identifier) {
		this.identifier = identifier;
	}


	public synchronized String getParameterClass() {
		return parameterClass;
	}


	public synchronized void setParameterClass(String parameterClass) {
		this.parameterClass = parameterClass;
	}


	/**
	 * Null until setParameters is called; the stored array is returned itself, not copied.
	 */
	public synchronized UserParameterValue[] getParameters() {
		return parameters;
	}


	public synchronized void setParameters(UserParameterValue[] parameters) {
		this.parameters = parameters;
	}

	

}
