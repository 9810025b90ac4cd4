/*
 * Removes an entry's service on a separate thread, marking the plug-in active from construction
 * until run ends. A failed removal is logged, and the plug-in is still marked inactive afterwards.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;

import org.apache.log4j.Logger;

public class EventRemoveThread extends UIThread
{
	private static final Logger log = Logger.getLogger(EventRemoveThread.class);

	private UIPlugInInterface m_thePlugIn;
	private EventEntry m_theEventEntry;

	public EventRemoveThread(UIPlugInInterface thePlugIn, EventEntry theEventEntry)
	{
		m_thePlugIn = null;
		m_theEventEntry = null;
		m_thePlugIn = thePlugIn;
		m_theEventEntry = theEventEntry;
		try
		{
			m_thePlugIn.setActive(true, getClass().getName());
		}
		catch(UIException uiex)
		{
			log.error("Error: " + uiex);
		}
		// Started from the constructor, so creating the object runs the removal.
		start();
	}

	@Override
	public void run()
	{
		try
		{
			m_theEventEntry.removeService();
		}
		catch(UIException uiex)
		{
			log.error("Error: " + uiex);
		}
		try
		{
			m_thePlugIn.setActive(false, getClass().getName());
		}
		catch(UIException uiex)
		{
			log.error("Error: " + uiex);
		}
	}
}
