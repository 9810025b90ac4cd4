package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Implements the LocalService interface to retrieve the stockers and client info
 */
public class SDPluginDataManager extends AbstractLocalService implements SDPluginDataInterface {
	
	/** 
	 * Serial Id for the SDPluginDataManager, used for serialization version checks.
	 */
	private static final long serialVersionUID = 5327170701409886882L;
	
    /** 
     * Creates an instance of the logger 
     */
    private static final Logger LOGGER = Logger.getLogger(SDPluginDataManager.class);

    /**
     * Returns the stockers from the remote service, or null on failure.
     * 
     * @see com.jalderia.fabgui.sdplugin.service.SDPluginDataInterface#getStockers()
     */
    public StockerItem[] getStockers() {
        // Failures are logged and swallowed, so callers must treat a null result as an error
        // rather than an empty list.
        try {
        	//Get a remote reference to the SD Server
        	SDPluginRemoteDataInterface remoteIF = (SDPluginRemoteDataInterface) getRemoteService();

            //Invoke the remote service
            return remoteIF.getStockers();
        } catch (UIException e) {
            // A UIException here can come from looking up the remote service as well as from the
            // remote call itself.
            LOGGER.error("Exception: " + e);
        } catch (RemoteException rmex) {
            LOGGER.error("Exception: " + rmex);
        }

        // If we got here, something went wrong
        return null;
    }
    
	/**
	 * Returns the name of the service that this class interfaces with.
	 * 
	 * @return the name of the interfaced service
	 */
	public String getServiceName() {
		// The service name used for the remote lookup; it must match the name the server registers
		// under, or getRemoteService fails and both getters return null.
		return "SD.Service.StockerDisplay";
	}
	
	/**
	 * Returns the client info from the remote service, or null on failure.
	 * 
	 * @see com.jalderia.fabgui.sdplugin.service.SDPluginDataInterface#getClientInfo()
	 */
	public ClientInfo[] getClientInfo() {
        // Same failure rule as getStockers: any UIException or RemoteException yields null, never
        // an empty array.
        try {
        	//Get a remote reference to the SD Server
        	SDPluginRemoteDataInterface remoteIF = (SDPluginRemoteDataInterface) getRemoteService();

            //Invoke the remote service
            return remoteIF.getClientInfo();
        } catch (UIException e) {
            LOGGER.error("Exception: " + e);
        } catch (RemoteException rmex) {
            LOGGER.error("Exception: " + rmex);
        }

        // If we got here, something went wrong
        return null;
	}
}
