/*
 * Keeps DataStorage objects in memory, grouped by the entity a SearchParameter names, and answers
 * a later search from them when a stored range covers the requested one. add appends storages per
 * entity, getCachedData finds a covering storage, extractDataStorage copies out only the rows
 * whose CLAIM_TIME lies in the request, and remove drops a storage by identity. The entity table
 * is the shared state; most public methods lock the cache object.
 */
package com.jalderia.fabgui.history.data;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/** 
 * Client side cache management. 
 */
public class ClientCache
{
	static final private Logger LOG = Logger.getLogger(ClientCache.class);
	
	// Entity based storage.
	private Hashtable	m_theEntities = null;
	
	
	public ClientCache()
	{
		m_theEntities = new Hashtable();
	}
	
	/**
	 * Adds data to cache under entity specified with name.
	 * 
	 * @param theDataStorage
	 * @param theSearchParameters
	 */
	public synchronized void add(DataStorage	theDataStorage, SearchParameter	theSearchParameters)
	{
		synchronized (m_theEntities)
		{
			
			// Hashtable refuses null keys, so a search without an EQP parameter makes this lookup
			// throw NullPointerException. The first storage for an entity creates its Vector;
			// later ones are appended, duplicates included.
			if(m_theEntities.get(theSearchParameters.getEntity()) == null)
			{
				Vector	theDataStorages = new Vector();
				m_theEntities.put(theSearchParameters.getEntity(), theDataStorages);
				theDataStorages.add(theDataStorage);
			}
			else
			{
				Vector	theDataStorages = (Vector)m_theEntities.get(theSearchParameters.getEntity());
				theDataStorages.add(theDataStorage);
			}
			
		}
		
	}
	
	/**
	 * Gets data from cache for given entity identified with name.
	 * 
	 * 
	 * @param theSearchParameters
	 */
	public synchronized Vector getDataStorages(SearchParameter theSearchParameters)
	{
		
			// Returns the cache's own Vector for the entity, not a copy, or null when nothing was
			// added.
			return (Vector)m_theEntities.get(theSearchParameters.getEntity());
		
	}
	
	/**
	 * Gets all data from cache for all entities.
	 */
	public synchronized Vector getDataStorages()
	{
		Vector	theClientDataStorages = new Vector();
		Vector	theEntityDataStorages = new Vector();
		
			// Flattens every entity's Vector into one new Vector, in the order of the Hashtable's
			// key enumeration.
			for (Enumeration e=m_theEntities.keys(); e.hasMoreElements();)
			{
				theEntityDataStorages = (Vector)m_theEntities.get(e.nextElement());
				
				for (int i = 0; i < theEntityDataStorages.size(); i++)
				{
					theClientDataStorages.add(theEntityDataStorages.get(i));
				}
			}
		
		
		return theClientDataStorages;
	}
	
	/**
	 * Extract DataStorage between two time bounds.
	 * 
	 * 
	 * @param theSourceDataStorage
	 * @param theStartTime
	 * @param theEndTime
	 */
	private ClientDataStorage	extractDataStorage(DataStorage	theSourceDataStorage, 
	                                           Timestamp    theStartTime, 
	                                           Timestamp    theEndTime)
	{
		DataSet				theDataSet = null;
		Vector				theSourceDataSets = null;
		Vector				theDestinationDataSets = new Vector();
		ClientDataStorage 	theDestinationDataStorage = new ClientDataStorage();
		theDestinationDataStorage.setRange(theStartTime, theEndTime);
		
		
		// The requested range must lie inside the source's range; otherwise an empty storage
		// carrying only the requested range and no identifiers is returned. The cast requires a
		// ClientDataStorage source.
		if((theDestinationDataStorage.isInBounds((ClientDataStorage)theSourceDataStorage) == true))
		{
			theSourceDataSets = theSourceDataStorage.getData();
			
			// Check whether DataSet belongs into  requested timeframe.
			for (int i = 0; i < theSourceDataSets.size(); i++)
			{
				theDataSet = (DataSet)theSourceDataSets.get(i);
				try
				{
					String col = "CLAIM_TIME";
					// Rows are kept when CLAIM_TIME lies inside the request, ends included: with
					// 10:00–11:00 requested, rows at 10:00 and 11:00 stay, 11:01 does not.
					if (theDestinationDataStorage.wants(
												 (Timestamp)(theDataSet.getValue(theSourceDataStorage.getIdentifiers(), col))
													)
						 )
					{
						theDestinationDataSets.add(theDataSet);
					}
				}
				catch(ClassCastException cce)
				{
				    LOG.error("ClassCastException:" + cce.toString() );
				    LOG.error("Data" + theDataSet.getValue(theSourceDataStorage.getIdentifiers(), "CLAIM_TIME").toString());
				}
			}
			
			
			
			// Store new DataSets in new DataStorage.
			theDestinationDataStorage.addData(theDestinationDataSets);
			theDestinationDataStorage.setIdentifiers(theSourceDataStorage.getIdentifiers());
			
		}
		
		return theDestinationDataStorage;
	}
	
	/**
	 * Gets data from cache for given entity identified with name.
	 * 
	 * 
	 * @param theSearchParameters
	 */
	public ClientDataStorage getCachedData(SearchParameter	theSearchParameters)
	{
		ClientDataStorage	theClientDataStorage = new ClientDataStorage();
		theClientDataStorage.setRange(theSearchParameters.getStartTime(), theSearchParameters.getEndTime());
		Vector 				theDataStorages = getDataStorages(theSearchParameters);
		
		// Time range of data storage lies within cache data.
		if(theDataStorages != null)
		{
			for (int i = 0; i < theDataStorages.size(); i++)
			{
				// Takes the first storage whose range contains the request, e.g. 10:00–11:00
				// matches a storage holding 09:00–12:00; the result carries the requested range,
				// not the stored one.
				if((theClientDataStorage.isInBounds((ClientDataStorage)theDataStorages.get(i)) == true))
				{
					theClientDataStorage = this.extractDataStorage((DataStorage)theDataStorages.get(i),
																   theSearchParameters.getStartTime(),
																   theSearchParameters.getEndTime()
																	);
					
					LOG.debug("Requested data was got from the cache.");
					
					return theClientDataStorage;
				}
			}
		}
		return null;
	}
	
	/**
	 * Remove DataStorage from cache.
	 * 
	 * 
	 * @param theClientDataStorage
	 */
	public synchronized void remove(ClientDataStorage theClientDataStorage)
	{
		Vector	theEntityDataStorages = new Vector();
		
		for (Enumeration e=m_theEntities.keys(); e.hasMoreElements();)
		{
			Object	theKey = e.nextElement();
			theEntityDataStorages = (Vector)m_theEntities.get(theKey);
			
			for (int i = 0; i < theEntityDataStorages.size(); i++)
			{
				// Matching is by identity, not equals, so only the added instance is removed; an
				// entity left with an empty Vector is dropped from the table.
				if(theEntityDataStorages.get(i) == theClientDataStorage)
				{
					theEntityDataStorages.remove(i);
					// Delete whole vector if empty.
					if(theEntityDataStorages.size() == 0)
					{
						m_theEntities.remove(theKey);
					}
				}
			}
		}
	}
	
}
