/*
 * Base for the SiView transactions. It passes the transaction name and the literal "GF" to RMT and
 * holds the SiViewUser that carries the user ID and passwords, plus a transaction ID and reason
 * text that start empty. Subclasses pick one of three protected constructors. The password and
 * logon-name setters write through to the held user object rather than replacing it.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.transaction.RMT;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class RMTSiView extends RMT implements	Serializable
{
	private static Logger log = Logger.getLogger(RMTSiView.class);
  private SiViewUser m_theUser = null;
  private String     m_transactionID = "";
  private String     m_reasonText = "";   

  
	protected RMTSiView(String user, String password, String txName)
	{
		super(txName,"GF");
    m_theUser = new SiViewUser(user, password);
		log.debug("RMTSiView Constructor String user,String password, String txName [" + txName + "]" + " ) called");
	}

	/**
	 * Stores the given user object itself, so later setPwd, setNewPwd and setUserLogOnName calls
	 * change that same object wherever else it is held.
	 */
	protected RMTSiView(SiViewUser theUser, String txName)
	{
		super(txName,"GF");
    m_theUser = theUser;
		log.debug("RMTSiView Constructor (SiViewUser theUser , String txName [" + txName + "]" + " ) called");
	}
  
	protected RMTSiView(String user, String password, String newPassword, String txName)
	{
		super(txName,"GF");
    m_theUser = new SiViewUser(user, password, newPassword);
    log.debug("RMTSiView Constructor (String user [" + user + "],"
                                  + "String password, String newPassword, String txName [" + txName + "]" 
                                  + " ) called");
	}


  public void setPwd(String pwd)
  {
    m_theUser.setPassword(pwd);
  }


  public void setNewPwd(String pwd)
  {
    m_theUser.setNewPassword(pwd);
  }


	//setters
  public void setUserObject(SiViewUser theUser)
  {
    // From here on, the password and logon-name setters act on this new object.
    m_theUser = theUser;
  }


	public void setReasonText(String reasonText)
	{
		m_reasonText = reasonText;
	}


	public void setTransactionID(String transactionID)
	{
		m_transactionID = transactionID;
	}

	
	public void setUserLogOnName(String userName)
	{
		m_theUser.setUserID(userName);
	}


  public String getUserLogOnName()
  {
    return m_theUser.getUserID();
  }


	@Override
	public String getFacility()
	{
		return super.getFacility();
	}

	
	//getters
  public SiViewUser getUserObject()
  {
    return m_theUser;
  }


	public String getReasonText()
	{
		return m_reasonText;
	}


  public String getTransactionID()
  {
    return m_transactionID;
  }
  
  
  /**
   * Builds a multi-line text from the message code and message line held by RMT.
   */
  public String getTransactionReturnResult()
  {
    StringBuffer theReturnString = new StringBuffer("Transaction result was:");
    theReturnString.append("\n Messagecode: " + super.getMsgCode());
    theReturnString.append("\n Messageline: " + super.getMsgLine());
    theReturnString.append("\n Messageline: " + super.getMsgLine());
    
    return theReturnString.toString();
  }

} // end of class RMTSiView
