/*
 * Client-side service that passes each data request to the remote EiConfigRemoteDataInterface and
 * returns its result. The remote stub is fetched and cast again on every call. A RemoteException
 * is logged and then rethrown as a ServiceConnectionException that carries this service's name.
 * Other exceptions from the remote calls are not caught here. Saving config data first stamps the
 * logged-in user's name onto the data.
 */
package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class EiConfigDataManager extends AbstractLocalService implements EiConfigDataInterface {

	//===========================
	// STATIC
	//===========================

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(EiConfigDataManager.class);

	//===========================
	// ACCESS
	//===========================

	public String getServiceName() {
		// Besides naming the service, this string is the name reported in every
		// ServiceConnectionException thrown below.
		return "EiStatus.Service.EiStatusTool";
	}

	//===========================
	// STANDARD METHODS
	//===========================

	/**
	 * {@inheritDoc}
	 */
	public BasicData getBasicData() throws UIException {

		try {
			// The stub is looked up per call, so nothing is cached between requests; a service of
			// another type would fail this cast with a ClassCastException.
			final EiConfigRemoteDataInterface theRemoteService =
					(EiConfigRemoteDataInterface) getRemoteService();
			return theRemoteService.getBasicData();

		} catch ( RemoteException e ) {
			log.error(e);
			// Callers only see UIException subtypes; the RemoteException travels along as the
			// cause.
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public ConfigData getConfigData() throws UIException {

		try {
			final EiConfigRemoteDataInterface theRemoteService =
					(EiConfigRemoteDataInterface) getRemoteService();
			return theRemoteService.getConfigData();

		} catch ( RemoteException e ) {
			log.error(e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public ConfigData saveConfigData(final ConfigData configData) throws UIException {

		try {
			// get the login user name and add it to the config data
			final UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
			// The user comes from the plugin's security manager at save time, and setting it
			// changes the caller's ConfigData object before it is sent.
			String userName = securityManager.getUser();
			configData.setUserName(userName);

			final EiConfigRemoteDataInterface theRemoteService =
					(EiConfigRemoteDataInterface) getRemoteService();
			// The caller gets the object returned by the remote service, not the argument it
			// passed in.
			return theRemoteService.saveConfigData(configData);

		} catch ( RemoteException e ) {
			log.error(e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void saveColumnOrder(final List<String> columns) throws UIException {

		try {
			final EiConfigRemoteDataInterface theRemoteService =
					(EiConfigRemoteDataInterface) getRemoteService();
			// The names are sent in the order the list holds them.
			theRemoteService.saveColumnOrder(columns);

		} catch ( RemoteException e ) {
			log.error(e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getLastExportTime() throws UIException {

		try {
			final EiConfigRemoteDataInterface theRemoteService =
					(EiConfigRemoteDataInterface) getRemoteService();
			return theRemoteService.getLastExportTime();

		} catch ( RemoteException e ) {
			log.error(e);
			throw new ServiceConnectionException(this.getServiceName(), e);
		}
	}
}
