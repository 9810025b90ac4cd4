/*
 * Local side of the RMIAudit service. Each call obtains the remote service from the base class and
 * forwards to its underscore-prefixed counterpart. The two calls treat failures differently:
 * registry parameters are logged and replaced by an empty array, while locations are logged and
 * rethrown as ServiceConnectionException naming this service.
 */
package com.jalderia.fabgui.rmimonitor.service;

import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class RMIAuditDataManager extends AbstractLocalService implements RMIAuditDataInterface
{
  private static final Logger LOG = Logger.getLogger(RMIAuditDataManager.class);

  public RMIAuditDataManager()
  {
    LOG.info("Install local RMIAudit service.");
  }

  public String getServiceName()
  {
    // Must match the name the main window requests and the name the remote manager reports.
    return "GUI.Service.RMIAudit";
  }

  public String[] getRegistryParamters()
  {
    try
    {
      RMIAuditRemoteDataInterface theRemoteService = (RMIAuditRemoteDataInterface)getRemoteService();
      return theRemoteService._getRegistryParamters();
    }
    catch (RemoteException e)
    {
      LOG.error("RemoteException: ", e);
    }
    catch (UIException e)
    {
      LOG.error("UIException: ", e);
    }

    // Failure yields a zero-length array, never null.
    return new String[0];
  }

  public String getLocations() throws UIException
  {
    try
    {
      RMIAuditRemoteDataInterface theRemoteService = (RMIAuditRemoteDataInterface)getRemoteService();
      return theRemoteService._getLocations();
    }
    catch (RemoteException e)
    {
      LOG.error("RemoteException: ", e);
      // Both failure paths wrap the cause under this service's name, so the main window's init
      // fails instead of receiving an empty location list.
      throw new ServiceConnectionException(getServiceName(), e);
    }
    catch (UIException e)
    {
      LOG.error("UIException: ", e);
      throw new ServiceConnectionException(getServiceName(), e);
    }
  }
}
