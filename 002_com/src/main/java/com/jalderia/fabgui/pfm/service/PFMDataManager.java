/*
 * Client half of the PFM service pair: writeEvent forwards each event and its database flag
 * unchanged to _writeEvent on the remote service that this local service is paired with.
 */
package com.jalderia.fabgui.pfm.service;

import com.jalderia.fabgui.pfm.PFMConstants;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

/**
 * Client-side PFM service; hands the measurements to the server.
 */
public class PFMDataManager extends AbstractLocalService implements PFMDataInterface
{
    private static final long serialVersionUID = 1L;

    public String getServiceName()
    {
        return PFMConstants.PFM_SERVICE_NAME;
    }

    /**
     * The cast requires the paired remote service to implement PFMRemoteDataInterface.
     */
    public void writeEvent(PFMEventObject theEvent, boolean writeToDB) throws UIException, RemoteException
    {
        ((PFMRemoteDataInterface) getRemoteService())._writeEvent(theEvent, writeToDB);
    }
}
