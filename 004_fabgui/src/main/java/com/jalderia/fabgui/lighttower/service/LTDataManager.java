/*
 * Serves LightTowerData lookups through a remote LTRemoteDataInterface and keeps two Hashtable
 * caches in front of it: one keyed by entity name, one keyed by work area. getWorkArea and
 * getEntityList store the returned array under its area and also put each element into the entity
 * cache under its getName, so later single lookups hit without a remote call. updateData manages
 * the cache lifetime: InitUpdateData creates both tables, and ResetUpdateData or ConnectUpdateData
 * empties them. Init must come before any lookup or reset, since every method synchronizes on
 * these fields and synchronizing on a null field throws NullPointerException.
 */
package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/***************************************************************
** The LTData-Service.                                        **
***************************************************************/
public class LTDataManager extends AbstractLocalService implements LTDataInterface {
    private static final Logger log = Logger.getLogger(LTDataManager.class);

    /**
     * Maps entity name to LightTowerData. Filled by all three lookup methods, emptied by
     * resetEntityCache (one key) and resetService (all). It is also the lock object for entity
     * access.
     */
    private Hashtable m_theEntityCache = null;
    /**
     * Maps work area name to a LightTowerData array. getWorkArea and getEntityList share this one
     * key space, so both methods can answer from an entry either of them stored. It is also the
     * lock object for area access.
     */
    private Hashtable m_theAreaCache   = null;

    /*************************************************************
    ** Returns the name of the service.                         **
    ** Arguments: none                                          **
    ** Result = The name                                        **
    ** Exceptions:    none                                      **
    *************************************************************/
    public String getServiceName() {
        // Also used as the service name inside every ServiceConnectionException thrown by the
        // lookups.
        return "LT.Service.LightTower";
    }

    /*************************************************************
    ** Gets the version of the service.                         **
    **                                                          **
    ** Arguments: none                                          **
    ** Result = The version number                              **
    ** Exceptions:    none                                      **
    *************************************************************/
    public int getServiceVersion() {
          return 1;
    }

    /*************************************************************
    ** The operation 'getLightTowerData'.                       **
    **                                                          **
    ** Arguments:                                               **
    **   theName    [Entity name]                               **
    ** Result = LightTowerData                                  **
    ** Exceptions:                                              **
    **  UIException ... Translated remote exception.            **
    **                                                          **
    ** Cached access.                                           **
    *************************************************************/
    public LightTowerData getLightTowerData(String theName) throws UIException {
        log.debug("getLightTowerData("+theName+")");

            try {
                // The remote service is fetched and cast before the cache is checked, so even a
                // cache hit needs getRemoteService to yield an LTRemoteDataInterface; any other
                // type fails the cast with ClassCastException.
                LTRemoteDataInterface theRemoteService=(LTRemoteDataInterface)getRemoteService();
                LightTowerData theEntry;

                // The check and the remote fill happen under one lock. Two threads asking for the
                // same uncached name therefore cause one remote call, and the second thread gets
                // the cached entry.
                synchronized(m_theEntityCache) {
                    if(m_theEntityCache.containsKey(theName)) {
                        log.info("Used cache");
                        theEntry = (LightTowerData)m_theEntityCache.get(theName);

                        return theEntry;
                    }

                    theEntry = theRemoteService._getLightTowerData(theName);
                    // Hashtable refuses null keys and values, so a null name or a null remote
                    // result throws NullPointerException here instead of being cached.
                    m_theEntityCache.put(theName,theEntry);

                    return theEntry;
                }
            }
            catch(RemoteException rmex) {
                   log.error("Exception: "+rmex);
                // Only RemoteException is translated. A UIException thrown by the remote call
                // passes to the caller unchanged because the method declares it.
                throw new ServiceConnectionException(getServiceName(),rmex);
            }
        }

