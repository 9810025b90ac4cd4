/*
 * Holds a product category as input and a ProductIDListAttributes array for a product ID list
 * query. All three constructors pass credentials and this class's name to RMTSiView and store the
 * category. Only the third constructor also presets the array; otherwise it stays null until
 * setStrProductIDListAttributes is called. The accessors are plain and unsynchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ProductIDListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxProductIDListInq extends RMTSiView implements Serializable 
{
	
	// Set up the logging
	private static Logger log = Logger.getLogger(TxProductIDListInq.class);
	/**
	 * Holds the fully qualified class name, taken from the static initializer's stack frame when
	 * the class loads.
	 */
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();
	private ProductIDListAttributes[] m_strProductIDListAttributes;
	private String m_ProductCategory;

	public TxProductIDListInq(SiViewUser p_theUser, String p_productCategory)
	{
		super(p_theUser, m_ClassName);
		m_ProductCategory = p_productCategory;
	}
	
	public TxProductIDListInq(String p_user, String p_password,String p_productCategory)
	{
		super(p_user, p_password, m_ClassName);
		m_ProductCategory = p_productCategory;
	}

	public TxProductIDListInq(String p_user, String p_password, ProductIDListAttributes[] p_strProductIDListAttributes, String p_productCategory)
	{
		super(p_user, p_password, m_ClassName);
		this.m_strProductIDListAttributes = p_strProductIDListAttributes;
		m_ProductCategory = p_productCategory;
	}
	
	/**
	 * Returns the held array reference without copying it. The result is null when neither the
	 * third constructor nor the setter supplied an array.
	 */
	public ProductIDListAttributes[] getStrProductIDListAttributes()
	{
		return m_strProductIDListAttributes;
	}
	public void setStrProductIDListAttributes(
			ProductIDListAttributes[] p_strProductIDListAttributes)
	{
		this.m_strProductIDListAttributes = p_strProductIDListAttributes;
	}
	public String getProductCategory()
	{
		return m_ProductCategory;
	}
	public void setProductCategory(String p_productCategory)
	{
		this.m_ProductCategory = p_productCategory;
	}
}
