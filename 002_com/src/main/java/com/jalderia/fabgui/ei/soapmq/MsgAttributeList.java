package com.jalderia.fabgui.ei.soapmq;

import java.io.Serializable;

/**
 * This class is a container for a list of MQ Message properties.
 */

public class MsgAttributeList implements Serializable
{ 
    // a array of message properties
    MsgAttribute[] m_theProperties = null;


    /**
     * a default constructor
     */
    public MsgAttributeList()
    {
	// Starts with an empty array rather than null, so toString and the length loop work on a fresh
	// list.
	this(new MsgAttribute[0]);
    }

    /**
     * a nother constructor
     */
    public MsgAttributeList(MsgAttribute[] theProperties)
    {
	setProperties(theProperties);
    }


    /**
     * a little helper
     */
    public void setProperties(MsgAttribute[] theProperties)
    { 
        // The array is kept as given, not copied, so later changes by the caller show up here.
        m_theProperties = theProperties;
    }

    /**
     * a little helper
     */
    public MsgAttribute[] getProperties()
    { 
	return m_theProperties;
    }

    /**
     * a small helper for debugging
     */
    public String toString()
    {
	StringBuffer theBuffer = new StringBuffer();
        
	// A null array set via setProperties makes this loop throw; an empty array yields "".
	for (int i=0; i < getProperties().length; i++)
	{
	    // The separator only goes between entries, e.g. Property=[..]; Property=[..].
	    if (i!=0)
		theBuffer.append("; ");

	    theBuffer.append("Property=[");
	    theBuffer.append(getProperties()[i]);
	    theBuffer.append("]");
	}
	return theBuffer.toString();
    }

}

/* EOF */
