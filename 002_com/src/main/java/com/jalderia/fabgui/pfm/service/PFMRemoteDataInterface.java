/*
 * Remote half of the PFM pair; its _writeEvent is what PFMDataManager.writeEvent calls through the
 * remote service.
 */
package com.jalderia.fabgui.pfm.service;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.rmi.RemoteException;

/**
 * Server side of the performance measurement service.
 */
public interface PFMRemoteDataInterface extends RemoteService
{
    public void _writeEvent(PFMEventObject theEvent, boolean writeToDB) throws UIException, RemoteException;
}
