/*
 * Request object for a transaction that changes user parameter values for one parameter class and
 * identifier. The five constructors differ in how the user is given: a name and password, a name
 * with old and new password, or a ready SiViewUser. Only two of them set the parameter fields; the
 * others leave parameterClass and identifier empty and parameters null for the setters to fill.
 * Every accessor is synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AMD_TxUserParameterValueChangeReq extends RMTSiView  implements Serializable
{
	private static Logger log = Logger.getLogger(AMD_TxUserParameterValueChangeReq.class);	
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

    private String parameterClass = "";

    private String identifier = "";

    private UserParameterValue[] parameters = null;


    public AMD_TxUserParameterValueChangeReq(String user, String password, String parameterClass, String identifier, UserParameterValue[] parameters)
    {
        // Passes the simple class name as the transaction name, whereas the other constructors
        // pass the fully qualified m_ClassName.
        super(user, password, "AMD_TxUserParameterValueChangeReq");

        this.parameterClass = parameterClass;
        this.identifier = identifier;
        this.parameters = parameters;
    }


    public AMD_TxUserParameterValueChangeReq(SiViewUser user, String parameterClass, String identifier, UserParameterValue[] parameters)
    {
        super(user, m_ClassName);
        this.parameterClass = parameterClass;
        this.identifier = identifier;
        this.parameters = parameters;
    }

    public AMD_TxUserParameterValueChangeReq(String user, String password)
    {
        super(user, password, m_ClassName);
    }

    public AMD_TxUserParameterValueChangeReq(SiViewUser theUser)
    {
        super(theUser, m_ClassName);
    }

    /**
     * Builds the user with a new password through the four-argument RMTSiView constructor.
     */
    public AMD_TxUserParameterValueChangeReq(String user, String password, String newPassword)
    {
        super(user, password, newPassword, m_ClassName);
    }

    public synchronized String getIdentifier()
    {
        return identifier;
    }

    public synchronized void setIdentifier(String value)
    {
        identifier = value;
    }

    public synchronized String getParameterClass()
    {
        return parameterClass;
    }

    public synchronized void setParameterClass(String value)
    {
        parameterClass = value;
    }

    public synchronized UserParameterValue[] getParameters()
    {
        return parameters;
    }

    public synchronized void setParameters(UserParameterValue[] value)
    {
        parameters = value;
    }

}
