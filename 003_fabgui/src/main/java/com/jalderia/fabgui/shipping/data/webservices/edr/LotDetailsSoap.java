package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote port for lot queries; each lot list goes in as one string, and every call can throw
 * RemoteException.
 */
public interface LotDetailsSoap extends Remote {
    public LotInfo[] checkLotsCSV (String lotList, String opt) throws RemoteException;
    public LotShipInfo[] getShippingInfoForLots (String lotlist, String fabId) throws RemoteException;
    public String[][] checkLots (String lotlist) throws RemoteException;

    public String[][] checkLots2(String lotIDList) throws RemoteException;
}
