package com.jalderia.fabgui.operatorinterface.data;

/**
 * <p>
 * Title: StatusEntry.java
 * </p>
 * 
 * <p>
 * Description: This class holds information about a status.
 * </p>
 * 
 */
public class StatusEntry extends EntryBase
{
	/**
	 * The status message.
	 */
	private String m_theStatus = "";
	
	/**
	 * The timestamp of the status.
	 */
	private String m_theTimestamp = "";
	private String m_theSubject = "";
	
	/**
	 * A placeholder status with the current time and "N/A" texts.
	 */
	public StatusEntry()
    {
		this(System.currentTimeMillis(), "N/A", "N/A");
    }

	/**
	 * The subject is not passed here and stays empty until setSubject is called.
	 */
	public StatusEntry(long theTrueTime, String theStatus, String theTimestamp)
	{
		super(theTrueTime);
		m_theStatus = theStatus;
		m_theTimestamp = theTimestamp;
	}
	
	public String getStatus() { return m_theStatus; }
	public String getTimestamp() { return m_theTimestamp; }
	
	public void setSubject(String theSubject) { m_theSubject = theSubject; }
	public String getSubject() { return m_theSubject; }
}
