package com.jalderia.fabgui.shipping.exception;

import com.jalderia.fabgui.shipping.IShippingConstants;

import java.rmi.RemoteException;

/**
 * Used as base class for all custom defined exceptions within the Shipping
 * service. Contains a meaningfull description and an exception type for
 * exception processing/handling.<br/>
 * 
 */
public class CServiceException 
extends RemoteException
implements IShippingConstants
{
    /**
     * Both fields start as empty strings, so getType and getDescription never return null unless a
     * constructor or setter passes null in.
     */
    String m_Description = "";
    String m_Type        = "";

    /**
     * The type comes first and the description second, which is the reverse of the field order
     * above. Callers must keep to this argument order.
     */
    public CServiceException(String p_type,String p_description)
    {
        m_Description = p_description;
        m_Type = p_type;
    }

    /**
     * The accessors are synchronized so that a thread reading the type or description sees values
     * set by another thread.
     */
    public synchronized String getType()
    {
        return m_Type;
    }

	public synchronized void setType(String p_type) {
		m_Type = p_type;
	}

	public synchronized String getDescription() {
		return m_Description;
	}

	public synchronized void setDescription(String p_description) {
		m_Description = p_description;
	}

	/**
	 * This text is built only from the type and description. It does not include the message or
	 * cause from RemoteException.
	 */
	public String toString()
    {
        return ("Exceptiontype <"+this.getType()+">, Description <"+this.getDescription()+">");
    }
}
