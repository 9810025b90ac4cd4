/*
 * Client-side toollist service that forwards reads and favorite saves to the remote toollist
 * service. It caches two kinds of answers: entity name lists per display and user, and GUI support
 * flags per entity and key. The caches and their lock objects exist only after an InitUpdateData
 * event reaches updateData, so a cached call made before that fails on a null lock. A
 * ResetUpdateData event empties the caches so the next calls read remotely again. The tool list is
 * fetched on every call, and each RemoteException is logged and rethrown as a
 * ServiceConnectionException naming this service.
 */
package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.toollist.gui.update.FavoriteUpdateData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The <code>ToolDataManager</code> class is the client side manager of the toollist data.
 * The data is read from the remote service. The entity names per display and user and the
 * GUI support flags per entity and key are cached. When a cached value is present, it isn't
 * read remotely.
 * The type of the entity names return value in this class is <code>Vector</code>.
 */
public class ToolDataManager extends AbstractLocalService implements ToolDataInterface, ToolConstants
{
	private static final Logger log = Logger.getLogger(ToolDataManager.class);

	/**
	 * Extra entity merged into every name list that getEntityNames returns; an empty value or one
	 * starting with "$" adds nothing.
	 */
	private String m_theStartupEntity = "";
	/**
	 * Outer lock for isEntityGUISupport; it is held across the remote call, so all GUI support
	 * lookups run one at a time.
	 */
	private Vector m_theEntityGUISupportSyncObject = null;
	private Hashtable m_theEntityGUISupportCache = null;
	private Hashtable m_theEntityNamesCache = null;
	/**
	 * Outer lock for getEntityNames, with the same role as the GUI support lock.
	 */
	private Vector m_theUserDisplayNamesSyncObject = null;
	private Hashtable m_theUserDisplayNamesCache = null;

	/**
	 * Same name that the windows and the config callback pass to getLocalService to find this
	 * service.
	 */
	public String getServiceName()
	{
		return "TOOL.Service.Location";
	}

