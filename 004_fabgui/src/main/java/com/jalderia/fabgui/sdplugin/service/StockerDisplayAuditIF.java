/*
 * Declares a remote RMI interface for auditing and tuning a stocker display server, where every
 * call may fail with RemoteException. Of its nineteen methods, only rmiaudit returns an array and
 * only _mailTest returns nothing. Each other method hands back one String reply.
 */
package com.jalderia.fabgui.sdplugin.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface StockerDisplayAuditIF extends Remote {

    /**
     * This is the only method returning several strings, as an array, rather than a single reply.
     */
    public String[] rmiaudit() throws RemoteException ;
    public String _getInfo() throws RemoteException;
    public String _setLogLevel(String aLevel) throws RemoteException;
    public String _setMailServer(String aLevel) throws RemoteException;
    public String _setLoadedCheck(int aLevel) throws RemoteException;
    public String _setStockerConfigCheck(int aLevel) throws RemoteException;
    public String _setClientCheck(int aLevel) throws RemoteException;
    public String _setCarrierTimeout(int aLevel) throws RemoteException;
    public String _addMailReceiver(String aLevel) throws RemoteException;
    public String _removeMailReceiver(String aLevel) throws RemoteException;
    /**
     * With a void return, the caller gets no reply text, and only a thrown RemoteException shows
     * that the call failed.
     */
    public void _mailTest(String aLevel) throws RemoteException;
    public String _removeCarrier(String aCarrierId,String aPortId,String aResource) throws RemoteException;
    public String _getAllCarriers() throws RemoteException ;
    public String _getClients() throws RemoteException;
    public String _getDatabaseCache() throws RemoteException;
    public String _enablePortstateCompare() throws RemoteException;
    public String _disablePortstateCompare() throws RemoteException;
    public String _enableTargetCompare() throws RemoteException;
    public String _disableTargetCompare() throws RemoteException;

}