	/*************************************************************
	** The operation 'getWorkArea'.                             **
    **                                                          **
    ** Arguments:                                               **
    **   theWorkArea    [Work area]                             **
    ** Result = LightTowerData-List                             **
    ** Exceptions:                                              **
    **  UIException ... Translated remote exception.            **
    **                                                          **
	** Cached access.                                           **
	*************************************************************/
	public LightTowerData[] getWorkArea(String theWorkArea) throws UIException {
	   log.debug("getWorkArea("+theWorkArea+")");

	   try {
		   LTRemoteDataInterface theRemoteService=(LTRemoteDataInterface)getRemoteService();
		   LightTowerData[] theEntry;

		   // Lock order in this method and in getEntityList is area first, then entity. Any new
		   // code that holds both locks must keep that order. resetService takes them one after
		   // the other, never nested.
		   synchronized(m_theAreaCache) {
			   if(m_theAreaCache.containsKey(theWorkArea)) {
				   log.info("Used cache");
				   theEntry = (LightTowerData[])m_theAreaCache.get(theWorkArea);

				   return theEntry;
			   }

			   theEntry = theRemoteService._getWorkArea(theWorkArea);
			   // The whole array is cached under the work area, and the same array object is
			   // returned. A later call for this area returns that object without asking the
			   // remote side again.
			   m_theAreaCache.put(theWorkArea,theEntry);

			   // Copying each element into the entity cache overwrites any older entry with the
			   // same name. For example, after getWorkArea("A") returns items X and Y,
			   // getLightTowerData("X") is answered from the cache.
			   synchronized(m_theEntityCache) {
				//Newly read entries are also available in the 'Entity'-Cache ...
				   for(int i=0;i<theEntry.length;i++) {
					   LightTowerData theLTData = theEntry[i];

					   m_theEntityCache.put(theLTData.getName(),theLTData);
				   }
			   }

			   return theEntry;
		   }
	   }
	   catch(RemoteException rmex) {
		    log.error("Exception: "+rmex);
		   throw new ServiceConnectionException(getServiceName(),rmex);
	   }
    }

    /*************************************************************
    ** The operation 'getEntityList'.                           **
    **                                                          **
    ** Arguments:                                               **
    **   theName    [Entity list]                               **
    ** Result = LightTowerData-List                             **
    ** Exceptions:                                              **
    **  UIException ... Translated remote exception.            **
    **                                                          **
    ** Reuses 'getEntityList' without a work area.              **
    *************************************************************/
    public LightTowerData[] getEntityList(Vector theName) throws UIException {
        log.debug("getEntityList("+theName+")");

        // The empty string means "no work area". The two-argument method then neither reads nor
        // writes the area cache and only fills the entity cache.
        return getEntityList("",theName);
    }

    /*************************************************************
    ** The operation 'getEntityList'.                           **
    **                                                          **
    ** Arguments:                                               **
    **  theWorkArea   [One area serving as key for this list]   **
    **  theName       [Several entities ...]                     **
    ** Result = theLightTowerData                               **
    ** Exceptions:                                              **
    **  UIException ...   Translated remote exception.          **
    **                                                          **
    ** A work area cached entry is used (if available) ...      **
    *************************************************************/
    public LightTowerData[] getEntityList(String theWorkArea,Vector theName)
        throws UIException {
        log.debug("getEntityList("+theName+")");

        try {
            LTRemoteDataInterface theRemoteService=(LTRemoteDataInterface)getRemoteService();
            LightTowerData[] theEntry;

            synchronized(m_theAreaCache) {
                // Only the work area is compared, not the name Vector. Example:
                // getEntityList("A",[X,Y]) stores its result under "A"; a later
                // getEntityList("A",[Z]), or getWorkArea("A"), returns that same [X,Y] array until
                // resetAreaCache("A") or a reset clears it.
                if(!theWorkArea.equals("") && m_theAreaCache.containsKey(theWorkArea)) {
                    log.info("Used cache");
                    theEntry = (LightTowerData[])m_theAreaCache.get(theWorkArea);

                    return theEntry;
                }

                theEntry = theRemoteService._getEntityList(theName);
                // With an empty work area the result is not kept as an area entry. The same name
                // list asked again goes to the remote side again, although each element is still
                // cached by name below.
                if(!theWorkArea.equals(""))
                    m_theAreaCache.put(theWorkArea,theEntry);

                synchronized(m_theEntityCache) {
                    //Newly read entries are also available in the 'Entity'-Cache ...
                    for(int i=0;i<theEntry.length;i++) {
                        LightTowerData theLTData = theEntry[i];

                        m_theEntityCache.put(theLTData.getName(),theLTData);
                    }
                }

                return theEntry;
            }
        }
        catch(RemoteException rmex) {
            log.error("Exception: "+rmex);
            throw new ServiceConnectionException(getServiceName(),rmex);
        }
    }

