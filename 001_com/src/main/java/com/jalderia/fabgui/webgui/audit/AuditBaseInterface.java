package com.jalderia.fabgui.webgui.audit;

import com.jalderia.fabgui.servletx.audit.RuntimeAuditInterface;
import com.jalderia.fabgui.webgui.UIConstants;

import java.rmi.RemoteException;

/**
 * Definition of the base audit interface with the standard functions.
 */
public interface AuditBaseInterface extends RuntimeAuditInterface,UIConstants
{
    /**
     * Audit returns runtime values plus the config handlers; PlugInAudit adds the plugin state.
     */
    public String dump()
        throws RemoteException;

    public void ping()
        throws RemoteException;

    public String version()
        throws RemoteException;
}
