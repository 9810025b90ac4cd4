package com.jalderia.fabgui.watchdog.service;

import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

/**
 * Title:        FabGUI Agents
 * Description:  This class implements the access for the WatchDog service.
 *               The class implements a local interface "WDDataInterface" to
 *               be callable in a RMI transparent manner.
 */

public class WDDataManager extends AbstractLocalService implements WDDataInterface
{
    public WDDataManager() {
        super();
    }

    /**
     * Name under which this service is looked up; it also appears in every
     * ServiceConnectionException raised here.
     */
    public String getServiceName()
    {
        return "WD.Service.WatchDog";
    }

    /**
     * Each getter forwards to the matching underscore method of the remote service and turns a
     * RemoteException into a ServiceConnectionException, so callers only handle UIException.
     */
    public String[] getRTParamters( int theInstance ) throws UIException {
        try {
            // transparent access to the remote service
            WDRemoteDataInterface theRemoteService = (WDRemoteDataInterface) getRemoteService();
            return theRemoteService._getRTParamters( theInstance );
        }

        catch (RemoteException ex) {
            throw new ServiceConnectionException( getServiceName(), ex );
        }
    }

    public String[] getWDViewRTParamters( int theInstance ) throws UIException {
        try {
            // transparent access to the remote service
            WDRemoteDataInterface theRemoteService = (WDRemoteDataInterface) getRemoteService();
            return theRemoteService._getWDViewRTParamters( theInstance );
        }

        catch (RemoteException ex) {
            throw new ServiceConnectionException( getServiceName(), ex );
        }
    }

    public ClientData[] getClientData( int theInstance ) throws UIException {
        try {
            // transparent access to the remote service
            WDRemoteDataInterface theRemoteService = (WDRemoteDataInterface) getRemoteService();
            return theRemoteService._getClientData( theInstance );
        }

        catch (RemoteException ex) {
            throw new ServiceConnectionException( getServiceName(), ex );
        }
    }

    public EquipmentData[] getEquipmentData( int theInstance ) throws UIException {
        try {
            // transparent access to the remote service
            WDRemoteDataInterface theRemoteService = (WDRemoteDataInterface) getRemoteService();
            return theRemoteService._getEquipmentData( theInstance );
        }

        catch (RemoteException ex) {
            throw new ServiceConnectionException( getServiceName(), ex );
        }
    }
}
