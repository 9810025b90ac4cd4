/*
 * Declares the RMI contract that ReticleDataManager calls, mirroring its local methods under
 * underscore-prefixed names. Because it extends Remote, each method declares RemoteException; only
 * _transferReticles also declares UIException, which the manager wraps in
 * ServiceConnectionException just like lookup failures.
 */
package com.jalderia.fabgui.reticle.service;

import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * <code>ReticleRemoteDataInterface</code> declares the remote service methods
 * which are accessible from the GUI application.
 *
 */
public interface ReticleRemoteDataInterface extends Remote {

  public Hashtable _transferReticles(String method, String id, ReticleData theReticles, String mode, String targetLoc, String user, String password) throws UIException, RemoteException;

  public ReticleData _getCurrentReticleStocker(String pStocker, String user, String password) throws RemoteException;

  public boolean _isBareReticleStocker(String pTargetLocation, String user, String password) throws RemoteException;
}
