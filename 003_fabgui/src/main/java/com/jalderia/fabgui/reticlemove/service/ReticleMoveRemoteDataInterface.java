package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * this interface is used to connect to a remote service.
 */
public interface ReticleMoveRemoteDataInterface extends Remote {

    /**
     *
     * @param  theReticleInput reticle/pod data to search for.
     * @return array of ReticleObjects if found-
     * @throws UIException if any error occurs.
     * @throws RemoteException
     */
    public ReticleObject[] _getReticleData(String user, String pwd, String theReticleInput) throws RemoteException, UIException;

    /**
     * write target location through the remote service
     *
     * @throws UIException if any error occurs.
     * @param  thePODObject array of ReticleObjects with data.
     * @throws RemoteException
     */
    public void _setTargetLocation(String user, String pwd, ReticleObject[] thePODObject) throws RemoteException, UIException;

    
    /**
     * get the configuration of the server
     * this call can be used by the client to get initialization data from the server
     * @return ConfigurationValues server configuration
     */
    public ConfigurationValues getConfiguration() throws RemoteException;
}
