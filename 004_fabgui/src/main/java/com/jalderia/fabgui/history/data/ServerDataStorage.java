/*
 * Extends DataStorage with synchronized appending of data sets, a copied range read, and a flag
 * that marks when loading has finished.
 */
package com.jalderia.fabgui.history.data;

import java.util.Vector;

public class ServerDataStorage
extends DataStorage
{
	static final long serialVersionUID = 1L;
	private boolean	m_loadCompleted = false;

	public synchronized void addDataset (DataSet theDataSet)
	{
		synchronized (m_theData)
		{
			m_theData.add( theDataSet);
		}
	}

	public synchronized Vector getData (int fromIndex, int toIndex)
	{
		// Copies the rows from fromIndex up to but not including toIndex into a new Vector, so
		// later additions do not show up in the result.
		return new Vector( m_theData.subList( fromIndex, toIndex));
	}

	public void setLoadCompleted (boolean loaded)
	{
		m_loadCompleted = loaded;
	}

	public boolean isLoadCompleted()
	{
		return m_loadCompleted;
	}

}