	/**
	 * @see ToolDataInterface#getEntityNames(String, String, String)
	 */
	public Vector getEntityNames(String theDisplay, String theUser, String theEntity) throws UIException
	{
		log.debug("getEntityNames(" + theDisplay + "," + theUser + "," + theEntity + ")");

		if (theEntity == null) theEntity = "";
		try
		{
			synchronized(m_theUserDisplayNamesSyncObject)
			{
				synchronized(m_theUserDisplayNamesCache)
				{
					// The cache key joins display and user with "_"; for example, display "D1" and
					// user "u1" give "D1_u1".
					if (m_theUserDisplayNamesCache.containsKey(theDisplay + "_" + theUser))
					{
						log.debug("Used cache");
						
						Vector theEntityNames =
							(Vector)m_theUserDisplayNamesCache.get(theDisplay + "_" + theUser);
						// Merging into a sorted TreeSet copy leaves the cached Vector unchanged,
						// drops duplicates and orders the result; for example, cached [B, A] with
						// startup entity C and argument A returns [A, B, C].
						TreeSet theEntityNamesCopy = new TreeSet(theEntityNames);
						if (!m_theStartupEntity.equals("") && !m_theStartupEntity.startsWith("$") &&
							!theEntityNamesCopy.contains(m_theStartupEntity))
						{
							theEntityNamesCopy.add(m_theStartupEntity);
						}
						if (!theEntity.equals("") && !theEntityNamesCopy.contains(theEntity))
						{
							theEntityNamesCopy.add(theEntity);
						}
						return new Vector(theEntityNamesCopy);
					}
				}

				// Reached only on a cache miss; the outer lock is still held, so a second caller
				// with the same key waits and then hits the cache.
				ToolRemoteDataInterface theRemoteService =
					(ToolRemoteDataInterface)getRemoteService();
				synchronized(m_theUserDisplayNamesCache)
				{
					// The raw remote list is cached before the startup entity and the argument are
					// merged, so neither enters the cache.
					Vector theEntityNames = theRemoteService._getEntityNames(theDisplay, theUser);
					m_theUserDisplayNamesCache.put(theDisplay + "_" + theUser, theEntityNames);
					TreeSet theEntityNamesCopy = new TreeSet(theEntityNames);
					if (!m_theStartupEntity.equals("") && !m_theStartupEntity.startsWith("$") &&
						!theEntityNamesCopy.contains(m_theStartupEntity))
					{
						theEntityNamesCopy.add(m_theStartupEntity);
					}
					if (!theEntity.equals("") && !theEntityNamesCopy.contains(theEntity))
					{
						theEntityNamesCopy.add(theEntity);
					}
					return new Vector(theEntityNamesCopy);
				}
			}
		}
		catch(RemoteException rmex)
		{
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see ToolDataInterface#getToolList
	 */
	public ToolListData getToolList() throws UIException
	{
		log.debug("getToolList()");

		try
		{
			ToolRemoteDataInterface theRemoteService =
				(ToolRemoteDataInterface)getRemoteService();
			return theRemoteService._getToolList();
		}
		catch(RemoteException rmex)
		{
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see ToolDataInterface#saveFavorites
	 */
	public void saveFavorites(String theUser, Vector theEntities) throws UIException
	{
		log.debug("saveFavorites(" + theUser + ")");

		try
		{
			ToolRemoteDataInterface theRemoteService =
				(ToolRemoteDataInterface)getRemoteService();
			theRemoteService._saveFavorites(theUser, theEntities);
			// Cleared only after the remote save succeeds, so the next getEntityNames call for any
			// display and user reads the updated names remotely.
			synchronized(m_theUserDisplayNamesCache)
			{
				m_theUserDisplayNamesCache.clear();
			}
			// Sends a FavoriteUpdateData with the user and the saved entities to the "$Parent"
			// target.
			getUIPlugIn().doUpdate(new FavoriteUpdateData(theUser, theEntities), "$Parent");
		}
		catch(RemoteException rmex)
		{
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see ToolDataInterface#isEntityGUISupport
	 */
	public boolean isEntityGUISupport(String theEntity, String theKey) throws UIException
	{
		log.debug("isEntityGUISupport(" + theEntity + "," + theKey + ")");

		try
		{
			synchronized(m_theEntityGUISupportSyncObject)
			{
				synchronized(m_theEntityGUISupportCache)
				{
					if (m_theEntityGUISupportCache.containsKey(theEntity + "_" + theKey))
					{
						log.info("Used cache");
						
						// Flags are cached as "Y" or "N" strings under the entity and key joined
						// by "_".
						return ((String)m_theEntityGUISupportCache.get(theEntity + "_" + theKey)).equals("Y");
					}
				}

				ToolRemoteDataInterface theRemoteService =
					(ToolRemoteDataInterface)getRemoteService();
				synchronized(m_theEntityGUISupportCache)
				{
					boolean theGUISupport = theRemoteService._isEntityGUISupport(theEntity, theKey);
					m_theEntityGUISupportCache.put(theEntity + "_" + theKey, theGUISupport ? "Y" : "N");
					return theGUISupport;
				}
			}
		}
		catch(RemoteException rmex)
		{
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	public void setStartupEntity(String theEntity)
	{
		// Takes effect on the next getEntityNames call; nothing needs clearing because the entity
		// is merged on each call.
		m_theStartupEntity = theEntity;
	}

	/**
	 * @see AbstractLocalService#updateData(UIUpdateData)
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent + ")");

		super.updateData(theEvent);

		// Init update message creates the caches
		if (theEvent instanceof InitUpdateData)
		{
			initService();
		}

		// Reset update message clears the caches
		if (theEvent instanceof ResetUpdateData)
		{
			resetService();
		}

		log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Creates the caches and their sync objects.
	 */
	private void initService()
	{
		log.debug("initService()");
		
		// Replacing the caches discards any earlier entries, so a second InitUpdateData also acts
		// as a reset.
		m_theEntityNamesCache = new Hashtable();
		m_theEntityGUISupportSyncObject = new Vector();
		m_theEntityGUISupportCache = new Hashtable();
		m_theUserDisplayNamesSyncObject = new Vector();
		m_theUserDisplayNamesCache = new Hashtable();
	}

	/**
	 * Clears all caches.
	 */
	private void resetService()
	{
		log.debug("resetService()");

		synchronized(m_theEntityGUISupportCache)
		{
			m_theEntityGUISupportCache.clear();
		}
		synchronized(m_theEntityNamesCache)
		{
			m_theEntityNamesCache.clear();
		}
		synchronized(m_theUserDisplayNamesCache)
		{
			m_theUserDisplayNamesCache.clear();
		}
	}
}
