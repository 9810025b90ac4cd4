package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.common.ConfigHelper;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 *  Service implementation for "GUI.Service.ConfigService".
 */
public class CfgDataManager extends AbstractLocalService implements CfgDataInterface
{
	/** UID */
	private static final long serialVersionUID = -8165111872211758330L;
	/** Logger */
	private static final Logger log = Logger.getLogger(CfgDataManager.class);

	/** private data */
	private final Hashtable m_theCfgCallback = new Hashtable();
	/**
	 * Config entries by resolved key; filled in bulk from each server reply, emptied on reset and
	 * connect.
	 */
	private final Hashtable m_theCfgCache = new Hashtable();
	/**
	 * Entries copied from the cache on each reset; only read when a server lookup fails, so the
	 * last known value is kept.
	 */
	private final Hashtable m_theCfgBackup = new Hashtable();
	/**
	 * Environment values by variable name; never holds null, since a null result is stored as "".
	 */
	private final Hashtable m_theEnvCache = new Hashtable();

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIServiceInterface#getServiceName()
	 */
	public String getServiceName()
	{
		return "GUI.Service.ConfigService";
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIServiceInterface#getTimeout()
	 */
	public long getTimeout()
	{
		// Zero is returned as the timeout for this service.
		return (long)0;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgDataInterface#getConfiguration(com.jalderia.fabgui.webgui.plugin.UIPlugInInterface, com.jalderia.fabgui.webgui.config.ConfigKey)
	 */
	public ConfigEntry getConfiguration(UIPlugInInterface thePlugIn, ConfigKey theCfgKey) throws UIException
	{
		// Extract selector and check for $xxx.
		if (thePlugIn == null)
			thePlugIn = getUIPlugIn();
		String theValue = theCfgKey.getValue();
		final Selector theSelector = new Selector(theValue);
		String theTableKey = theSelector.getSelector();
		// Only selectors starting with "$" go through a callback; any other value is used as
		// given.
		if (theTableKey.startsWith("$"))
		{
			// The fetch and the callback run under this lock, so one callback per selector is
			// asked from the server, even with concurrent callers.
			synchronized (m_theCfgCallback)
			{
				if (m_theCfgCallback.containsKey(theTableKey) == false)
				{
					try
					{
						// Load the CfgCallback data.
						final CfgRemoteDataInterface theRemoteService = (CfgRemoteDataInterface)getRemoteService();
						// If this fails nothing is stored, so the next call for the same selector
						// asks the server again.
						final CfgCallbackInterface theCallback = theRemoteService._getCfgCallback(theTableKey);
						m_theCfgCallback.put(theTableKey, theCallback);
					}
					catch (Exception ex)
					{
						// Don't break the process here; the unresolved value
						// is passed on to the lookup below.
						log.warn("Error loading CfgCallback: ", ex);
					}
				}
				// Calculate the value.
				final CfgCallbackInterface theCallback = (CfgCallbackInterface)m_theCfgCallback.get(theTableKey);
				// With no callback, the raw "$..." value stays in the key and is looked up as is.
				if (theCallback != null)
					theValue = theCallback.getGroupValue(thePlugIn, theSelector);
			}
		}
		// Create a copy of the configuration key with the resolved value.
		theCfgKey = new ConfigKey(theCfgKey.getGroup(), theValue, theCfgKey.getCfgID());
		// Cache, backup and error entry all use the key built from the resolved value, so "$User"
		// is cached per user name, not as "$User".
		final String theKey = theCfgKey.getCfgKey();
		// Try to resolve the key from cache.
		try
		{
			// The lock spans the remote call, so concurrent misses wait and a second fetch of the
			// same key is avoided; every other cache reader also waits meanwhile.
			synchronized (m_theCfgCache)
			{
				// In cache ?
				if (m_theCfgCache.containsKey(theKey) == true)
					return (ConfigEntry)m_theCfgCache.get(theKey);
				final CfgRemoteDataInterface theRemoteService = (CfgRemoteDataInterface)getRemoteService();
				final Hashtable theEntries = theRemoteService._getConfiguration(theCfgKey);
				log.debug("[" + theCfgKey + "] Return size: " + theEntries.size());
				// The server may return more entries than asked; all are cached so related keys
				// need no further remote call.
				m_theCfgCache.putAll(theEntries);
				// May be null when the reply lacks the asked key; that null is not cached, so the
				// next call asks again.
				return (ConfigEntry)theEntries.get(theKey);
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a ClassCastException or a null reply, ends here, so callers
			// never see an exception from the lookup.
			log.warn("[" + theCfgKey + "] Exception: " + ex);
			// Exception - end at the end create an error config entry
			// if not a value could be recovered of a previously returned
			// value.
			ConfigEntry theErrCfgEntry = new DefaultConfigEntry(theCfgKey);
			synchronized (m_theCfgBackup)
			{
				if (m_theCfgBackup.containsKey(theKey) == true)
				{
					log.debug("[" + theCfgKey + "] Use config from backup: " + theKey);
					theErrCfgEntry = (ConfigEntry)m_theCfgBackup.get(theKey);
				}
			}
			// Set the resolved value into the cache.
			synchronized (m_theCfgCache)
			{
				// The fallback is cached too, so later calls do not retry the server until the
				// next reset.
				m_theCfgCache.put(theKey, theErrCfgEntry);
			}
			return theErrCfgEntry;
		}
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgDataInterface#getEnvironment(java.lang.String)
	 */
	public String getEnvironment(final String theVariable) throws UIException
	{
		log.debug("getEnvironment(" + theVariable + ")");
		if (theVariable == null)
			return null;
		try
		{
			synchronized (m_theEnvCache)
			{
				// In cache ?
				if (m_theEnvCache.containsKey(theVariable) == true)
					return (String)m_theEnvCache.get(theVariable);
				// Try to resolve via the server environment.
				final CfgRemoteDataInterface theRemoteService = (CfgRemoteDataInterface)getRemoteService();
				// The server value is then passed through the client-side "ClientEnv" replacement
				// before it is cached.
				String theValue = theRemoteService._getEnvironment(theVariable);
				// Try to resolve via the client environment.
				ConfigHelper configHelper = new ConfigHelper("ClientEnv");
				theValue = configHelper.replaceEnv(theValue);
				// Don't allow a null result !.
				if (theValue == null)
					theValue = "";
				// Save the result and end.
				m_theEnvCache.put(theVariable, theValue);
				// Only successful results are cached; errors propagate and the next call retries.
				return theValue;
			}
		}
		catch (RemoteException ex)
		{
			log.debug("Connection error [" + theVariable + "]", ex);
			// Wrap & re-throw.
			throw new ServiceConnectionException(getServiceName(), ex);
		}
		catch (UIException ex)
		{
			log.debug("Error reading [" + theVariable + "]", ex);
			// Wrap & re-throw.
			throw new ServiceExecutionException(getServiceName(), theVariable, ex);
		}
	}

	/** Update event handling */
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		// Handle the update data.
		if (theEvent instanceof InitUpdateData)
			initService();
		// Reset and connect both drop the caches, so values are fetched again after a reconnect.
		if (theEvent instanceof ResetUpdateData)
			resetService();
		if (theEvent instanceof ConnectUpdateData)
			resetService();
		log.info("updateDataEnd(" + theEvent + ")");
	}

	/** Init the service */
	private void initService()
	{
		log.debug("initService()");
	}

	/** Reset the service */
	private void resetService()
	{
		log.debug("resetService()");

		// Clear the environment cache.
		synchronized (m_theEnvCache)
		{
			m_theEnvCache.clear();
		}
		// Clear the config cache.
		synchronized (m_theCfgCache)
		{
			log.debug("Create config backup.");
			// Backup is filled before the cache is cleared, under the cache lock, so a failing
			// lookup after reset can still return the old entry.
			m_theCfgBackup.putAll(m_theCfgCache);
			m_theCfgCache.clear();
		}
		// The listed keys are fetched again on a background thread, so reset does not wait on the
		// server; failures are ignored.
		new UIThread()
		{
			public void run()
			{
				try
				{
					log.debug("Load defaults.");
					CfgDataManager.this.getConfiguration(null, new ConfigKey("GUI.Window.NoConnection"));
					CfgDataManager.this.getConfiguration(null, new ConfigKey("GUI.Window.Invalidate"));
					CfgDataManager.this.getConfiguration(null, new ConfigKey("GUI.Data.Style"));
					CfgDataManager.this.getConfiguration(null, new ConfigKey("GUI.Data.Language"));
				}
				catch (Exception ex)
				{
					// Forget.
				}
			}
		}.start();
	}
}
