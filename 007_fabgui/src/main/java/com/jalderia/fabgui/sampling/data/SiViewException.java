package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * A {@link SiViewException} signals that an operation involving SiView cannot be completed successfully.
 */
public class SiViewException extends Exception implements Serializable  {

    /**
     * Creates a new instance of <code>SiViewException</code> without detail message.
     */
    public SiViewException() {
    }

    /**
     * Constructs an instance of <code>SiViewException</code> with the specified detail message.
     * @param message the detail message.
     */
    public SiViewException(String message) {
        // Passes the message to Exception unchanged.
        super(message);
    }

    /**
     * Constructs a new instance of <code>SiViewException</code> with the specified detail message
     * and a reference to the original exception.
     * @param message the detail message.
     * @param cause the Throwable that caused this exception
     */
    public SiViewException(String message, Throwable cause) {
        // Keeps both the message and the cause, so the cause stays reachable through getCause().
        super(message, cause);
    }

    /*
     * Constructs a new instance of <code>SiViewException</code>
     * with a reference to the original exception.
     * @param cause the Throwable that caused this exception
     */
    public SiViewException(Throwable cause) {
        // Per Throwable, the message becomes the cause's toString(), or null if the cause is null.
        super(cause);
    }
}
