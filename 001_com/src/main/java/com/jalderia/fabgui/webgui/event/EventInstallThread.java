/*
 * Runs, on its own thread, the first delivery after a listener is registered. It builds an
 * EventEvent for the entry and the code, aimed at the one component, and hands it to the action if
 * there is one. It then pushes the event to the component as an update. The plug-in is marked
 * active in the constructor and inactive when run ends, even if processing threw, so the two calls
 * bracket the work.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;

import java.util.HashSet;

import org.apache.log4j.Logger;

public class EventInstallThread extends UIThread
{
	private static final Logger log = Logger.getLogger(EventInstallThread.class);

	private String m_theEventRegistry;
	private UIPlugInInterface m_thePlugIn;
	private UIObjectInterface m_theComponent;
	private UIAction m_theAction;
	private EventEntry m_theEventEntry;
	private String m_theCode;
	private boolean m_hasAdded;

	public EventInstallThread(UIPlugInInterface thePlugIn, EventEntry theEventEntry,
	                          UIObjectInterface theComponent, UIAction theAction,
	                          String theCode, boolean hasAdded)
	{
		m_theEventRegistry = "";
		m_thePlugIn = null;
		m_theComponent = null;
		m_theAction = null;
		m_theEventEntry = null;
		m_theCode = "";
		m_hasAdded = false;
		m_thePlugIn = thePlugIn;
		m_theEventEntry = theEventEntry;
		m_theComponent = theComponent;
		m_theAction = theAction;
		m_theCode = theCode;
		m_hasAdded = hasAdded;
		try
		{
			m_thePlugIn.setActive(true, getClass().getName());
		}
		catch(UIException uiex)
		{
			log.error("Error: " + uiex);
		}
		// The thread starts from the constructor, after every field is set, so creating the object
		// is enough to run it.
		start();
	}

	@Override
	public void run()
	{
		log.debug("run()");
		HashSet theCmpSet = new HashSet();
		theCmpSet.add(m_theComponent);
		try
		{
			// The type starts at 1 and becomes 0 when setService() returns true or the listener
			// was newly added. setService() is called in every case, before hasAdded is checked.
			// For example, an existing listener whose setService() returns false gets type 1.
			int theType = 1;
			if(m_theEventEntry.setService())
			{
				theType = 0;
			}
			if(m_hasAdded)
			{
				theType = 0;
			}
			EventEvent theData = new EventEvent(theType,
			                                    m_theCode,
			                                    m_theEventEntry);
			theData.setEvtComponents(theCmpSet);
			if(m_theAction != null)
			{
				m_theAction.eventReceived(theData);
			}
			m_theComponent.doUpdate(new EventUpdateData(theData));
		}
		catch(UIException uiex)
		{
			log.error("Error processing the event.", uiex);
		}
		try
		{
			m_thePlugIn.setActive(false, getClass().getName());
		}
		catch(UIException uiex)
		{
			log.error("Error: ", uiex);
		}
	}
}
