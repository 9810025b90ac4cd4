package com.jalderia.fabgui.history.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Storage container for DataSets.
 * 
 *
 */
public abstract class DataStorage
	implements Serializable
{
	static final long serialVersionUID = 1L;
	
	/**
	 * Container for storing vector of DataSets.
	 */
	protected Vector		m_theData = new Vector();
	
	protected String	m_ID = null;
	
	/**
	 * Static, so the count is shared by all instances.
	 */
	private static long	m_IDCount = 0;
	/**
	 * Creation time of object.
	 */
	private long			m_theCreationTime = 0;
	
	/**
	 * Last access time of object.
	 */
	private long			m_theAccessTime = 0;
	
	/**
	 * Flag specifying this object is obsolete.
	 */
	private boolean			m_theObsoleteFlag = false;
	
	/**
	 * Flag indicating whether the data set might be part of another set.
	 */
	protected boolean	m_theCutStatus = false;
	
	protected Vector	m_theIdentifiers = null;
	
	/**
	 * Contructor.
	 * 
	 */
	public DataStorage()
	{
		// Set creation time.
		m_theCreationTime = System.currentTimeMillis();
		// Gives IDs such as "DataStorage.<millis>.5". The counter separates storages created in
		// the same millisecond.
		m_ID = "DataStorage." + m_theCreationTime + "." + ++m_IDCount;
		
		// Set access time to creation time.
		m_theAccessTime = m_theCreationTime;
		
		// The counter wraps back to 0 after reaching Long.MAX_VALUE.
		if(m_IDCount == Long.MAX_VALUE){
			m_IDCount = 0;
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param theDataSets Initailze data container with previously generated DataSets.
	 */
	public DataStorage(Vector	theDataSets)
	{
		this();
		this.addData(theDataSets);
	}
	
	public void	setIdentifiers(Vector	theIdentifiers)
	{
		// Copies the entries, so later changes to the caller's Vector do not affect this storage.
		m_theIdentifiers = new Vector();
		
		m_theIdentifiers.addAll(theIdentifiers);
	}
	
	public Vector	getIdentifiers()
	{
		return m_theIdentifiers;
	}
	
	public void setCutStatus(boolean theCutStatus)
	{
		m_theCutStatus = theCutStatus;
	}
	
	public boolean getCutStatus()
	{
		return m_theCutStatus;
	}
	
	public String getID()
	{
		return m_ID;
	}
	
	/**
	 * Memorize the time by which data has been accessed.
	 * Time will be used to evaluate whether data is still valid for use in the cache.
	 */
	public void	access()
	{
		m_theAccessTime = System.currentTimeMillis();
	}
	
	/**
	 * Check if object is valid or obsolete?
	 * 
	 * @param theDelay Time in milliseconds for re-use.
	 * @return True if object is expired.
	 */
	public boolean	isTimedOut(long	theDelay)
	{
		// The obsolete flag wins over everything else. A delay of 0 means the object never
		// expires.
		if(m_theObsoleteFlag  == true)
		{
			return true;
		}
		
		if(theDelay == 0)
		{
			return false;
		}
		
		long	theAktTime = System.currentTimeMillis();
		
		// Expiry counts from the last access, not from creation. For example, with an access at T
		// and a delay of 60000, the object is expired after T + 60000 ms.
		if(m_theAccessTime + theDelay < theAktTime)
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	/**
	 * Special method to add data to the internal container.
	 * A vector of DataSets has to be supplied. Thus the interface offers a maximum flexibility.
	 * 
	 * @param theDataSets Data to be added to the container.
	 */
	public synchronized void addData(Vector theDataSets)	
	{
		synchronized(m_theData)	
		{
			m_theData.addAll(theDataSets);
		}
	}
	
	/**
	 *  Special method to add data to the internal container.
	 *  A vector of DataSets has to be supplied. Thus the interface offers a maximum flexibility.
	 *  Each DataSet is passed through p_Filter while adding the data.
	 *   
	 * @param theDataSets
	 * @param p_Filter
	 */
	public synchronized void addData(Vector theDataSets, ContentFilter p_Filter){
		for(Iterator i = theDataSets.iterator();i.hasNext();){
			DataSet l_OriginalDataSet = (DataSet) i.next();			
			// Each DataSet is filtered with this storage's identifiers. Call setIdentifiers first,
			// because they are null until then.
			DataSet l_NewDataSet = p_Filter.filterDataSet(l_OriginalDataSet, m_theIdentifiers);
			synchronized(m_theData){
				m_theData.add(l_NewDataSet);
			}
		}
	}
	
	/**
	 * Get the number of DataSets currently stored in this DataStorage.
	 * Method is synchronized.
	 * 
	 * 
	 * @return Number of stored DataSets.
	 */
	public int getDataSetCount()
	{
		synchronized(m_theData)	
		{
			return m_theData.size();
		}
	}
	
	/**
	 * Special method to retrieve the internal container.
	 * A vector of DataSets will be retunred. Thus the interface offers a maximum flexibility.
	 * Method is synchronized.
	 * Method will set the access time to current system time.
	 * The internal vector itself is returned, not a copy.
	 */
	public Vector getData()
	{
		synchronized (m_theData)
		{
			// Reading refreshes the access time, so getData extends cache life as counted by
			// isTimedOut.
			this.access();
			return m_theData;
		}	
	}
	
	/**
	 * Clear internal container.
	 * Method is synchronized.
	 */
	public synchronized void clear()
	{
			synchronized(m_theData)	
			{
				m_theData.clear();
			}
	}
	
	
	
}
