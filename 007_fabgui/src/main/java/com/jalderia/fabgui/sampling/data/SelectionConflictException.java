package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * A {@link SelectionConflictException} signals a conflict in a wafer selection.
 */
public class SelectionConflictException extends Exception implements Serializable  {

    /**
     * Creates a new instance of <code>SelectionConflictException</code> without detail message.
     */
    public SelectionConflictException() {
    }

    /**
     * Constructs an instance of <code>SelectionConflictException</code> with the specified detail message.
     * @param message the detail message.
     */
    public SelectionConflictException(String message) {
        // Passes the message to Exception unchanged.
        super(message);
    }

    /**
     * Constructs a new instance of <code>SelectionConflictException</code> with the specified detail message
     * and a reference to the original exception.
     * @param message the detail message.
     * @param cause the Throwable that caused this exception
     */
    public SelectionConflictException(String message, Throwable cause) {
        // Keeps both the message and the cause, so getCause() returns the cause given here.
        super(message, cause);
    }

    /*
     * Constructs a new instance of <code>SelectionConflictException</code>
     * with a reference to the original exception.
     * @param cause the Throwable that caused this exception
     */
    public SelectionConflictException(Throwable cause) {
        // Per Throwable, the message becomes cause.toString(), or null if cause is null.
        super(cause);
    }
}
