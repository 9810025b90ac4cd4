package com.jalderia.fabgui.shipping.util.gui.layer;

/**
 * Extends the CResult class by adding a generic object reference
 *
 * @param <T> data type of the resultData
 * @param <RefType> type class of the reference object
 */
public class CGUIResult<T,RefType> extends CResult<T>
{
	private static final long serialVersionUID = -6723185226215358402L;
	/**
	 * Extra reference carried alongside the result; it is not copied by the CResult copy
	 * constructor and is never set by it.
	 */
	private RefType m_Reference;
	
	public RefType getReference()
	{
		return m_Reference;
	}
	
	public void setReference(RefType p_reference)
	{
		this.m_Reference = p_reference;
	}
}
