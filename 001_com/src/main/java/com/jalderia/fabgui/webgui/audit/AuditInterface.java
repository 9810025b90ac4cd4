/*
 * Declares the remote administration calls that Audit implements on top of the base dump, ping and
 * version calls. In Audit, the display-addressed methods pack their arguments into a Hashtable and
 * send a client event, the config methods act on a named handler, and the list methods format
 * client info as text.
 */
package com.jalderia.fabgui.webgui.audit;

import java.rmi.RemoteException;

/**
 * Definition of the audit interface with the standard functions.
 */
public interface AuditInterface extends AuditBaseInterface
{
    /**
     * Audit maps the int through log4j Level.toLevel, falling back to INFO for an unknown value.
     */
    public void setLogLevel(int theLogLevel)
        throws RemoteException;

    public void setConfigDelay(String theName,int theValue)
        throws RemoteException;

    public void updateConfig(String theName)
        throws RemoteException;

    public void invalidate(String theDisplay,String theService)
        throws RemoteException;

    /**
     * In Audit, lock and unlock both send the LOCK event and differ only in the Flag value On or
     * Off; an empty display sends nothing.
     */
    public void lock(String theDisplay,String theService)
        throws RemoteException;

    public void unlock(String theDisplay,String theService)
        throws RemoteException;

    public void reset(String theDisplay,String theService,int theDelay)
        throws RemoteException;

    public void logClientInfo(String theDisplay,String theService,String theInfoFlag)
        throws RemoteException;

    public void showURL(String theDisplay,String theService,String theType,String theTarget,String theURL)
        throws RemoteException;

    public void showMessage(String theDisplay,String theService,String theType,String theTitle,String theMessage)
        throws RemoteException;

    public void setLogLevel(String theDisplay,String theService,String thePlugInID,int theLogLevel)
        throws RemoteException;

    public void setDebug(String theDisplay,String theService,boolean theDebug,boolean theStackTrace)
        throws RemoteException;

    /**
     * An empty key is sent as "$Default".
     */
    public void showDialog(String theDisplay,String theService,String theAdapter,String theKey)
        throws RemoteException;

    public void showDialogViaContext(String theDisplay,String theService,String theAdapter,String theKey)
        throws RemoteException;

    public String listClientInfo()
        throws RemoteException;

    /**
     * In Audit, passing "All" delegates to the parameterless overload instead of filtering by
     * service.
     */
    public String listClientInfo(String theService)
        throws RemoteException;

    public String listServices()
        throws RemoteException;
}
