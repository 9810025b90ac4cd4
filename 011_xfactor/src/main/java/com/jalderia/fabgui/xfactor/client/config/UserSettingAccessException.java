package com.jalderia.fabgui.xfactor.client.config;

/**
 * Exception to signal that accessing user settings (reading/writing) has failed.
 */
public class UserSettingAccessException extends RuntimeException {

    /**
     * Carries no message or cause; the save and delete paths in the settings manager always use
     * the message form.
     */
    public UserSettingAccessException() {
        super();
    }

    public UserSettingAccessException(final String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as cause so a wrapped service error stays visible in the stack
     * trace.
     */
    public UserSettingAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public UserSettingAccessException(final Throwable cause) {
        super(cause);
    }

    /** serial version uid */
    private static final long serialVersionUID = 145273973616350579L;

}
