/*
 * Remote side of the RMIAudit service, answering each call from runtime strings held by the
 * plug-in servlet passed to its constructor. Its results therefore reflect whatever that servlet
 * has registered when the call arrives.
 */
package com.jalderia.fabgui.rmimonitor.service;

import com.jalderia.fabgui.rmimonitor.RMIAuditConstants;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;

import java.rmi.RemoteException;

public class RMIAuditRemoteDataManager extends AbstractRemoteService implements RMIAuditRemoteDataInterface, RMIAuditConstants
{
  AbstractPlugInServlet m_theServlet = null;

  public RMIAuditRemoteDataManager(AbstractPlugInServlet theServlet) throws RemoteException
  {
    m_theServlet = theServlet;
  }

  public String _getServiceName() throws RemoteException
  {
    return "GUI.Service.RMIAudit";
  }

  public String[] _getRegistryParamters()
  {
    // Always a single-element array holding the "RMIRegistry" runtime string.
    return new String[] { m_theServlet.getRuntimeString("RMIRegistry") };
  }

  public String _getLocations()
  {
    // Returned as one string; splitting it is left to the caller.
    return m_theServlet.getRuntimeString("Locations");
  }

}
