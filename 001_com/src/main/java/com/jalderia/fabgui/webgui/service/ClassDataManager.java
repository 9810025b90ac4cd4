package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 *  Service implementation for "GUI.Service.ClassService".
 */
public class ClassDataManager extends AbstractLocalService implements ClassDataInterface
{
	/** Logger */
	private static final Logger log = Logger.getLogger(ClassDataManager.class);

	/** Private data */
	private final Map<String, Class<?>> m_theClassCache = new HashMap<String, Class<?>>();
	private final Map<String, String[]> m_thePlugInIDCache = new HashMap<String, String[]>();

	@Override
	public String getServiceName()
	{
		return "GUI.Service.ClassService";
	}

	@Override
	public Class getClassForID(final String theClassID) throws UIException
	{
		log.debug("getClassForID(" + theClassID + ")");
		// Initialize for the main PlugInID (first part of the class ID)
		final StringTokenizer theST = new StringTokenizer(theClassID, ".");
		// Initialization runs for the first dot-separated part before any cache lookup, e.g.
		// "Main" for "Main.View.Table"; an ID with no token throws NoSuchElementException.
		Initializer.doInitializeForPlugInID(theST.nextToken());
		synchronized (m_theClassCache)
		{
			// Search in class cache
			if (m_theClassCache.containsKey(theClassID) == true)
				return m_theClassCache.get(theClassID);
			// Resolve directly.
			try
			{
				// Search on server
				final ClassRemoteDataInterface theRemoteService = (ClassRemoteDataInterface)getRemoteService();
				final ClassDescriptor theClassDescriptor = theRemoteService._getClassDescriptor(theClassID);
				final String theClassName = theClassDescriptor.getClassName();
				// Loaded through the thread context class loader; the descriptor's library is not
				// used here.
				final Class<?> theClass = Thread.currentThread().getContextClassLoader().loadClass(theClassName);
				// The loaded class is not cached, so every call asks the server and loads again.
				return theClass;
			}
			catch (RemoteException rmex)
			{
				log.error("Exception: " + rmex);
				// wrap up in our exception
				throw new ServiceConnectionException(getServiceName(), rmex);
			}
			catch (Exception ex)
			{
				log.debug("Error with the classloader: " + ex);
				// wrap up in our exception
				throw new ServiceExecutionException(getServiceName(), "Exception", ex);
			}
		}
	}

	@Override
	public String[] getPlugInIDs(final String thePlugInID) throws UIException
	{
		log.debug("getPlugInIDs(" + thePlugInID + ")");
		synchronized (m_thePlugInIDCache)
		{
			// return from cache, if present
			if (m_thePlugInIDCache.containsKey(thePlugInID) == true)
				return m_thePlugInIDCache.get(thePlugInID);
			// get from server, if not present
			try
			{
				final ClassRemoteDataInterface theRemoteService = (ClassRemoteDataInterface)getRemoteService();
				// The lock is held during the remote call, so concurrent callers wait on each
				// other.
				final String[] thePlugInIDs = theRemoteService._getPlugInIDs(thePlugInID);
				// copy into cache for further calls
				m_thePlugInIDCache.put(thePlugInID, thePlugInIDs);
				// return as well
				return thePlugInIDs;
			}
			catch (RemoteException rmex)
			{
				log.error("Exception: " + rmex);
				// wrap up in our exception
				throw new ServiceConnectionException(getServiceName(), rmex);
			}
			catch (Exception ex)
			{
				log.debug("Error with the classloader: " + ex);
				// wrap up in our exception
				throw new ServiceExecutionException(getServiceName(), "Exception", ex);
			}
		}
	}

	/**
	 * Update event handling
	 */
	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		// Handle the update data.
		if (theEvent instanceof InitUpdateData)
			initService();
		// Reset clears both caches; a connect event does not clear them here.
		if (theEvent instanceof ResetUpdateData)
			resetService();
		log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Init the service
	 */
	private void initService()
	{
		log.debug("initService()");
	}

	/**
	 * Reset the service
	 */
	private void resetService()
	{
		log.debug("initService()");
		// clear the class cache
		synchronized (m_theClassCache)
		{
			m_theClassCache.clear();
		}
		// clear the PlugInIDs cache
		synchronized (m_thePlugInIDCache)
		{
			m_thePlugInIDCache.clear();
		}
	}
}
