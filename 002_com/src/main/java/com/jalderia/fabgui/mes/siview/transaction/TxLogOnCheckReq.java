/*
 * Builds a logon check request for one user, optionally narrowed to a subsystem ID and a category
 * ID, with further fields for machine recipe IDs, product IDs and two request flags. The
 * constructors pass the credentials and this class's name to RMTSiView, then store the subsystem
 * and category through the public setters. A FuncList array is kept beside the inputs and is
 * filled only through setSubSystemFuncList. Only that setter is synchronized; the other accessors
 * take no lock.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.FuncList;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLogOnCheckReq extends RMTSiView implements Serializable 
{
	 private static  Logger    log = Logger.getLogger(TxLogOnCheckReq.class);
	 public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	 
	 /**
	  * Both IDs start as empty strings rather than null, so constructors that omit them leave
	  * empty strings in place; both flags start false.
	  */
	 private String m_theSubSystemID="";
	 private String m_theCategoryID="";
	 private boolean m_ProductRequestFlag=false;
	 private boolean m_RecipeRequestFlag=false;
	 
	 /**
	  * These two arrays stay null until their setters are called, since no constructor takes them.
	  */
	 ObjectIdentifier[] m_machineRecipeIDs ;
	 ObjectIdentifier[] m_productIDs ;
	
	
	 
	 FuncList[] m_subSystemFuncList;
	
	public TxLogOnCheckReq(String user, String password) 
	{
		super(user, password,m_ClassName);		
		log.debug("Constructor TxLogOnCheckReq");
	}
	
	public TxLogOnCheckReq(SiViewUser theUser)
	{
		super(theUser,m_ClassName);
		log.debug("Constructor TxLogOnCheckReq");
	}
	
	public TxLogOnCheckReq(String user, String password, String subSystemID) 
	{
		super(user, password,m_ClassName);		
		log.debug("Constructor TxLogOnCheckReq - String siViewUser, String pwd, String subSystemID");
		// Goes through the public setter rather than the field, so a subclass that overrides
		// setSubSystemID also sees the value passed to the constructor.
		setSubSystemID(subSystemID);
	}
	
	public TxLogOnCheckReq(SiViewUser theUser,String subSystemID)
	{
		super(theUser,m_ClassName);
		log.debug("TxLogOnCheckReq Constructor called - SiViewUser theUser, String subSystemID ");
		setSubSystemID(subSystemID);
	}
	
	public TxLogOnCheckReq(String user, String password, String subSystemID, String categoryID) 
	{
		super(user, password,m_ClassName);		
		log.debug("TxLogOnCheckReq Constructor called - String siViewUser, String pwd, String subSystemID, String categoryID");
		setSubSystemID(subSystemID);   
		setCategoryID(categoryID);
	}
	
	public TxLogOnCheckReq(SiViewUser theUser, String subSystemID, String categoryID) 
	{
		super(theUser,m_ClassName);
		log.debug("TxLogOnCheckReq Constructor called - SiViewUser theUser, String subSystemID, String categoryID");
		setSubSystemID(subSystemID);
		setCategoryID(categoryID);
	}
	
	public void setSubSystemID(String subSystemID)
	{
		m_theSubSystemID=subSystemID;
	}
	
	public void setCategoryID(String categoryID)
	{
		m_theCategoryID=categoryID;
	}

	
	/**
	 * Stores the array reference as given, without copying; the matching getter is
	 * getMachineRecipeIDs.
	 */
	public void setMachineReipeIDs(ObjectIdentifier[] machineRecipeIDs)
	{
		log.debug("entering setMachineReipeIDs");
		m_machineRecipeIDs=machineRecipeIDs;
		log.debug("leaving setMachineReipeIDs");
	}
	
	public void setProductIDs(ObjectIdentifier[] productIDs)
	{
		m_productIDs=productIDs;
	}
	
	public void setProductRequestFlag(boolean productRequestFlag)
	{
		m_ProductRequestFlag=productRequestFlag;
	}
	
	public void setRecipeRequestFlag(boolean recipeRequestFlag)
	{
		m_RecipeRequestFlag=recipeRequestFlag;
	}
	
	public String getCategoryID()
	{
		return m_theCategoryID;
	}
	
	public ObjectIdentifier[] getMachineRecipeIDs()
	{
		return m_machineRecipeIDs;
	}
	
	public ObjectIdentifier[] getProductID()
	{
		return m_productIDs;
	}
	
	public boolean getProductRequestFlag()
	{
		return m_ProductRequestFlag;
	}
	
	public boolean getRecipeRequestFlag()
	{
		return m_RecipeRequestFlag;
	}

	/**
	 * Returns null until setSubSystemFuncList has stored an array.
	 */
	public FuncList[] getSubSystemFucList()
	{
		return m_subSystemFuncList;
	}
	
	public String getSubSystemID()
	{
		return m_theSubSystemID;
	}
	
	public synchronized void setSubSystemFuncList(
			FuncList[] subSystemFuncList) {
		this.m_subSystemFuncList = subSystemFuncList;
	}

	
}
