/*
 * A checked exception that only carries a message, a cause, or both, through the four usual
 * Exception constructors. It adds no fields or behaviour.
 */
package com.telnotix.fabgui.security.exception;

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
