/*
 * Holds a manufacturing layer ID as the input of a released lot list query and a
 * ProdReqListAttributes array as its result. Both constructors pass credentials and this class's
 * name to RMTSiView and store the layer ID. The array has no constructor argument and stays null
 * until setStrProdReqListAttributes is called. The accessors are not synchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxReleasedLotListInq extends RMTSiView implements Serializable 
{
	// Set up the logging
	private static Logger log = Logger.getLogger(TxReleasedLotListInq.class);

	/**
	 * Fully qualified name of this class, read from the static initializer's stack frame and
	 * passed to every superclass constructor call.
	 */
	public static String m_ClassName= new Throwable().getStackTrace()[0].getClassName();

	private ObjectIdentifier m_manufacturingLayerID;
	
	private ProdReqListAttributes[] strProdReqListAttributes;
	
	public TxReleasedLotListInq(String p_user, String p_password,ObjectIdentifier p_manufacturingLayerID)
	{
		super(p_user,p_password,m_ClassName);
		this.m_manufacturingLayerID = p_manufacturingLayerID;
	}
	
	public TxReleasedLotListInq(SiViewUser p_user, ObjectIdentifier p_manufacturingLayerID)
	{
		super(p_user,m_ClassName);
		this.m_manufacturingLayerID = p_manufacturingLayerID;
	}

	public ObjectIdentifier getManufacturingLayerID()
	{
		return m_manufacturingLayerID;
	}
	public void setManufacturingLayerID(ObjectIdentifier p_manufacturingLayerID)
	{
		this.m_manufacturingLayerID = p_manufacturingLayerID;
	}
	/**
	 * Returns the stored array reference, null before the setter has run.
	 */
	public ProdReqListAttributes[] getStrProdReqListAttributes()
	{
		return strProdReqListAttributes;
	}
	public void setStrProdReqListAttributes(
			ProdReqListAttributes[] p_strProdReqListAttributes)
	{
		this.strProdReqListAttributes = p_strProdReqListAttributes;
	}
}