	/*************************************************************
 	** Resets the cache for the specified work area.            **
    **                                                          **
    ** Arguments: theWorkArea                                   **
    ** Result = none                                            **
    ** Exceptions:    none                                      **
    *************************************************************/
	public void resetAreaCache(String theWorkArea) {
		log.debug("resetAreaCache("+theWorkArea+")");

		synchronized(m_theAreaCache) {
			// Drops only the area entry. Entities that were copied out of it stay in the entity
			// cache, so getLightTowerData keeps returning them until resetEntityCache or a reset.
			m_theAreaCache.remove(theWorkArea);
		}
	}

	/*************************************************************
	** Resets the cache for the specified entity.               **
    **                                                          **
    ** Arguments: theName - one entity                          **
    ** Result = none                                            **
    ** Exceptions:    none                                      **
    *************************************************************/
	public void resetEntityCache(String theName) {
		log.debug("resetEntityCache("+theName+")");

		synchronized(m_theEntityCache) {
			// Drops only this name. Area arrays that hold the same object are untouched, so
			// getWorkArea or getEntityList for that area still return it.
			m_theEntityCache.remove(theName);
		}
	}

    /*************************************************************
    ** Reacts on the update data.                               **
    **                                                          **
    ** Arguments:                                               **
    **  theEvent [The update data]                              **
    ** Result = none                                            **
    ** Exceptions:                                              **
    **   UIException ... Abort of chain                         **
    **                                                          **
    ** Init creates the caches, reset and connect clear them.   **
    *************************************************************/
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData("+theEvent+")");

        // The base class handles the event first; the cache handling below runs after it.
        super.updateData(theEvent);

        // The three checks are separate ifs, not else-if, so each event type is tested
        // independently against all three.
        if(theEvent instanceof InitUpdateData)
            initService();

        if(theEvent instanceof ResetUpdateData)
            resetService();

        if(theEvent instanceof ConnectUpdateData)
            resetService();

        log.info("updateDataEnd("+theEvent+")");
    }

    /*************************************************************
    ** The service initialization.                              **
    **                                                          **
    ** Arguments: none                                          **
    ** Result = none                                            **
    ** Exceptions:                                              **
    **   none                                                   **
    *************************************************************/
    private void initService() {
        log.debug("initService()");

        //Create the entity and area caches ...
        m_theEntityCache = new Hashtable();
        // Init replaces both tables with new, empty ones; any entries held before are discarded
        // with the old objects.
        m_theAreaCache   = new Hashtable();
    }

    /*************************************************************
    ** The service reset.                                       **
    **                                                          **
    ** Arguments: none                                          **
    ** Result = none                                            **
    ** Exceptions:                                              **
    **   none                                                   **
    **                                                          **
    ** Clears the caches.                                       **
    *************************************************************/
    private void resetService() {
        log.debug("initService()");

        // Clearing in place keeps the same Hashtable objects, so the locks that other methods
        // synchronize on stay the same. Each table is locked on its own, never together.
        synchronized(m_theEntityCache) {
            m_theEntityCache.clear();
        }
        synchronized(m_theAreaCache) {
            m_theAreaCache.clear();
        }
    }
}
