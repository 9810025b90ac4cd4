package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Stand-in for the generated service locator of the outside webMRB SOAP service: hands out the
 * stand-in port (which answers without network). It stands here, beside its service interface,
 * because it has to implement it.
 */
public class MRBServiceLocator extends Service implements MRBService {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter, so the no-argument getter always uses this address.
	 */
	private String address = "http://localhost:8080/webmrb/MRBService.svc";

	@Override
	public String getBasicHttpBinding_IMRBServiceAddress() {
		return address;
	}

	@Override
	public IMRBService getBasicHttpBinding_IMRBService() throws ServiceException {
		try {
			return getBasicHttpBinding_IMRBService(new URL(address));
		} catch (MalformedURLException e) {
			// Turns the URL error into the exception this method declares.
			throw new ServiceException(e);
		}
	}

	@Override
	public IMRBService getBasicHttpBinding_IMRBService(URL portAddress) throws ServiceException {
		try {
			// The stub constructor declares AxisFault, so the fault is rethrown as the
			// ServiceException this method declares.
			return new BasicHttpBinding_IMRBServiceStub(portAddress, this);
		} catch (AxisFault e) {
			throw new ServiceException(e);
		}
	}
}
