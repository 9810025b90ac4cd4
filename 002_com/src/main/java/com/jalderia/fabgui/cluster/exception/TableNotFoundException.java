/*
 * Reports a missing table by name: a table "ORDERS" gives "Table not found: [Table=ORDERS]", and a
 * null name prints as "Table=null".
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * TableNotFoundException
 */
public class TableNotFoundException extends DataException
{
    private String m_theTable = "";
    
    public TableNotFoundException(String theTable)
    {
        m_theTable = theTable;
    }
    
    @Override
    public String getDescription()
    {
        return ("Table not found: [Table=" + m_theTable + "]");
    }
}
