/*
 * Manages one event subscription for a group and class, plus the UI actions listening to it.
 * setService registers a client service with the event system and retries after a pause on failure
 * until removeService interrupts it. removeService deactivates a registered service. Listeners are
 * grouped into ActionEntry objects keyed by code and action ID. fireNotification forwards each
 * incoming event to the entries whose code matches, or to all entries for "$Ever". Service state
 * and listener table are guarded by separate locks.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.event.EventClientService;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.exception.EventManagerException;
import com.jalderia.fabgui.webgui.gui.action.NoAction;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class EventEntry implements UIConstants
{
	private static final Logger log = Logger.getLogger(EventEntry.class);

	private EventClientService   m_theService     = null;
	private Hashtable            m_theActions     = null;
	/**
	 * Lock for the service state, the service reference and the break flag. The listener table is
	 * locked on its own.
	 */
	private Object               m_theSyncObject  = null;
	private UIPlugInInterface         m_thePlugIn      = null;
	private String               m_theEventRegistry = "";
	private String               m_theID          = "";
	private String               m_theGroup       = "";
	private String               m_theClass       = "";
	/**
	 * Set by removeService to stop the retry loop in setService, which clears it again at the
	 * start of each attempt.
	 */
	private boolean              m_theServiceBreak = false;
	/**
	 * Pause in milliseconds between failed installation attempts, 60 seconds unless changed.
	 */
	private long                 m_theInterval    = 60000;

	/**
	 * Lifecycle runs from INIT to ADD_SERVICE to HAS_SERVICE to TERMINATED. It falls back to INIT
	 * only after a failed installation.
	 */
	private static final int STATE_INIT = 0;
	private static final int STATE_ADD_SERVICE = 1;
	private static final int STATE_HAS_SERVICE = 2;
	private static final int STATE_TERMINATED = 3;

	/**
	 * Display names indexed by the state constants above, used by toString.
	 */
	private static final String STATES[] = {"Init", "In Process", "Created", "Terminated"};

	private int m_theState = STATE_INIT;

	public EventEntry(UIPlugInInterface thePlugIn, String theEventRegistry, String theID, String theGroup, String theClass)
	{
		m_theActions     = new Hashtable();
		m_theSyncObject	 = new Object();
		m_thePlugIn      = thePlugIn;
		m_theEventRegistry = theEventRegistry;
		m_theID          = theID;
		m_theGroup       = theGroup;
		m_theClass       = theClass;
	}

	public String getEvtGroup()
	{
		return m_theGroup;
	}

	public String getEvtClass()
	{
		return m_theClass;
	}

	public void setInterval(long theDelay)
	{
		m_theInterval = theDelay;
	}

	public boolean isService()
	{
		synchronized (m_theSyncObject)
		{
			return (m_theState != STATE_INIT);
		}
	}

	/**
	 * Returns true when this call registered the service. It returns false when the state has
	 * already left INIT, which includes TERMINATED, so a removed entry is never registered again.
	 * It throws EventManagerException when the loop ends because the break flag is set, either
	 * before the first attempt or by removeService while waiting between attempts.
	 */
	public boolean setService() throws UIException
	{
		while (!m_theServiceBreak)
		{
			try
			{
				synchronized (m_theSyncObject)
				{
					// reaktiviert den m_theServiceBreak-Hinweis
					m_theServiceBreak  = false;
					if (isService())
						return false;

					m_theState = STATE_ADD_SERVICE;

					log.debug("Install(" + m_theGroup + ","+ m_theClass + ")");
					// The Notification wraps this entry, so incoming events reach
					// fireNotification.
					EventClientService theService = EventFactory.createEventClientService(m_theEventRegistry, m_theID,
							                                                                m_theGroup, m_theClass,
									                                                          new Notification(this));
					theService.activateEventListener();

					m_theService = theService;
					m_theState = STATE_HAS_SERVICE;

					// Wurde das Hinzufuegen unterbrochen?
					if (m_theServiceBreak)
					{
						removeService();
						throw new EventManagerException("Installation was broken up.");
					}
				}

				return true;
			}
			catch (EventException evex)
			{
				// A failed attempt resets the state, so isService reports false and the next pass
				// can try again.
				log.error("Error installing: " + evex);

				synchronized (m_theSyncObject)
				{
					m_theState = STATE_INIT;
				}

				try
				{
					// The sleep runs outside the lock, so removeService can set the break flag
					// meanwhile and end the loop when it is checked next.
					Thread.sleep(m_theInterval);
				}
				catch (Exception ex) {			}

				log.debug("After sleep: " + m_theServiceBreak);
			}
		}

		log.debug("BrokenUp(" + m_theGroup + ","+ m_theClass + ")");
		throw new EventManagerException("Installation was broken up.");
	}

	/**
	 * Always sets the break flag, even when nothing is installed yet, so a pending or later
	 * setService stops. Deactivation happens only from HAS_SERVICE.
	 */
	public void removeService() throws UIException
	{
		synchronized (m_theSyncObject)
		{
			m_theServiceBreak = true;
			if (m_theState != STATE_HAS_SERVICE)
				return;

			try
			{
				// The lock is held through this 2-second wait, so isService and setService callers
				// block until removal finishes.
				Thread.sleep(2000);
			}
			catch (Exception ex)
			{
				log.error("Error: " + ex);
			}

			try
			{
				log.debug("Remove(" + m_theGroup + ","+ m_theClass + ")");
				m_theService.deactivateEventListener();
				m_theService = null;

				m_theState = STATE_TERMINATED;
			}
			catch (EventException evex)
			{
				log.error("Error installing: " + evex);
			}
		}
	}

	/**
	 * A null action is replaced by NoAction, and the key joins code and action ID, for example
	 * "SAVE_A1". The result is true only when this call created a new ActionEntry. Later calls
	 * with the same pair just add the component.
	 */
	public boolean addListener(UIObjectInterface theComponent, String theCode, UIAction theAction)
	{
		if (theAction == null)
			theAction = new NoAction();

		String Key = theCode + "_" + theAction.getID();

		boolean theFlag = false;

		synchronized (m_theActions)
		{
			if (!m_theActions.containsKey(Key))
			{
				ActionEntry theActionEntry = new ActionEntry(theCode, theAction);
				m_theActions.put(Key, theActionEntry);
				theFlag = true;
			}

			ActionEntry theActionEntry = (ActionEntry)m_theActions.get(Key);
			theActionEntry.addComponent(theComponent);
		}

		return theFlag;
	}

	/**
	 * Removes the component from every entry with the given code, or from all entries when the
	 * code is "$Ever". Entries left with no components are dropped from the table.
	 */
	public void removeListener(UIObjectInterface theComponent, String theCode)
	{
		synchronized (m_theActions)
		{
			Enumeration theActions = m_theActions.keys();
			while (theActions.hasMoreElements())
			{
				String theKey = (String)theActions.nextElement();
				ActionEntry theActionEntry = (ActionEntry)m_theActions.get(theKey);

				String theEventCode = theActionEntry.getEvtCode();
				if (theEventCode.equals(theCode) || theCode.equals("$Ever"))
				{
					theActionEntry.removeComponent(theComponent);
					if (theActionEntry.isEmpty())
						m_theActions.remove(theKey);
				}
			}
		}
	}

	public int getActionCount()
	{
		synchronized (m_theActions)
		{
			return m_theActions.size();
		}
	}

	public synchronized boolean isEmpty()
	{
		synchronized (m_theActions)
		{
			return (getActionCount() == 0);
		}
	}

	/**
	 * The table is cloned under its lock and delivery runs on the copy, so listeners added or
	 * removed during delivery do not change this round.
	 */
	public void fireNotification(EventEvent theEvtData)
	{
		Hashtable theActionCopy = null;
		synchronized (m_theActions)
		{
			theActionCopy = (Hashtable)m_theActions.clone();
		}

		Enumeration theActions = theActionCopy.keys();
		while (theActions.hasMoreElements())
		{
			String theActionID = (String)theActions.nextElement();
			ActionEntry theActionEntry = (ActionEntry)theActionCopy.get(theActionID);

			String theEventCode = theActionEntry.getEvtCode();
			String theCode = theEvtData.getEvtCode();

			log.debug("Forwards to [" + theCode + "] ? " + theActionEntry);

			// An event code of "$Ever" reaches every action entry. Otherwise only entries with an
			// equal code are notified.
			if (theCode.equals("$Ever") || theEventCode.equals(theCode))
				theActionEntry.fireNotification(theEvtData);
		}
	}

	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer("EventEntry=[");

		theBuffer.append("Status=");
		theBuffer.append(STATES[m_theState]);
		theBuffer.append("; ");

		theBuffer.append("Group=");
		theBuffer.append(m_theGroup);
		theBuffer.append("; ");

		theBuffer.append("Class=");
		theBuffer.append(m_theClass);
		theBuffer.append("; ");

		synchronized (m_theActions)
		{
			theBuffer.append(getActionCount());
			theBuffer.append(" actions; ");

			Enumeration theActionEntries = m_theActions.elements();
			int i=0;
			while (theActionEntries.hasMoreElements())
			{
				theBuffer.append("Action" + i + "=[");
				theBuffer.append(theActionEntries.nextElement().toString());
				theBuffer.append("]");

				if (i < getActionCount())
				{
					theBuffer.append("; ");
				}
				i++;
			}
			theBuffer.append("]");

			return theBuffer.toString();
		}
	}
}
