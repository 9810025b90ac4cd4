/*
 * Checked exception with no state of its own; each constructor passes its message and cause
 * unchanged to the matching Exception constructor.
 */
package com.jalderia.fabgui.security.exception;

public class AlreadyDecryptedException extends Exception
{
    public AlreadyDecryptedException()
    {
        super();
    }

    public AlreadyDecryptedException(String message)
    {
        super(message);
    }

    public AlreadyDecryptedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AlreadyDecryptedException(Throwable cause)
    {
        super(cause);
    }

}
