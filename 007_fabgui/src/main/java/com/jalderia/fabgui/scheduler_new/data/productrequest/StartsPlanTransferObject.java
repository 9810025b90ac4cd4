package com.jalderia.fabgui.scheduler_new.data.productrequest;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This data object contains a list of data objects StartsPlanEntry
 * 
 *
 */
public class StartsPlanTransferObject
	implements Serializable
{

	private static final long serialVersionUID = -7361822602160596678L;
	
	private final Hashtable<Integer, LinkedList<StartsPlanEntry>> m_Entries;
	private final Date m_ReportDate;
	
	/**
	 * @param p_Entries
	 * @param p_ReportDate
	 */
	public StartsPlanTransferObject(Hashtable<Integer, LinkedList<StartsPlanEntry>> p_Entries, Date p_ReportDate)
	{
		// The table passed in is stored as is without being copied, so the caller and this object
		// share the same Hashtable.
		m_Entries = p_Entries;
		m_ReportDate = p_ReportDate;
	}
	
	/**
	 * @return the m_Entries
	 */
	public Hashtable<Integer, LinkedList<StartsPlanEntry>> getEntries()
	{
		// This returns the stored table itself, so changes made through it also show up in later
		// calls to getAllEntries.
		return m_Entries;
	}
	
	/**
	 * @return an array of all entries condensed as one array
	 */
	public StartsPlanEntry[] getAllEntries() 
	{
		// The entries from every list are flattened into one array. Groups follow the Hashtable's
		// iteration order, which is not sorted by key, while each list keeps its own order. An
		// empty table gives an array of length 0.
		LinkedList<StartsPlanEntry> l_ResultList = new LinkedList<StartsPlanEntry>();
		
		Iterator<LinkedList<StartsPlanEntry>> l_Iter = m_Entries.values().iterator();
		while(l_Iter.hasNext())
		{
			List<StartsPlanEntry> l_CurrentList = l_Iter.next();
			Iterator<StartsPlanEntry> l_ListIter = l_CurrentList.iterator();
			while(l_ListIter.hasNext())
			{
				StartsPlanEntry l_CurrentEntry = l_ListIter.next();
				l_ResultList.add(l_CurrentEntry);
			}
		}
		return l_ResultList.toArray(new StartsPlanEntry[0]);
	}
	
	/**
	 * @return the m_ReportDate
	 */
	public Date getReportDate() {
		return m_ReportDate;
	}

}
