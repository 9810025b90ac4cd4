package com.jalderia.fabgui.exception;

/**
 * Signals that a service found no data to work on (e.g. no recipient for a mail).
 */
public class NoDataException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * No cause is kept; the message alone says what was missing.
     */
    public NoDataException(String message) {
        super(message);
    }
}
