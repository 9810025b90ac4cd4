/*
 * Wraps an object with a creation time and a last-access time. access refreshes the latter, and
 * isTimedOut compares against it. setObsolete forces a timeout regardless of time.
 */
package com.jalderia.fabgui.webgui.data;

public class TimedEntry
{
	private Object m_theObject = null;
	private long   m_theCreationTime = 0;
	private long   m_theAccessTime   = 0;
	private boolean m_theObsoleteFlag = false;

	public TimedEntry(Object theObject)
	{
		m_theObject = theObject;

		m_theCreationTime = System.currentTimeMillis();
		m_theAccessTime   = m_theCreationTime;
	}

	public Object getObject()
	{
		return m_theObject;
	}

	public void access()
	{
		m_theAccessTime = System.currentTimeMillis();
	}

	public void setObsolete()
	{
		m_theObsoleteFlag = true;
	}

	/**
	 * The obsolete flag wins, and a delay of 0 means the entry never expires. Otherwise, accessed
	 * at 1000 ms with a delay of 500, the entry is timed out from 1501 ms on.
	 */
	public boolean isTimedOut(long theDelay)
	{
		if (m_theObsoleteFlag)
			return true;

		if (theDelay == 0)
			return false;

		long theAktTime = System.currentTimeMillis();
		if (m_theAccessTime + theDelay < theAktTime)
			return true;

		return false;
	}
}
