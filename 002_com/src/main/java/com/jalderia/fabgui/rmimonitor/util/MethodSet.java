/*
 * Describes a list of methods as five parallel vectors holding names, parameter types, parameter
 * names, return type and comment, where position i in every vector belongs to the same method.
 * Each setMethod overload appends one entry to all five and puts null where it takes no value. The
 * getters read the entries back by zero-based index.
 */
package com.jalderia.fabgui.rmimonitor.util;

import java.io.Serializable;
import java.util.Vector;

public class MethodSet extends BasisSet implements Serializable
{
    private Vector          m_thePNames   = new Vector();
    private Vector          m_thePTypes   = new Vector();
    private Vector          m_theMNames   = new Vector();
    private Vector          m_theMReturn  = new Vector();
    private Vector          m_theMComment = new Vector();

    public MethodSet(boolean success,
                     String comment,
                     Exception exception)
    {
        super(success, comment, exception);
    }

    public MethodSet()
    {
        super();
    }

    /**
     * Parameter names are made up from positions, so two parameter types give {"p0", "p1"}.
     */
    public void setMethod(String mname, Class[] ptypes)
    {
        // The name is added before the types are converted. A null ptypes array throws in
        // class2String after this point and leaves the name vector one longer than the type
        // vector.
        this.m_theMNames.addElement(mname);
        this.m_thePTypes.addElement(class2String(ptypes));
        this.m_thePNames.addElement(createNames(ptypes));
        this.m_theMReturn.addElement(null);
        this.m_theMComment.addElement(null);
    }

    public void setMethod(String mname, Class[] ptypes, String[] pnames)
    {
        this.m_theMNames.addElement(mname);
        this.m_thePTypes.addElement(class2String(ptypes));
        this.m_thePNames.addElement(pnames);
        this.m_theMReturn.addElement(null);
        this.m_theMComment.addElement(null);
    }

    public void setMethod(String mname, Class[] ptypes, String[] pnames, Class ret)
    {
        this.m_theMNames.addElement(mname);
        this.m_thePTypes.addElement(class2String(ptypes));
        this.m_thePNames.addElement(pnames);
        this.m_theMReturn.addElement(class2String(ret));
        this.m_theMComment.addElement(null);
    }

    public void setMethod(String mname, Class[] ptypes, String[] pnames, Class ret, String comment)
    {
        this.m_theMNames.addElement(mname);
        this.m_thePTypes.addElement(class2String(ptypes));
        this.m_thePNames.addElement(pnames);
        this.m_theMReturn.addElement(class2String(ret));
        this.m_theMComment.addElement(comment);
    }

    public int getNoM()
    {
        // A length mismatch, such as one left by a failed setMethod, makes the set report no
        // methods at all rather than misaligned entries.
        if (this.m_theMNames.size() != this.m_thePTypes.size())
            return 0;
        else
            return this.m_theMNames.size();
    }

    public String getMethodName(int i)
    {
        return (String)this.m_theMNames.get(i);
    }

    public String[] getParamTypes(int i)
    {
        return (String[])this.m_thePTypes.get(i);
    }

    public String[] getParamNames(int i)
    {
        return (String[])this.m_thePNames.get(i);
    }

    public String getReturn(int i)
    {
        return (String)this.m_theMReturn.get(i);
    }

    public String getMethodComment(int i)
    {
        return (String)this.m_theMComment.get(i);
    }

    private final String class2String(Class type)
    {
        // A missing return type reads as "unknown". Otherwise Class.toString gives text such as
        // "class java.lang.String", or "int" for a primitive.
        if (type == null)
            return "unknown";
        return String.valueOf(type);
    }

    private final String[] class2String(Class[] ptypes)
    {
        String[] p = new String[ptypes.length];
        for (int i = 0; i < p.length; i++)
            p[i] = String.valueOf(ptypes[i]);
        return p;
    }

    private final String[] createNames(Class[] ptypes)
    {
        String[] n = new String[ptypes.length];
        for (int i = 0; i < n.length; i++)
            n[i] = "p" + i;
        return n;
    }
}
