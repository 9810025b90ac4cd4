/*
 * Client-side service that fetches shipping master data and configuration from a remote RMI
 * service looked up by the base class. Both getters follow one path: take the remote stub from
 * getRemoteService, cast it to the remote interface and call it. On RemoteException they log the
 * error and rethrow it as a ServiceConnectionException carrying this service's name, so callers
 * only see the local exception types.
 */
package com.jalderia.fabgui.shipping.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.masterdata.CMasterData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CShippingMasterDataManager extends AbstractLocalService implements IShippingMasterDataInterface, IShippingConstants {
	
	/**
	 * Takes the logger name from the stack trace at class initialisation, which yields this
	 * class's fully qualified name.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	

	private final Map<String, String> m_RuntimeParameterCache = new HashMap<String, String>();
	
	public CShippingMasterDataManager() {
		super();
    }

	@Override
	public String getServiceName() {
		// Also used as the label of each ServiceConnectionException this class throws.
		return "SHIPP1ERP.Service.MasterDataManager";
	}

	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException {
		super.updateData(theEvent);
	}
	
	@Override
	public CMasterData getMasterData() throws ServiceConnectionException, UIException {
		log.debug("getMasterData()");
		
        try {
            // If the returned object does not implement the remote interface, the cast throws
            // ClassCastException, which is not caught here.
            IShippingMasterDataRemoteInterface theRemoteService = (IShippingMasterDataRemoteInterface) getRemoteService();
            return theRemoteService._getMasterData();
        } 
        catch (RemoteException rmex) {
        	log.error("Exception: ", rmex);
        	throw new ServiceConnectionException(getServiceName(), rmex);
        } 
	}

	@Override
	public Configuration getConfiguration() throws ServiceConnectionException, UIException {
        try {
            IShippingMasterDataRemoteInterface remoteService = (IShippingMasterDataRemoteInterface) getRemoteService();
            return remoteService.getConfiguration();
        } 
        catch (RemoteException rmex) {
        	log.error("Exception: ", rmex);
        	throw new ServiceConnectionException(getServiceName(), rmex);
        } 
	}

}
