/*
 * Local service contract for reading shipping master data and configuration. Its implementation
 * serves both calls from a remote RMI service and reports remote failures as
 * ServiceConnectionException, so callers never handle RemoteException.
 */
package com.jalderia.fabgui.shipping.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.data.masterdata.CMasterData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

public interface IShippingMasterDataInterface extends LocalService { 
	
	/**
	 * Gather all masterdata for shipping.
	 *   
	 * @throws ServiceConnectionException
	 * @throws UIException
	 */
	public CMasterData getMasterData() throws ServiceConnectionException, UIException;
	
	/**
	 * 
	 * @throws ServiceConnectionException
	 * @throws UIException
	 */
	public Configuration getConfiguration() throws ServiceConnectionException, UIException;
    
}
