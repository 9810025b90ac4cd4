package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;

/**
 * Checked exception for database failures of this package, shaped like its sibling SiViewException.
 */
public class DatabaseException extends Exception implements Serializable
{
    public DatabaseException() {
        super();
    }

    public DatabaseException(final String message) {
        super(message);
    }

    /**
     * Keep the cause, such as the SQLException, so the original message and stack reach the
     * caller.
     */
    public DatabaseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DatabaseException(final Throwable cause) {
        super(cause);
    }
}
