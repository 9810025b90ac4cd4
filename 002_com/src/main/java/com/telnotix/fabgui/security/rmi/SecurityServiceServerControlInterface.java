/*
 * Control calls for a security service server: name and version queries, a ping, shutdown, and
 * binding to an RMI address with a boolean success result.
 */
package com.telnotix.fabgui.security.rmi;

import java.rmi.RemoteException;

public interface SecurityServiceServerControlInterface
{
    public String _getName() throws RemoteException;

    public String _getVersion() throws RemoteException;

    public void _ping() throws RemoteException;

    public void _shutdown() throws RemoteException;

    public boolean _bindToPort(String rmiAddress) throws RemoteException;
}
