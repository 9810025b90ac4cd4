package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.servletx.servlet.Environment;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * The CfgRemoteDataManager runs on the server side.
 * It is used to deliver configuration data and environment variables to the
 * client.
 */
public class CfgRemoteDataManager extends AbstractRemoteService implements CfgRemoteDataInterface
{
	/** Logger */
	private static final Logger log = Logger.getLogger(CfgRemoteDataManager.class);

	/**
	 * Set once in the constructor; environment lookups go to it.
	 */
	private Environment m_theEnvironment = null;
	/**
	 * Callbacks registered by selector; read from remote calls and written by addCfgCallback, so
	 * every access holds this lock.
	 */
	private Hashtable m_theCfgCallback = null;

	/**
	 * Creation of the CfgRemoteDataManager.
	 * 
	 * @param theEnvironment The environment.
	 * @throws RemoteException On RMI errors.
	 */
	public CfgRemoteDataManager(final Environment theEnvironment) throws RemoteException
	{
		m_theEnvironment = theEnvironment;
		m_theCfgCallback = new Hashtable();
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIServiceInterface#getServiceName()
	 */
	public String _getServiceName() throws RemoteException
	{
		return "GUI.Service.ConfigService";
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgRemoteDataInterface#_getConfiguration(com.jalderia.fabgui.webgui.config.ConfigKey)
	 */
	public Hashtable _getConfiguration(final ConfigKey theCfgKey) throws RemoteException, UIException
	{
		log.debug("_getConfiguration(" + theCfgKey + ")");
		// The whole table is sent back to the client, which caches every entry in it.
		final Hashtable theEntries = ConfigManager.getInstance().getEntries(theCfgKey);
		return theEntries;
	}

	
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgRemoteDataInterface#_getCfgCallback(java.lang.String)
	 */
	public CfgCallbackInterface _getCfgCallback(String theValue) throws RemoteException, UIException
	{
		synchronized (m_theCfgCallback)
		{
			// Search the callback data.
			if (m_theCfgCallback.containsKey(theValue) == true)
				return (CfgCallbackInterface)m_theCfgCallback.get(theValue);
		}
		// Unregistered selectors get a pass-through callback instead of null, so the client caches
		// that result and does not ask again.
		return new CfgDummyCallback();
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgRemoteDataInterface#_getEnvironment(java.lang.String)
	 */
	public String _getEnvironment(final String theVariable) throws RemoteException, UIException
	{
		log.debug("_getEnvironment(" + theVariable + ")");
		return m_theEnvironment.getEnvironment(theVariable);
	}

	/**
	 * Registers a CfgCallbackInterface for an internal selector.
	 * 
	 * @param theValue The internal selector.
	 * @param theCallback The CfgCallbackInterface.
	 */
	public void addCfgCallback(final String theValue, final CfgCallbackInterface theCallback)
	{
		synchronized (m_theCfgCallback)
		{
			// A second registration for the same selector replaces the first.
			m_theCfgCallback.put(theValue, theCallback);
		}
	}
}
