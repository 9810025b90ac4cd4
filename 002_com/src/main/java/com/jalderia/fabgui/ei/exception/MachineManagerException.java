package com.jalderia.fabgui.ei.exception;

/**
 * Exception class for all application specific exceptions defined by this package.
 */

public class MachineManagerException extends Exception {

    /**
     * Construct an MachineManagerException with no descriptive text String
     */
    public MachineManagerException() {
        // No message is set, so getMessage() returns null.
        super();
    }

    /**
     * Construct an MachineManagerException with a descriptive text String
     *
     * @param theText - a descriptive String describing the exception.
     */
    public MachineManagerException(final String theText) {
        // The text is the only detail carried; no cause is chained.
        super(theText);
    }
}
