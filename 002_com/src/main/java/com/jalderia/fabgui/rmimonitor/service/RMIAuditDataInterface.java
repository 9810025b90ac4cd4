/*
 * Local-side contract of the RMIAudit service: registry parameters and the locations string, each
 * able to fail with UIException.
 */
package com.jalderia.fabgui.rmimonitor.service;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

public interface RMIAuditDataInterface extends LocalService
{
  public String [] getRegistryParamters() throws UIException;
  public String getLocations() throws UIException;
}
