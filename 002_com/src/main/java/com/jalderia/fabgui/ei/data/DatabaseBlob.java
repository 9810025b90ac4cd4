/*
 * Serializable pair of a column identifier and any value to bind for that column; a null value
 * marks the column as NULL.
 */
package com.jalderia.fabgui.ei.data;

import java.io.Serializable;

public class DatabaseBlob implements Serializable
{
    private String m_theColumnID = "";
    private Object m_theValue = null;

    public DatabaseBlob(String theColumnID, Object theValue)
    {
        m_theColumnID = theColumnID;
        m_theValue = theValue;
    }

    public String getColumnID()
    {
        return m_theColumnID;
    }

    public Object getValue()
    {
        return m_theValue;
    }

    public boolean isNull()
    {
        return (m_theValue == null);
    }

    @Override
    public String toString()
    {
        // Reports only the value's class and the length of its string form, never its content: a
        // 10-character String prints as java.lang.String, 10.
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append("DatabaseBlob=[");
        theBuffer.append(getColumnID());
        theBuffer.append(", ");
        theBuffer.append(isNull() ? "NULL" : "BLOB");
        if (!isNull())
        {
            theBuffer.append(", ");
            theBuffer.append(m_theValue.getClass().getName());
            theBuffer.append(", ");
            theBuffer.append(m_theValue.toString().length());
        }
        theBuffer.append("]");
        return theBuffer.toString();
    }
}
