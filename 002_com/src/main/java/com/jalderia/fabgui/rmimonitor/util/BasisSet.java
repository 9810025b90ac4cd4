/*
 * Holds the outcome of one call as a success flag, a comment and an optional exception, and is the
 * shared base of the sets that carry data back with it. Each value can be given in the constructor
 * and later read or replaced through paired setter and getter methods.
 */
package com.jalderia.fabgui.rmimonitor.util;

import java.io.Serializable;

/**
 * BasisSet  (Parent of the other sets)
 * defines the result, comment and exception of a call.
 */
public class BasisSet implements Serializable
{
    static final long serialVersionUID = -441842408217279290L;
    public final static boolean SUCCESS   = true;
    public final static boolean FAIL      = false;

    private String              m_theComment    = "";
    private Exception           m_theException  = null;
    /**
     * Starts false, so an object built with the no-argument constructor reports failure until
     * result(true) is called.
     */
    private boolean     m_isSuccess     = false;

    public BasisSet()
    {
    }

    public BasisSet(  final boolean   success
                    , final String    comment
                    , final Exception exception
                   )
    {
        this.m_theComment   = comment;
        this.m_theException = exception;
        this.m_isSuccess    = success;
    }

    /**
     * result of the statement
     * @param result true, false
     */
    public void result(final boolean result)
    {
        this.m_isSuccess = result;
    }

    public boolean isSUCCESS()
    {
        return this.m_isSuccess;
    }

    public boolean isFAIL()
    {
        return !this.m_isSuccess;
    }

    public void comment(final String comment)
    {
        this.m_theComment = comment;
    }

    public String comment()
    {
        return this.m_theComment;
    }

    public void exception(final Exception e)
    {
        this.m_theException = e;
    }

    public Exception exception()
    {
        return this.m_theException;
    }
}
