package com.jalderia.fabgui.history.service;

import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.data.TransferDataStorage;
import com.jalderia.fabgui.history.data.ZPMOrder;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Remote service interface for the History View.
 */

public interface HistoryRemoteDataInterface extends Remote {

    //----------------------------------------------------------------------------------------------
    // Interface
    //----------------------------------------------------------------------------------------------
    /**
     * Request the RequestID for the search parameters.
     */
    public String _requestID( SearchParameter theSearchParameters ) throws RemoteException;

    /**
     * Get a TransferDataStorage object for current request.
     */
    public TransferDataStorage _getData( String theRequestID, int theOffset ) throws RemoteException;

    /**
     * Cancel the current request.
     */
    public void _cancelRequest( String theRequestID ) throws RemoteException;

    /**
     * details on an operation
     * @return          a Hashtable holding all the fields
     */
    public Hashtable _requestOperationDetails (String theRefID) throws RemoteException;

    /**
     * details on a port mode change
     * @return          a Hashtable holding all the fields
     */
    public Hashtable _requestPortModeChangeDetails (String theRefID) throws RemoteException;

    /**
     * details on a maintenance
     * @return          the maintenance order
     */
    public ZPMOrder _requestMaintenanceDetails (String theRefID) throws RemoteException;
}
