package com.jalderia.fabgui.config.api;

/**
 * A configuration value is missing or invalid; the message is meant for the user.
 */
public class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it.
     */
    public ConfigurationException(final String message) {
        super(message);
    }
}
