/*
 * Sends one event to the registry on its own thread. It creates an event server service under the
 * source name "WebGUI", stores the code under "CODE" and fires the event for the group and class.
 * Failures are logged rather than thrown, and the plug-in's active flag is cleared when run ends.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;

import org.apache.log4j.Logger;

public class FireEventThread extends UIThread
{
	private static final Logger log = Logger.getLogger(FireEventThread.class);

	private UIPlugInInterface m_thePlugIn;
	private String m_theEventRegistry;
	private String m_theGroup;
	private String m_theClass;
	private String m_theCode;

	public FireEventThread(UIPlugInInterface thePlugIn,
	                       String theEventRegistry,
	                       String theGroup, String theClass, String theCode)
	{
		m_thePlugIn = null;
		m_theEventRegistry = "";
		m_theGroup = "";
		m_theClass = "";
		m_theCode = "";
		m_thePlugIn = thePlugIn;
		m_theEventRegistry = theEventRegistry;
		m_theGroup = theGroup;
		m_theClass = theClass;
		m_theCode = theCode;
		try
		{
			m_thePlugIn.setActive(false,
			                      getClass().getName());
		}
		catch(UIException uiex)
		{
			log.error("Error: " + uiex);
		}
		start();
	}

	@Override
	public void run()
	{
		log.debug("run()");
		// An empty registry ends run here, before the final setActive call.
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		try
		{
			EventServerService theEventService =
				EventFactory.createEventServerService(m_theEventRegistry,
				                                      "WebGUI");
			// Stored under "CODE", the first key EventEvent reads when it is built from a received
			// container.
			theEventService.setEventData("CODE", m_theCode);
			theEventService.fireEvent(m_theGroup, m_theClass);
		}
		catch(EventException evex)
		{
			log.error("Error sending the event: " +evex);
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
