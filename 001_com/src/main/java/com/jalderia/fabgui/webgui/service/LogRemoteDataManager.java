/*
 * Server-side logger service that writes each received text to log4j at INFO level, prefixed with
 * the calling client's host in square brackets.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;

import org.apache.log4j.Logger;

/**
 * Logging Data Service
 */
public class LogRemoteDataManager extends com.jalderia.fabgui.webgui.service.AbstractRemoteService
        implements LogRemoteDataInterface {
    
    //----------
    private static final Logger log = Logger.getLogger(LogRemoteDataManager.class);
    //----------
    
    public LogRemoteDataManager() throws RemoteException {
        super();
    }
    
    public String _getServiceName()
            throws RemoteException {
        // It has the same name as LogDataManager, so that addService can pair the two.
        return "GUI.Service.LoggerService";
    }
    
    //----------
    // Logger
    //----------

    public void _log(String theText)
            throws RemoteException, UIException {
        // This fallback stays when the call did not arrive over RMI, because getClientHost then
        // throws ServerNotActiveException, which is ignored.
        String theClientHost = "localhost";

        try {
            theClientHost = getClientHost();
        } catch (ServerNotActiveException snaex) {
        }

        log.info("[" + theClientHost + "] " + theText);
    }

    //----------
}
