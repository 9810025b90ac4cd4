/*
 * A checked exception that only carries a message, a cause, or both, through the four usual
 * Exception constructors. It adds no fields or behaviour.
 */
package com.telnotix.fabgui.security.exception;

public class AlreadyEncryptedException extends Exception
{
    public AlreadyEncryptedException()
    {
        super();
    }

    public AlreadyEncryptedException(String message)
    {
        super(message);
    }

    public AlreadyEncryptedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AlreadyEncryptedException(Throwable cause)
    {
        super(cause);
    }
}
