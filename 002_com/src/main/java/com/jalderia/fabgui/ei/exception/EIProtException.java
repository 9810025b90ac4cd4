package com.jalderia.fabgui.ei.exception;

/**
 * Exception class for all application specific exceptions defined by this package.
 */

public class EIProtException extends Exception {

    /**
     * Construct an EIProtException with no descriptive text String
     */
    public EIProtException() {
        // No message is set, so getMessage() returns null; callers that test the message text must
        // allow for that.
        super();
    }

    /**
     * Construct an EIProtException with a descriptive text String
     *
     * @param theText - a descriptive String describing the exception.
     */
    public EIProtException(final String theText) {
        // Connection.receiveMessage tells a bad body length apart by checking whether this text
        // starts with "Bodylength", so that prefix must be kept.
        super(theText);
    }
}
