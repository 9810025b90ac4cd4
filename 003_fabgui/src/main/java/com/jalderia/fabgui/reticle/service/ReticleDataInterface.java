/*
 * Declares the local reticle service used by the GUI: a transfer request answered with a
 * Hashtable, a lookup of a stocker's current reticle data, and a check of whether a target
 * location is a bare-reticle stocker.
 */
package com.jalderia.fabgui.reticle.service;

import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Hashtable;

public interface ReticleDataInterface extends LocalService {
  
  /**
   * All three methods take user and password and declare ServiceConnectionException as their only
   * checked failure.
   */
  public Hashtable transferReticles(String method, String id, ReticleData theReticleData, String mode, String targetLoc, String user, String password) throws ServiceConnectionException;
  public ReticleData getCurrentReticleStocker(String pStocker, String user, String password) throws ServiceConnectionException;
  public boolean isBareReticleStocker(String pTargetLocation, String user, String password) throws ServiceConnectionException;
}
