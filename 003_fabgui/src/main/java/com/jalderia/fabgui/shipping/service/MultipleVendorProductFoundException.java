package com.jalderia.fabgui.shipping.service;

import java.rmi.RemoteException;

/**
 * This exception is triggered, if more than one vendor product was found.
 */
@SuppressWarnings("serial")
public final class MultipleVendorProductFoundException extends RemoteException {
    /**
     * Create a new exception instance.
     */
    public MultipleVendorProductFoundException() {
	// Extending RemoteException lets callers of remote lookups handle this case with their
	// existing RemoteException handling.
	super();
    }

    /**
     * Create a new exception instance with details.
     * 
     * @param details
     *            The description of the problem.
     */
    public MultipleVendorProductFoundException(final String details) {
	super(details);
    }

    /**
     * Creates a new exception instance with details and cause.
     * 
     * @param details
     *            The error details.
     * @param cause
     *            The throwable that is root cause of this exception.
     */
    public MultipleVendorProductFoundException(final String details, final Throwable cause) {
	// Keeps the original cause so the underlying lookup failure stays in the stack trace.
	super(details, cause);
    }

}
