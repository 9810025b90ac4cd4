/*
 * Keeps one EventEntry per group/class pair and routes listener registration and removal to it.
 * Registration creates the entry on first use from plug-in settings, adds the listener and starts
 * an EventInstallThread. Removal drops an entry once it has no listeners and hands it to an
 * EventRemoveThread. Firing events and tearing down entries also run on separate threads. An empty
 * registry name makes every operation a no-op, and listEvents then returns an empty array. Methods
 * that read or change the entry table are synchronized on the manager.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.webgui.gui.action.NoAction;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class EventManager implements UIEventInterface
{
	private static final Logger log = Logger.getLogger(EventManager.class);

	/**
	 * Maps the key "group_class" to its EventEntry.
	 */
	private Hashtable m_theEventEntries;
	private String m_theEventRegistry;
	private UIPlugInInterface m_thePlugIn;

	public EventManager(String theEventRegistry)
	{
		m_theEventEntries = null;
		m_theEventRegistry = "";
		m_thePlugIn = null;
		m_theEventEntries = new Hashtable();
		m_theEventRegistry = theEventRegistry;
	}

	/**
	 * setEvent reads settings from this plug-in and passes it to actions and threads, so set it
	 * before registering listeners.
	 */
	public void setUIPlugIn(UIPlugInInterface thePlugIn)
	    throws UIException
	{
		m_thePlugIn = thePlugIn;
	}

	@Override
	public synchronized void setEvent(UIObjectInterface theComponent, String theGroup, String theClass, String theCode, UIAction theAction)
	    throws UIException
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("setEvent(" + theGroup + "," + theClass + "," + theCode + ")");
		// A null action is replaced by NoAction, so the entry and the install thread always
		// receive an action.
		if(theAction == null)
		{
			theAction = new NoAction();
		}
		// Only an action without a plug-in gets this one; an action's existing plug-in is kept.
		if(theAction.getUIPlugIn() == null)
		{
			theAction.setUIPlugIn(m_thePlugIn);
		}
		// Group and class are joined with "_", so group "A" with class "B" maps to "A_B".
		String theKey = theGroup + "_" + theClass;
		if(!m_theEventEntries.containsKey(theKey))
		{
			// The listener id defaults to "WebUI V3.8" and the interval to "60000" when unset. A
			// non-numeric interval setting makes Long.parseLong throw NumberFormatException. The
			// entry takes its registry from the GUI.Init.EventRegistry setting, not from this
			// manager's field.
			String theID = (String)m_thePlugIn.getData("GUI.Param.EM.ListenerID", "WebUI V3.8");
            String theEventRegistry = (String)m_thePlugIn.getData("GUI.Init.EventRegistry");
            long theDelay = Long.parseLong((String)m_thePlugIn.getData("GUI.Init.UIInterval", "60000"));
            EventEntry theEventEntry = new EventEntry(m_thePlugIn, theEventRegistry, theID, theGroup, theClass);
			theEventEntry.setInterval(theDelay);
			m_theEventEntries.put(theKey, theEventEntry);
		}
		EventEntry theEventEntry = (EventEntry)m_theEventEntries.get(theKey);
		// The result of addListener tells the install thread whether the listener was newly added,
		// which selects the event type it reports.
		boolean hasAdded = theEventEntry.addListener(theComponent, theCode, theAction);
		new EventInstallThread(m_thePlugIn, theEventEntry, theComponent, theAction, theCode, hasAdded);
	}

	@Override
	public synchronized void removeEvent(UIObjectInterface theComponent, String theGroup, String theClass, String theCode)
	    throws UIException
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("removeEvent(" + theGroup + "," + theClass + ")");
		String theKey = theGroup + "_" + theClass;
		EventEntry theEventEntry = (EventEntry)m_theEventEntries.get(theKey);
		if(theEventEntry != null)
		{
			// Holding the entry's lock makes the removal and the emptiness check one step with
			// respect to other code that locks the entry.
			synchronized(theEventEntry)
			{
				theEventEntry.removeListener(theComponent, theCode);
				if(theEventEntry.isEmpty())
				{
					m_theEventEntries.remove(theKey);
					new EventRemoveThread(m_thePlugIn, theEventEntry);
				}
			}
		}
	}

	@Override
	public synchronized void removeEvent(UIObjectInterface theComponent)
	    throws UIException
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("removeEvent()");
		for(Enumeration theKeys = m_theEventEntries.keys(); theKeys.hasMoreElements();)
		{
			String theKey = (String)theKeys.nextElement();
			EventEntry theEventEntry = (EventEntry)m_theEventEntries.get(theKey);
			if(theEventEntry != null)
			{
				synchronized(theEventEntry)
				{
					// Removes the component under the code "$Ever" from each entry. Entries left
					// empty are dropped, and their service is removed on a separate thread.
					theEventEntry.removeListener(theComponent, "$Ever");
					if(theEventEntry.isEmpty())
					{
						m_theEventEntries.remove(theKey);
						new EventRemoveThread(m_thePlugIn, theEventEntry);
					}
				}
			}
		}
	}

	/**
	 * Drops every entry and starts a remove thread for each, whatever listeners remain. It is
	 * reached from updateData on a done or disconnect update.
	 */
	private synchronized void removeAllEvents()
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("removeAllEvents()");
		for(Enumeration theKeys = m_theEventEntries.keys(); theKeys.hasMoreElements();)
		{
			String theKey = (String)theKeys.nextElement();
			EventEntry theEventEntry = (EventEntry)m_theEventEntries.get(theKey);
			m_theEventEntries.remove(theKey);
			new EventRemoveThread(m_thePlugIn, theEventEntry);
		}
	}

	@Override
	public void fireEvent(String theGroup, String theClass, String theCode)
	    throws UIException
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("fireEvent(" + theGroup + "," + theClass + "," + theCode + ")");
		// Not synchronized: it only starts a FireEventThread and returns without waiting for
		// delivery.
		new FireEventThread(m_thePlugIn, m_theEventRegistry, theGroup, theClass, theCode);
	}

	@Override
	public synchronized String[] listEvents(boolean theDetailFlag)
	{
		if(m_theEventRegistry.equals(""))
		{
			return (new String[0]);
		}
		Enumeration theKeys = m_theEventEntries.keys();
		int theCount = m_theEventEntries.size();
		// The array is sized to the table and filled in the order the keys enumerate.
		String theList[] = new String[theCount];
		for(int i = 0; theKeys.hasMoreElements();)
		{
			String theKey = (String)theKeys.nextElement();
			EventEntry theEventEntry = (EventEntry)m_theEventEntries.get(theKey);
			if(theDetailFlag)
			{
				// The detailed form is "[key]; " followed by the entry's toString. The brief form
				// is "Group <g> - Class <c>".
				theList[i++] = new String("[" + theKey + "]; " + theEventEntry.toString());
			}
			else
			{
				theList[i++] = new String("Group <" + theEventEntry.getEvtGroup() + "> - Class <" + theEventEntry.getEvtClass() + ">");
			}
		}

		return (theList);
	}


	public void doUpdate(UIUpdateData theEvent)
	    throws UIException
	{
		log.debug("doUpdate(" + theEvent + ")");
		updateData(theEvent);
	}

	protected void updateData(UIUpdateData theEvent)
	    throws UIException
	{
		if(m_theEventRegistry.equals(""))
		{
			return;
		}
		log.debug("updateData(" + theEvent + ")");
		// Only DoneUpdateData or DisconnectUpdateData trigger teardown; any other update is only
		// logged.
		if((theEvent instanceof DoneUpdateData) || (theEvent instanceof DisconnectUpdateData))
		{
			removeAllEvents();
		}
		log.debug("updateData(" + theEvent + ")");
	}
}
