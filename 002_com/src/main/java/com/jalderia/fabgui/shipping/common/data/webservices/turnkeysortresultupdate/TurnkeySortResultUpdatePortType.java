/*
 * Remote interface for the single SOAP operation: it takes an update type, lot id, user id and
 * override flag and returns a result object.
 */
package com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate;

import com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.types.TurnkeySortResultUpdateResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TurnkeySortResultUpdatePortType extends Remote {
    public TurnkeySortResultUpdateResult updateSortResult(String updateType, String lotId, String userId, boolean overrideCQ) throws RemoteException;
}
