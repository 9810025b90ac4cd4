/*
 * Remote contract for the logger service, in which _log carries a text across RMI so it can be
 * written on the server side.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 * Logging Data Service
 */
public interface LogRemoteDataInterface
        extends com.jalderia.fabgui.webgui.service.RemoteService {
    
    public void _log(String theText)
            throws RemoteException, UIException;
}
