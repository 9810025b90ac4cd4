package com.jalderia.fabgui.gsc.exception;

/**
 * No service is registered in the GSCollection under the asked name.
 */
public class ServiceNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The message names the service, e.g. "Service not found: Portal".
     */
    public ServiceNotFoundException(String theService)
    {
        super("Service not found: " + theService);
    }
}
