/*
 * Holds an inquiry for one user's description. It stores the log-on name to look up, plus reply
 * fields for user name, department name and number, telephone and mail address. The one- and
 * two-argument constructors look up the caller's own log-on name; the others take it explicitly.
 * The reply fields start as empty strings and are filled through their setters.
 * setInqUserLogOnName empties them again, so results for an earlier name are not read as belonging
 * to the new one.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * This class encapsulate the transaction to inquire details about employees 
 * indexed by an username. Employees details include personal as well as departmental details
 * such as department, email etc.
 */
public class TxUserDescInq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger("com.jalderia.fabgui.mes.siview.transaction.TxUserDescInq");
	/**
	 * Fully qualified class name, taken from the static initializer's stack frame.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	
	/**
	 * Inquiry key; the other five fields are reply values, all empty strings rather than null
	 * before any reply.
	 */
	private String m_theInqUserLogOnName = "";
	private String m_theInqUsername	= "";
	private String m_theDepartmentName = "";
	private String m_theDepartmentNumber = "";
	private String m_theTelephoneNumber = "";
	private String m_theMailAddress = "";
	
	public TxUserDescInq(String user, String password)
	{
		super(user, password, m_ClassName);
		m_theInqUserLogOnName = user;
	}
	
	public TxUserDescInq(SiViewUser theUser)
	{
		super(theUser, m_ClassName);
	    log.debug("TxUserDescInq Constructor called");
		// theUser must be non-null here, or the getUserID call throws NullPointerException.
		m_theInqUserLogOnName = theUser.getUserID();
	}
	
	public TxUserDescInq(String user, String password, String inqUserLogOnName)
	{
		super(user, password, m_ClassName);
	    log.debug("TxUserDescInq Constructor called");
		m_theInqUserLogOnName = inqUserLogOnName;
	}
	
	public TxUserDescInq(SiViewUser theUser, String inqUserLogOnName)
	{
		super(theUser, m_ClassName);
	    log.debug("TxUserDescInq Constructor called");
		m_theInqUserLogOnName = inqUserLogOnName;
	}
	
	
	/**
	 * Changing the key resets all five reply fields, while setting a reply field never touches the
	 * key.
	 */
	public void setInqUserLogOnName(String inqUserLogOnName)
	{
		log.debug("setInqUserLogOnName");
		m_theInqUserLogOnName = inqUserLogOnName;
		/* Clear the results of any previous inquiry */
		m_theInqUsername	= "";
		m_theDepartmentName = "";
		m_theDepartmentNumber = "";
		m_theTelephoneNumber = "";
		m_theMailAddress = "";
		log.debug("leaving setInqUserLogOnName");
	}
	
	public void setInqUserName(String infoUserName)
	{
		log.debug("setInqUserName");
		// Accepts null, which then replaces the empty-string default that getInqUserName would
		// otherwise return.
		m_theInqUsername = infoUserName;
	}
	
	public void setDepartmentName(String departmentName)
	{
		log.debug("setDepartmentName");
		m_theDepartmentName = departmentName;
	}
	public void setDepartmentNumber(String departmentNumber)
	{
		log.debug("setDepartmentNumber");
		m_theDepartmentNumber = departmentNumber;
	}
	public void setTelephoneNumber(String telephoneNumber)
	{
		log.debug("setTelephoneNumber");
		m_theTelephoneNumber = telephoneNumber;
	}
	public void setMailAddress(String mailAddress)
	{
		log.debug("setMailAddress");
		m_theMailAddress = mailAddress;
	}
	
	public String getInqUserName()
	{
		return m_theInqUsername;
	}
	
	public String getInqUserLogOnName()
	{
		return m_theInqUserLogOnName;
	}
	
	public String getDepartmentName()
	{
		return m_theDepartmentName;
	}
	public String getDepartmentNumber()
	{
		return m_theDepartmentNumber;
	}
	public String getTelephoneNumber()
	{
		return m_theTelephoneNumber;
	}
	public String getMailAddress()
	{
		return m_theMailAddress;
	}
}
