package com.jalderia.fabgui.shipping.util;

/**
 * The class implements one entry to show in a combo box.
 * The entry is defined by a User Object of the type <T>;
 */
public class CComboBoxEntry< T >
{
	/**
	 * If this flag is set to true, then this entry is 
	 * valid and will bye accepted for example for a
	 * drop action or another action that is related
	 * to the user object.
	 */
	private boolean	m_Valid;
	
	/**
	 * This is the reference to the user object that
	 * should be displayed
	 */
	private T		m_Reference;
	
	/**
	 * create a new combo box entry
	 */
	public CComboBoxEntry() {};
	
	/**
	 * create a new combo box entry
	 * @param p_reference
	 * @param p_valid
	 */
	public CComboBoxEntry(T p_reference, boolean p_valid )
	{
		// The reference may be null, but toString then throws, so a combo box cannot display such
		// an entry.
		m_Reference = p_reference;
		m_Valid = p_valid;
	}
	
	/**
	 * tells us if this entry is valid
	 * @return
	 */
	public boolean isValid()
	{
		return m_Valid;
	}
	
	/**
	 * set the valid flag
	 * @param p_valid
	 */
	public void setValid( boolean p_valid )
	{
		m_Valid = p_valid;
	}
	
	/**
	 * get the reference to the object
	 * @return
	 */
	public T getReference()
	{
		return m_Reference;
	}
	
	/**
	 * set the reference
	 * @param p_reference
	 */
	public void setReference( T p_reference )
	{
		m_Reference = p_reference;
	}
	
	@Override
	public String toString()
	{
		// Shows the user object's own text; a null reference throws a NullPointerException here.
		return m_Reference.toString();
	}
	
}
