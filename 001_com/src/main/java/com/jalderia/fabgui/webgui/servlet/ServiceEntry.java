package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.io.Serializable;

/**
 * Representing an tuple of local and remote service entry for the client.
 *
 */
public class ServiceEntry implements Serializable
{
	
	/**
	 * Local service.
	 */
	private LocalService m_theLocalService = null;

	/**
	 * Remote service.
	 */
	private RemoteService m_theRemoteService = null;

	/**
	 * Default Constructor.
	 * @param theLocalService The local service
	 * @param theRemoteService The remote service
	 */
	public ServiceEntry( LocalService theLocalService, RemoteService theRemoteService )
	{
		// Pairs a local and a remote service. Both references are stored as given, and either may
		// be null.
		super();
		m_theLocalService = theLocalService;
		m_theRemoteService = theRemoteService;
		
	}
	
	/**
	 * Retrieves the internal local entry to access the result.
	 * @return The internal local service
	 */
	public LocalService getLocalService()
	{
		// Returns the exact reference passed to the constructor.
		return m_theLocalService;
	}

	/**
	 * Retrieves the internal remote entry to access the code base.
	 * @return The internal remote service
	 */
	public RemoteService getRemoteService()
	{
		return m_theRemoteService;
	}

}
