package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * MRB service locator interface.<br>
 */
public interface MRBService extends Service {

	/** Returns the address of the BasicHttpBinding_IMRBService port. */
	public String getBasicHttpBinding_IMRBServiceAddress();

	/**
	 * Returns a service proxy capable of invoking methods on the service.
	 *
	 * @return the MRB service proxy.
	 * @throws ServiceException
	 *             if the proxy could not be created<br>
	 */
	public IMRBService
			getBasicHttpBinding_IMRBService()
					throws ServiceException;

	/**
	 * Returns a service proxy capable of invoking methods on the service.
	 *
	 * @param portAddress
	 *                the endpoint address of the service<br>
	 * @return the MRB service proxy.
	 * @throws ServiceException
	 *             if the proxy could not be created<br>
	 */
	public IMRBService
			getBasicHttpBinding_IMRBService(URL portAddress)
					throws ServiceException;
}
