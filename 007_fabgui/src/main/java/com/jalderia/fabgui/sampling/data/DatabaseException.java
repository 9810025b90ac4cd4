package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * A {@link DatabaseException} signals that an database operation cannot be completed successfully.
 */
public class DatabaseException extends Exception implements Serializable  {

    /**
     * Creates a new instance of <code>DatabaseException</code> without detail message.
     */
    public DatabaseException() {
    }

    /**
     * Constructs an instance of <code>DatabaseException</code> with the specified detail message.
     * @param message the detail message.
     */
    public DatabaseException(String message) {
        // Passes the message to Exception unchanged.
        super(message);
    }

    /**
     * Constructs a new instance of <code>DatabaseException</code> with the specified detail message
     * and a reference to the original exception.
     * @param message the detail message.
     * @param cause the Throwable that caused this exception
     */
    public DatabaseException(String message, Throwable cause) {
        // Keeps both the message and the cause, so the cause stays reachable through getCause().
        super(message, cause);
    }

    /*
     * Constructs a new instance of <code>DatabaseException</code>
     * with a reference to the original exception.
     * @param cause the Throwable that caused this exception
     */
    public DatabaseException(Throwable cause) {
        // Per Throwable, the message becomes the cause's toString(), or null if the cause is null.
        super(cause);
    }
}
