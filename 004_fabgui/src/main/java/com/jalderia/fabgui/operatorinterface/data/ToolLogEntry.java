package com.jalderia.fabgui.operatorinterface.data;

/**
 * <p>
 * Title: ToolLogEntry.java
 * </p>
 * 
 * <p>
 * Description: This class holds information about a tool log.
 * </p>
 * 
 */
public class ToolLogEntry extends EntryBase
{
	/**
	 * The string with the contents.
	 */
	private String m_theLog = "";
	
	/**
	 * The timestamp of the log.
	 */
	private String m_theTimestamp = "";
	
	/**
	 * The category for this log.
	 */
	private String m_theCategory = "";
	
	/**
	 * The source of this log.
	 */
	private String m_theSource = "";
	
	/**
	 * The argument order (source, timestamp, category, log) differs from the field order; callers
	 * must keep to the parameter order.
	 */
	public ToolLogEntry(long theTrueTime, String theSource, String theTimestamp, String theCategory, String theLog)
	{
		super(theTrueTime);
		m_theSource = theSource;
		m_theTimestamp = theTimestamp;
		m_theLog = theLog;
		m_theCategory = theCategory;
	}

	public String getLog() { return m_theLog; }
	public String getTimeStamp() { return m_theTimestamp; }
	public String getSource() { return m_theSource; }
	public String getCategory() { return m_theCategory; }
}
