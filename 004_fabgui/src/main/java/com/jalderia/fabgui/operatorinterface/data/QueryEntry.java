package com.jalderia.fabgui.operatorinterface.data;

import java.util.Vector;

/**
 * <p>
 * Title: QueryEntry.java
 * </p>
 * 
 * <p>
 * Description: This class holds information about a query.
 * </p>
 * 
 */
public class QueryEntry extends EntryBase
{
	/**
	 * The number of this query in the queue.
	 */
	private long m_theQueueID = -1;
	
	/**
	 * The string with the contents.
	 */
	private String m_theQuery = "";
	
	/**
	 * The timestamp of the query.
	 */
	private String m_theTimestamp = "";
	
	/**
	 * The name of the display for this query.
	 */
	private String m_theDisplay = "";
	
	/**
	 * The source of this query.
	 */
	private String m_theSource = "";
	
	/**
	 * The result of the query.
	 */
	private String m_theResult = "";
	
	/**
	 * The list of parameters.
	 */
	private Vector m_theParameters = null;
	
	/**
	 * The list of buttons.
	 */
	private Vector m_theButtons = null;
	
	/**
	 * The agent of this query.
	 */
	private String m_theAgent = "";
	
	/**
	 * The popup mode, "Y" by default.
	 */
	private String m_thePopupMode = "";
	
	/**
	 * The category of this query.
	 */
	private String m_theCategory = "";
	
	private String m_theSubject = "";

	/**
	 * The queue ID -1 and the "N/A" texts serve as placeholders in a default entry that has the
	 * current time.
	 */
	public QueryEntry()
    {
		this(System.currentTimeMillis(), -1, "N/A", "N/A", "N/A", "N/A", "", "");
    }

	/**
	 * Parameters, buttons, category and subject are not passed here; they keep their defaults
	 * until their setters are called, and parameters and buttons stay null.
	 */
	public QueryEntry(long theTrueTime, long theQueueID, String theAgent, String theQuery, String theDisplay, String theTimestamp, String theSource, String theResult)
	{
		super(theTrueTime);
		m_theQueueID = theQueueID;
		m_theAgent = theAgent;
		m_theQuery = theQuery;
		m_theDisplay = theDisplay;
		m_theTimestamp = theTimestamp;
		m_theSource = theSource;
		m_theResult = theResult;
		
		// by default all queries are displayed in a popup
		m_thePopupMode = "Y";
	}

	public long getQueueID() { return m_theQueueID; }
	public String getAgent() { return m_theAgent; }
	
	public void setPopupMode(String theMode) { m_thePopupMode = theMode; }
	public String getPopupMode() { return m_thePopupMode; }
	
	public void setCategory(String theCategory) { m_theCategory = theCategory; }
	public String getCategory() { return m_theCategory; }
	
	/**
	 * Stores the given Vector itself, so later changes to it by the caller show through.
	 */
	public void setParameters(Vector theParameters) { m_theParameters = theParameters; }
	public Vector getParameters() { return m_theParameters; }
	
	public void setButtons(Vector theButtons) { m_theButtons = theButtons; }
	public Vector getButtons() { return m_theButtons; }
	
	public String getQuery() { return m_theQuery; }
	public String getDisplay() { return m_theDisplay; }
	public String getTimeStamp() { return m_theTimestamp; }
	public String getSource() { return m_theSource; }
	public String getResult() { return m_theResult; }

	public void setSubject(String theSubject) { m_theSubject = theSubject; }
	public String getSubject() { return m_theSubject; }
}
