package com.jalderia.fabgui.operatorinterface.data;

import java.io.Serializable;

/**
 * <p>
 * Title: EntryBase.java
 * </p>
 * 
 * <p>
 * Description: This class is the base class of different entry classes.
 * </p>
 * 
 */
public class EntryBase
 implements Serializable
{
	/**
	 * The real system time of this entry.
	 */
	private long m_theTrueTime = 0;
	
	/**
	 * The true time is set once here and never changed.
	 */
	public EntryBase(long theTrueTime)
	{
		m_theTrueTime = theTrueTime;
	}

	public long getTrueTime()
	{
		return m_theTrueTime;
	}
}
