/*
 * Remote-side contract of the RMIAudit service, called through RMI by RMIAuditDataManager.
 */
package com.jalderia.fabgui.rmimonitor.service;

import com.jalderia.fabgui.webgui.service.RemoteService;

import java.rmi.RemoteException;

public interface RMIAuditRemoteDataInterface extends RemoteService
{
  public String[] _getRegistryParamters() throws RemoteException;

  public String _getLocations() throws RemoteException;

}
