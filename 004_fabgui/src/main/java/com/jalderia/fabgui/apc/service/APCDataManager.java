/*
 * Local APC service that logs each job text and forwards it to the remote service over RMI,
 * registered under the name from getServiceName.
 */
package com.jalderia.fabgui.apc.service;

import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class APCDataManager extends AbstractLocalService implements APCDataInterface
{
  // Misc Stuff
  // ----------
  private static final Logger log = Logger.getLogger(APCDataManager.class) ;


  // Constructor
  // -----------
  public APCDataManager()
  {
    log.info("Install local APC service.") ;

  }


  public String getServiceName()
  {
    return "APC.Service.APCService" ;
  }


  @Override
  public void submitAPCJob(String theText) throws UIException {
		log.info("submitAPCJob(<Text>), Text=<"+ theText +">") ;
		try
		{
			// The remote object from the base class must implement APCRemoteDataInterface. A
			// RemoteException becomes ServiceConnectionException naming this service, while a
			// UIException passes through unchanged.
			APCRemoteDataInterface theRemoteService =(APCRemoteDataInterface)getRemoteService() ;
			theRemoteService._submitAPCJob(theText) ;
			return ;
		}
		catch(RemoteException rmex)
		{
			log.error(rmex) ;
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
  }
}
