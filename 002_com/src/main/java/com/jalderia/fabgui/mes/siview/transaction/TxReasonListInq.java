/*
 * Holds a reason code category as the input of a reason list query and a ReasonCodeAttributes
 * array as its result. Each constructor passes credentials and this class's name to RMTSiView and
 * writes a debug line saying which constructor ran. Two of the three constructors also store the
 * category. The accessors are synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxReasonListInq extends RMTSiView implements Serializable 
{
	// Set up the logging
	private static Logger log = Logger.getLogger("com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq");

	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();

	/**
	 * Stays "" when the SiViewUser-only constructor is used, unless setCodeCategory is called
	 * later.
	 */
	private String m_codeCategory = "";
	
	/**
	 * Package-private and null until setReasonCodeAttributes stores an array, which is kept by
	 * reference.
	 */
	ReasonCodeAttributes[] m_ReasonCodeAttributes;
	
	public TxReasonListInq(SiViewUser theUser)
	{
		super(theUser,m_ClassName);
		log.debug("Constructor TxReasonListInq(SiViewUser theUser) called ");
	}	

	public TxReasonListInq(SiViewUser theUser,
			String codeCategory)
	{
		super(theUser,m_ClassName);
		log.debug("Constructor TxReasonListInq(SiViewUser theUser, String codeCategory) called");
		// The category is concatenated into the message, so a null category appears as the text
		// "null" rather than causing an error.
		log.debug("codeCategory: "+codeCategory);
		this.m_codeCategory = codeCategory;
	}
	
	public TxReasonListInq(String user, String password,
			String codeCategory)
	{
		super(user,password,m_ClassName);
		log.debug("Constructor TxReasonListInq(String user, String password, String codeCategory) called");
		log.debug("codeCategory: "+codeCategory);
		this.m_codeCategory = codeCategory;
	}
	/**
	 * @return the m_codeCategory
	 */
	public synchronized String getCodeCategory() {
		return m_codeCategory;
	}

	/**
	 * @param codeCategory the m_codeCategory to set
	 */
	public synchronized void setCodeCategory(String codeCategory) {
		this.m_codeCategory = codeCategory;
	}

	/**
	 * @return the m_ReasonCodeAttributes
	 */
	public synchronized ReasonCodeAttributes[] getReasonCodeAttributes() {
		return m_ReasonCodeAttributes;
	}

	/**
	 * @param reasonCodeAttributes the m_ReasonCodeAttributes to set
	 */
	public synchronized void setReasonCodeAttributes(ReasonCodeAttributes[] reasonCodeAttributes) {
		this.m_ReasonCodeAttributes = reasonCodeAttributes;
	}	
}
