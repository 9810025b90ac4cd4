/*
 * Checked exception that adds nothing to Exception; every constructor hands its message and cause
 * straight to the matching superclass constructor.
 */
package com.jalderia.fabgui.security.exception;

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
