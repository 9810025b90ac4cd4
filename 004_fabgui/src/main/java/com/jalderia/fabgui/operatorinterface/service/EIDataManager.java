/*
 * Keeps a client-side cache of entity entries fetched from the remote equipment service, and a
 * sorted set of names marked active. Both collections are created only when updateData receives an
 * InitUpdateData event, so that event must come before any other call, since the other methods
 * synchronize on these fields. Reset and connect events clear the entity cache but keep the active
 * names. getEntity serves cached entries or fetches them remotely, and receiveFileData forwards
 * file content straight to the remote service.
 */
package com.jalderia.fabgui.operatorinterface.service;

import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Local data service
 * 
 */
public class EIDataManager extends AbstractLocalService implements EIDataInterface {

	private static Logger log =
			Logger.getLogger(EIDataManager.class);

	/**
	 * Null until initService; a TreeSet keeps names sorted and free of duplicates.
	 */
	private TreeSet m_theActiveEntityList = null;
	/**
	 * Keyed by entity name, an underscore, then description; also null until initService.
	 */
	private Hashtable m_theEntityCache = null;

	public EIDataManager() {
		super();
	}

	/**
	 * Returns plug-in specific name of this service
	 *
	 * @return service name
	 */
	public String getServiceName() {
		return "OI.Service.Equipment";
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#getEntity(java.lang.String, java.lang.String)
	 */
	public EntityEntry getEntity(String theEntityName, String theEntityDescription) throws UIException {
		log.debug("getEntity(" + theEntityName + "," + theEntityDescription + ")");
		boolean theAdminFlag = getUIPlugIn().getSecurityManager().hasRight("OI.Right.Admin");
		log.debug("getEntity(ADMIN = " + theAdminFlag + ")");
		// Admins get an empty description, so all their lookups for one name share the key
		// "name_", e.g. "T1_".
		if (theAdminFlag)
			theEntityDescription = "";
        
		try {
			// The cast runs before the cache check, so a remote service of another type fails even
			// when the entry is already cached.
			EIRemoteDataInterface theRemoteService = (EIRemoteDataInterface) getRemoteService();
			String theKey = theEntityName + "_" + theEntityDescription;
			// The lock is held across the remote fetch, so concurrent lookups wait for each other
			// and an entry is fetched at most once per key.
			synchronized (m_theEntityCache) {
				if (m_theEntityCache.containsKey(theKey)) {
					log.info("Used cache [" + theKey + "]");
					EntityEntry theEntry = (EntityEntry)m_theEntityCache.get(theKey);
					// A cached entry is given the current remote service before being returned,
					// rather than keeping the one it was stored with.
					theEntry.setRemoteService(getRemoteService());
					return theEntry;
				}
				// Cache miss: a UIException from the remote call propagates uncaught and nothing
				// is cached; only RemoteException is wrapped below.
				EntityEntry theEntry = theRemoteService._getEntity(theEntityName, theEntityDescription);
				m_theEntityCache.put(theKey, theEntry);
				return theEntry;
			}
		} catch (RemoteException rmex) {
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#removeEntityFromCache(java.lang.String)
	 */
	public void removeEntityFromCache(String theEntityName) {
		log.debug("Remove entity CACHE: " + theEntityName);
		synchronized (m_theEntityCache) {
			Enumeration theEnumeration = m_theEntityCache.keys();
			while (theEnumeration.hasMoreElements()) {
				String theKey = (String)theEnumeration.nextElement();
				// Matches every description cached for the name, e.g. "T1" removes both "T1_" and
				// "T1_Pump".
				if (theKey.startsWith(theEntityName + "_")) {
					log.info("Remove entity CACHE: Do it. [" + theKey + "]");
					m_theEntityCache.remove(theKey);
				}
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#setActiveEntity(java.lang.String)
	 */
	public void setActiveEntity(String theEntityName) {
		log.debug("setActiveEntity(" + theEntityName + ")");
		synchronized (m_theActiveEntityList) {
			// Adding an existing name to the TreeSet would leave it unchanged anyway.
			if (!m_theActiveEntityList.contains(theEntityName))
				m_theActiveEntityList.add(theEntityName);
		}
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#removeActiveEntity(java.lang.String)
	 */
	public void removeActiveEntity(String theEntityName) {
		log.debug("removeActiveEntity(" + theEntityName + ")");
		synchronized (m_theActiveEntityList) {
			m_theActiveEntityList.remove(theEntityName);
		}
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#getActiveEntities()
	 */
	public Vector getActiveEntities() {
		synchronized (m_theActiveEntityList) {
			// Returns a copy in sorted order, so callers can iterate it without holding the lock.
			return new Vector(m_theActiveEntityList);
		}
	}

	/**
	 * Handle update events
	 *
	 * @param theEvent UI event
	 * @exception UIException error handling event
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		// The superclass handles the event first, then this class reacts to the three event types
		// it knows.
		super.updateData(theEvent);
		if (theEvent instanceof InitUpdateData)
			initService();
		if (theEvent instanceof ResetUpdateData)
			resetService();
		// A connect event also clears cached entries.
		if (theEvent instanceof ConnectUpdateData)
			resetService();
		log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Init service
	 */
	private void initService() {
		log.debug("initService()");
		m_theActiveEntityList = new TreeSet();
		m_theEntityCache = new Hashtable();
	}

	/**
	 * Reset service data 
	 */
	private void resetService() {
		log.debug("resetService()");
		synchronized (m_theEntityCache) {
			m_theEntityCache.clear();
		}
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.operatorinterface.service.EIDataInterface#receiveFileData(java.lang.String, java.lang.String)
	 */
	public long receiveFileData(String theFileName, String theData) throws UIException {
	
		try {
			EIRemoteDataInterface theRemoteService = (EIRemoteDataInterface) getRemoteService();
			return theRemoteService._receiveFileData(theFileName, theData);
		} catch (Exception rmex) {
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		} 
	}

}
