/*
 * Carries the value returned by an invoked call alongside the BasisSet outcome and turns that
 * value into a readable trace. traceResult reports null as void and lists array elements one per
 * line. For any other value it prints a type name passed through Parser.mapTypeUserFriendly,
 * followed by the value's toString.
 */
package com.jalderia.fabgui.rmimonitor.util;

import com.jalderia.fabgui.rmimonitor.syntax.Parser;

import java.io.Serializable;
import java.lang.reflect.Array;

public class ResultSet extends BasisSet implements Serializable
{
    Object  m_theResult  = null;

    public ResultSet(boolean result,
                     String comment,
                     Exception exception)
    {
        super(result, comment, exception);
    }

    public ResultSet()
    {
        super();
    }


    public void setResult(Object obj)
    {
        this.m_theResult = obj;
    }

    public Object getResult()
    {
        return this.m_theResult;
    }

    public String traceResult()
    {
        String    res = "real return type is ";
        if (this.m_theResult == null)
            res += "void (or not identified)";
        else
        if (this.m_theResult.getClass().isArray())
        {
            Object o = this.m_theResult;
            res += "array of " + o.getClass() + "\n\n";
            for (int i=0; i < Array.getLength(o); i++)
            {
                res += String.valueOf(Array.get(o, i)) + "\n";
            }
        }
        else
        {
            res += Parser.mapTypeUserFriendly(this.m_theResult.getClass().toString()) + "\n\n";
            res += this.m_theResult.toString() + "\n";
        }
        return res;
    }
}
