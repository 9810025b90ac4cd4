package com.jalderia.fabgui.shipping.service;

import java.rmi.RemoteException;

/**
 * This exception is thrown if no vendor product was found.
 */
@SuppressWarnings("serial")
public final class NoVendorProductFoundException extends RemoteException {
    /**
     * Create a new exception instance.
     */
    public NoVendorProductFoundException() {
        // Extends RemoteException so it can be thrown through remote interfaces that declare only
        // RemoteException.
        super();
    }

    /**
     * Create a new exception instance with details.
     * 
     * @param details
     *                The description of the problem.
     */
    public NoVendorProductFoundException(final String details) {
        super(details);
    }

    /**
     * Creates a new exception instance with details and cause.
     * 
     * @param details
     *                The error details.
     * @param cause
     *                The throwable that is root cause of this exception.
     */
    public NoVendorProductFoundException(final String details,
            final Throwable cause) {
        // Keeps the original cause so the underlying lookup failure stays in the stack trace.
        super(details, cause);
    }

}
