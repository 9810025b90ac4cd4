/*
 * Forwards each reticle request to the remote object returned by getRemoteService(), cast to
 * ReticleRemoteDataInterface, and passes every argument through unchanged. A RemoteException from
 * any call is logged and rethrown as ServiceConnectionException carrying getServiceName(). A
 * UIException is handled differently per method: transferReticles rethrows it wrapped, while the
 * other two log it and return a default value.
 */
package com.jalderia.fabgui.reticle.service;

import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 *
 * Root object for the DataService classes. <br>
 * Forwards the Reticle requests of the GUI to the remote service.
 *
 *
 */

public class ReticleDataManager extends AbstractLocalService implements ReticleDataInterface {
  private static final Logger LOG = Logger.getLogger(ReticleDataManager.class);

  /**
   *  Install the <code>DataManager</code> as a local service.
   */
  public ReticleDataManager() {
    LOG.info("Install local Reticle service.");
  }
  
  // @TODO: User Access/Validation
  public Hashtable transferReticles(String method, String id, ReticleData theReticleData, String mode, String targetLoc, String user, String password) throws ServiceConnectionException {
    LOG.info("transferReticles");
    // The empty table is replaced by the remote result on success, and both catch blocks throw, so
    // this initial table never reaches the caller.
    Hashtable result = new Hashtable();
    try {
      ReticleRemoteDataInterface theRemoteService = (ReticleRemoteDataInterface)getRemoteService();
      result = theRemoteService._transferReticles(method, id, theReticleData, mode, targetLoc, user, password);
    } catch (RemoteException e) {
      LOG.error("Exception: "+e);
      // A RemoteException reaches the caller, wrapped together with this service's name.
      throw (new ServiceConnectionException (getServiceName(), e));
    } catch (UIException e) {
      // A lookup failure is logged and reported to the caller as a connection error.
      LOG.error("UIException - could not get remoteService: " + e);
      // The UIException is wrapped in a RemoteException so it fits the same
      // ServiceConnectionException constructor used above, and it stays attached as the cause.
      throw (new ServiceConnectionException (getServiceName(), new RemoteException(e.getMessage(), e)));
    }
    return result;
  }

  public ReticleData getCurrentReticleStocker(String pStocker, String user, String password) throws ServiceConnectionException {
    LOG.info("getCurrentReticleStocker");
    // Stays null when a UIException is caught, so in that case the caller gets null instead of an
    // exception.
    ReticleData result = null;
    try {
      ReticleRemoteDataInterface theRemoteService = (ReticleRemoteDataInterface)getRemoteService();
      result = theRemoteService._getCurrentReticleStocker(pStocker, user, password);
    } catch (RemoteException e) {
      LOG.error("Exception: "+e);
      throw (new ServiceConnectionException (getServiceName(), e));
    } catch (UIException e) {
      LOG.error("UIException - could not get remoteService: " + e);
    }
    return result;
  }

  public boolean isBareReticleStocker(String pTargetLocation, String user, String password) throws ServiceConnectionException {
    LOG.info("isBareReticleStocker");
    try {
      ReticleRemoteDataInterface theRemoteService = (ReticleRemoteDataInterface)getRemoteService();
      return theRemoteService._isBareReticleStocker(pTargetLocation, user, password);
    } catch (RemoteException e) {
      LOG.error("Exception: "+e);
      throw (new ServiceConnectionException (getServiceName(), e));
    } catch (UIException e) {
      LOG.error("UIException - could not get remoteService: " + e);
    }
    // Reached only after a UIException, so the caller cannot tell this false apart from a real
    // non-bare answer.
    return false;
  }
  
  /**
   * Also embedded in every ServiceConnectionException this class throws.
   */
  public String getServiceName() { return "Reticle.Service.ReticleService"; }
}
