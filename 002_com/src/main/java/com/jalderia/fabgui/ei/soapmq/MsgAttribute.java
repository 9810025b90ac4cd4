package com.jalderia.fabgui.ei.soapmq;

import java.io.Serializable;

/**
 * This class is used to map a single MQ Message property to a Java object.
 */

public class MsgAttribute implements Serializable
{
    // the key of the message property
    String m_theKey = null;

    // the value of the message property
    Object m_theValue = null;

    /**
     * a default constructor
     */
    public MsgAttribute()
    {
	// Key and value start as empty strings rather than null, so toString never prints "null" for a
	// fresh attribute.
	this("","");
    }

    /**
     * a nother constructor
     */
    public MsgAttribute(String theKey, Object theValue)
    {
	// Goes through the setters, so any override of them also applies at construction.
	setKey(theKey);
	setValue(theValue);
    }

    // getter/setter and so on ...
    public void setKey(String theKey)
    { 
	m_theKey = theKey;
    }

    public String getKey()
    { 
	return m_theKey;
    }

    public void setValue(Object theValue)
    { 
	m_theValue = theValue;
    }

    public Object getValue()
    { 
	return m_theValue;
    }

    /**
     * a small helper for debugging
     */
    public String toString()
    {
	// Output is e.g. Key=[a]; Value=[1]; the value is printed through its own toString.
	StringBuffer theBuffer = new StringBuffer();
        
	theBuffer.append("Key=[");
	theBuffer.append(getKey());
	theBuffer.append("]; Value=[");
	theBuffer.append(getValue());
	theBuffer.append("]");
	return theBuffer.toString();
    }

}

/* EOF */
