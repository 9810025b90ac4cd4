/*
 * RMI contract that APCDataManager calls to submit a job text; UIException thrown on the remote
 * side reaches the caller.
 */
package com.jalderia.fabgui.apc.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

// *******************************************************************
// Interface: APCRemoteDataInterface
// *******************************************************************
public interface APCRemoteDataInterface extends Remote
{

  public void _submitAPCJob(String theText) throws RemoteException, UIException ;

}
