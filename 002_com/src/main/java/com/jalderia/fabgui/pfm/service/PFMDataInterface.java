package com.jalderia.fabgui.pfm.service;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 * Client view of the performance measurement service: takes finished measurements.
 */
public interface PFMDataInterface
{
    /**
     * With writeToDB false the event is only logged; with true it may also be stored.
     */
    public void writeEvent(PFMEventObject theEvent, boolean writeToDB) throws UIException, RemoteException;
}
