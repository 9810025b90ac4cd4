package com.jalderia.fabgui.webgui.audit;

import java.rmi.RemoteException;

/**
 * Definition of the plugin audit interface with the standard functions.
 */
public interface PlugInAuditInterface extends AuditBaseInterface
{
    /**
     * Paired with disable; together they switch the plugin connection on and off through the
     * servlet state flag.
     */
    public void enable()
        throws RemoteException;

    public void disable()
        throws RemoteException;
}
