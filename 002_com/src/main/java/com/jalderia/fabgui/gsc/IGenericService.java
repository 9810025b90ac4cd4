package com.jalderia.fabgui.gsc;

/**
 * A service that can be kept in the GSCollection (generic service collection) of a server.
 */
public interface IGenericService
{
    /**
     * May differ from the name the service is registered under in GSCollection.
     */
    public String getName();

    public String getVersion();

    public String getComment();

    /**
     * Called by GSCollection right after the service has been registered.
     */
    public void onRegister();
}
