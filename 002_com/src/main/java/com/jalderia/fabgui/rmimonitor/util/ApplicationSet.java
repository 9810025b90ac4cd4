/*
 * Collects application names in the order they are added, on top of the success, comment and
 * exception outcome that BasisSet carries. setApp appends one name, getNoA gives the count and
 * getApp reads a name by zero-based index.
 */
package com.jalderia.fabgui.rmimonitor.util;

import java.io.Serializable;
import java.util.Vector;

public class ApplicationSet extends BasisSet implements Serializable
{
    private Vector          m_theList     = new Vector();

    public ApplicationSet(boolean success,
                          String comment,
                          Exception exception)
    {
        super(success, comment, exception);
    }

    public ApplicationSet()
    {
        super();
    }

    public void setApp(String app)
    {
        this.m_theList.addElement(app);
    }

    public int getNoA()
    {
        return this.m_theList.size();
    }

    public String getApp(int i)
    {
        return (String)this.m_theList.get(i);
    }
}
