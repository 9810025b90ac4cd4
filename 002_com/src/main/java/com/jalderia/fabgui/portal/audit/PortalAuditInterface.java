/*
 * Remote contract that PortalAudit binds in the RMI registry: rmiaudit lists the operations, and
 * the setters change the log level and the YES/NO login flags.
 */
package com.jalderia.fabgui.portal.audit;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PortalAuditInterface extends Remote
{
    public String[] rmiaudit() throws RemoteException;
    
    public void setLogLevel(int theLogLevel) throws RemoteException;
    
    public void setNTLogin(String flag) throws RemoteException;
    
    public void setShowHint(String flag) throws RemoteException;
}
