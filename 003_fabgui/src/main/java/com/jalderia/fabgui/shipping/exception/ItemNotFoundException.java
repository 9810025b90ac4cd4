/*
 * Checked exception with an optional message and cause; each constructor hands its arguments
 * unchanged to the matching Exception constructor.
 */
package com.jalderia.fabgui.shipping.exception;

public class ItemNotFoundException
extends Exception
{
    public ItemNotFoundException()
    {
        super();
    }

    public ItemNotFoundException(String p_Message, Throwable p_Cause)
    {
        super(p_Message,p_Cause);
    }

    public ItemNotFoundException(String p_Message)
    {
        super(p_Message);
    }

    public ItemNotFoundException(Throwable p_Cause)
    {
        super(p_Cause);
    }
}
