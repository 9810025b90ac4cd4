/*
 * Client-side logger service that forwards each text to its remote counterpart, obtained from
 * getRemoteService, and reports an RMI failure as a ServiceConnectionException carrying this
 * service's name.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 * Logging Data Service
 */
public class LogDataManager extends com.jalderia.fabgui.webgui.service.AbstractLocalService
        implements LogDataInterface {
    
    public String getServiceName() {
        // This must equal the remote side's _getServiceName, because
        // RemoteServiceManager.addService rejects a pair whose names differ.
        return "GUI.Service.LoggerService";
    }
    
    //----------
    // Logger
    //----------

    public void log(String theText) throws UIException {
        try {
            LogRemoteDataInterface theRemoteService =
                    (LogRemoteDataInterface)getRemoteService();

            theRemoteService._log(theText);
        } catch (RemoteException rmex) {
            throw new ServiceConnectionException(getServiceName(), rmex);
        } catch (UIException oiex) {
            throw oiex;
        }
    }

    //----------
}
