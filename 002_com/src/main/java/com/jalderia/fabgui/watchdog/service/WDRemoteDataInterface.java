/*
 * RMI contract behind WDDataInterface: the same four lookups with an underscore prefix, each
 * declaring RemoteException, which WDDataManager converts to ServiceConnectionException; the two
 * data-object lookups may also throw UIException directly.
 */
package com.jalderia.fabgui.watchdog.service;

import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WDRemoteDataInterface extends Remote {
    public String[] _getRTParamters   ( int theInstance ) throws RemoteException;
    public String[] _getWDViewRTParamters   ( int theInstance ) throws RemoteException;
    public ClientData[] _getClientData ( int theInstance ) throws RemoteException, UIException;
    public EquipmentData[] _getEquipmentData ( int theInstance ) throws RemoteException, UIException;
}
