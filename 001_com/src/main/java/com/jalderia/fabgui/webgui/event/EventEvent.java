/*
 * Carries one event to UI components as a type index, source, group, class, code and a key/value
 * data table. It is built either from a registry entry, for events raised inside the UI, or from a
 * received event container. The caller attaches the set of components to update after
 * construction.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

import java.util.Hashtable;
import java.util.Set;

public class EventEvent implements UIConstants
{
	private String m_theSource = "";
	private String m_theGroup = "";
	private String m_theClass = "";
	private String m_theCode = "";
	/**
	 * Looked up by getEvtData, which casts each value to String.
	 */
	private Hashtable m_theData = null;
	private int m_theType = -1;
	private Set m_theComponents = null;

	/**
	 * Source is fixed to "Internal" and the data table starts empty, so getEvtData returns the
	 * default for every key.
	 */
	public EventEvent(int theType, String theCode, EventEntry theEventData)
	{
		m_theType = theType;
		m_theSource = "Internal";
		m_theGroup = theEventData.getEvtGroup();
		m_theClass = theEventData.getEvtClass();
		m_theCode = theCode;
		m_theData = new Hashtable();
	}

	public EventEvent(int theType,
	                  EventDataContainer theEventData)
	{
		m_theType = theType;
		m_theSource = theEventData.getEventSource();
		m_theGroup = theEventData.getEventGroup();
		m_theClass = theEventData.getEventClass();
		// The code is read from "CODE", then from "Code", then falls back to "N/A". For example, a
		// container holding only Code=42 yields "42".
		m_theCode = theEventData.getData("CODE");
		if(m_theCode == null)
		{
			m_theCode = theEventData.getData("Code");
		}
		if(m_theCode == null)
		{
			m_theCode = "N/A";
		}
		m_theData = theEventData.getAllData();
	}

	public void setEvtComponents(Set theComponents)
	{
		m_theComponents = theComponents;
	}

	public Set getEvtComponents()
	{
		return (m_theComponents);
	}


	public int getEvtType()
	{
		return (m_theType);
	}

	public String getEvtSource()
	{
		return (m_theSource);
	}

	public String getEvtGroup()
	{
		return (m_theGroup);
	}

	public String getEvtClass()
	{
		return (m_theClass);
	}

	public String getEvtCode()
	{
		return (m_theCode);
	}

	/**
	 * Returns theDefault when the key is absent from the data table.
	 */
	public String getEvtData(String theKey, String theDefault)
	{
		String theValue = (String)m_theData.get(theKey);
		return (theValue == null ? theDefault : theValue);
	}


	@Override
	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer(getClass().getName() + "=[");
		theBuffer.append("Source=");
		theBuffer.append(m_theSource);
		theBuffer.append("; Type=");
		// The type is used as an index into EVENT_TYPES, so it must lie within that array's range.
		theBuffer.append(UIActionInterface.EVENT_TYPES[m_theType]);
		theBuffer.append("; Group=");
		theBuffer.append(m_theGroup);
		theBuffer.append("; Class=");
		theBuffer.append(m_theClass);
		theBuffer.append("; Code=");
		theBuffer.append(m_theCode);
		theBuffer.append("; Data=");
		theBuffer.append(m_theData);
		theBuffer.append("]");
		return (theBuffer.toString());
	}
}
