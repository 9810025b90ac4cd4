/*
 * Remote interface with two calls: a priority change for one lot and a facility move for an array
 * of lot requests, each returning a String.
 */
package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.extpriority.data.LotListReqData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IMSoapDataInterface extends Remote{

    public String _setPriority(String theLotName, int theNewPriority, String theClaimMemo, boolean requeue) throws RemoteException;
    public String _setFacilityMove(LotListReqData[] theData, String theClaimMemo) throws RemoteException;

}
