/*
 * Remote operations that the event manager's audit object adds to the runtime audit contract:
 * setting the log level, managing secondary event manager registries and reloading the routing
 * file.
 */
package com.jalderia.fabgui.event.audit;

import com.jalderia.fabgui.servletx.audit.RuntimeAuditInterface;

public interface AuditInterface extends RuntimeAuditInterface
{
  public String setLogLevel(int theLogLevel) throws java.rmi.RemoteException;

  public String addSecondaryEMRegistry(String theSecondaryEMRegistry) throws java.rmi.RemoteException;
  public String removeSecondaryEMRegistry(String theSecondaryEMRegistry) throws java.rmi.RemoteException;
  public String getSecondaryEMs() throws java.rmi.RemoteException;
  public void updateRouteFile() throws java.rmi.RemoteException;
}
