package com.jalderia.fabgui.mq.server;

/**
 * Failure of an MQ request made through the MQ RMI server, carrying its cause to the remote caller.
 */
public class MQException extends Exception
{
    /**
     * The cause is kept so that the remote caller gets the underlying failure.
     */
    public MQException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
