package com.jalderia.fabgui.services.exception;

/**
 * An exception which represents an exception on the server site.
 */
public class ServerInvocationException extends RuntimeException {

    /**
     * Held as one raw string, so the failed call's arguments survive only as text and cannot be
     * inspected as values.
     */
    private final String parameters;
    /**
     * Kept apart from the local stack trace, which shows only where the client received the
     * failure.
     */
    private final String serverStackTrace;

    /**
     * Creates a new {@code ServerInvocationException} to signal an exception on
     * the server site.
     *
     * @param message A (descriptive) message.
     * @param parameters The parameters of the failed invocation as a raw string.
     * @param fullStackTrace The full stack trace from the server site.
     */
    public ServerInvocationException(String message, String parameters, String fullStackTrace) {
        // Only the message goes to the superclass; no cause is chained, so the server-side error
        // is reachable only through getServerStackTrace.
        super(message);

        this.parameters = parameters;
        this.serverStackTrace = fullStackTrace;
    }

    /**
     * Returns the input parameters which have been used. This is just a "raw" dump.
     *
     * @return The parameters of the failed invocation as a raw string.
     */
    public String getParameters() {
        return this.parameters;
    }

    /**
     * Returns the stack trace which is associated to the server error.
     *
     * @return The full stack trace from the server site.
     */
    public String getServerStackTrace() {
        return this.serverStackTrace;
    }
}
