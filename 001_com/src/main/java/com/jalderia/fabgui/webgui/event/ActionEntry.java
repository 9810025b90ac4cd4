/*
 * Binds one event code and one UIAction to a set of UI components. fireNotification snapshots the
 * set under its lock, hands the copy to the event, and calls the action. Only then is each
 * component updated. EventEntry keeps these entries and routes matching events to them.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;

import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ActionEntry
{
	private static final Logger log = Logger.getLogger(ActionEntry.class);

	private UIAction m_theAction     = null;
	/**
	 * Guarded by its own monitor. Every read and write, including toString, synchronizes on it.
	 */
	private HashSet m_theComponents = null;
	private String   m_theCode       = "";

	public ActionEntry(String theCode, UIAction theAction)
	{
		m_theCode   = theCode;
		m_theAction = theAction;

		m_theComponents = new HashSet();
	}

	public String getEvtCode()
	{
		return m_theCode;
	}

	public UIAction getEvtAction()
	{
		return m_theAction;
	}

	public void addComponent(UIObjectInterface theComponent)
	{
		synchronized (m_theComponents)
		{
			m_theComponents.add(theComponent);
		}
	}

	public void removeComponent(UIObjectInterface theComponent)
	{
		synchronized (m_theComponents)
		{
			if (m_theComponents.contains(theComponent))
			m_theComponents.remove(theComponent);
		}
	}

	public int getComponentCount()
	{
		synchronized (m_theComponents)
		{
			return m_theComponents.size();
		}
	}

	public boolean isEmpty()
	{
		synchronized (m_theComponents)
		{
			return (getComponentCount() == 0);
		}
	}

	/**
	 * The set is cloned under the lock and delivered from the copy. Components can be added or
	 * removed during delivery without affecting the current round, and the lock is not held while
	 * foreign code runs.
	 */
	public void fireNotification(EventEvent theEvtData)
	{
		HashSet theComponentCopy = null;
		synchronized (m_theComponents)
		{
			theComponentCopy = (HashSet)m_theComponents.clone();
		}

		// The event carries the snapshot before the action runs, so the action sees exactly the
		// components that are about to be updated.
		theEvtData.setEvtComponents(theComponentCopy);

		// Action muss zur Bearbeitung der Events verfuegen.
		m_theAction.eventReceived(theEvtData);

		// Informiere die Komponenten
		Iterator theInterator = theComponentCopy.iterator();
		while (theInterator.hasNext())
		{
			UIObjectInterface theComponent = (UIObjectInterface)theInterator.next();

			// Each component gets its own EventUpdateData. A failing component is logged and
			// skipped, so the rest are still updated. An exception from the action itself leaves
			// this method before any component is updated.
			try
			{
				theComponent.doUpdate(new EventUpdateData(theEvtData));
			}
			catch (Exception ex)
			{
				log.warn("Problem delivering the internal event.", ex);
			}
		}
	}

	public String toString()
	{
		StringBuilder theBuffer = new StringBuilder("EventActionEntry=[");

		theBuffer.append("Code=");
		theBuffer.append(m_theCode);
		theBuffer.append("; ");

		theBuffer.append("Action=");
		theBuffer.append(m_theAction.getID());
		theBuffer.append("; ");

		synchronized (m_theComponents)
		{
			theBuffer.append(getComponentCount());
			theBuffer.append(" components; ");

			Iterator theComponents = m_theComponents.iterator();
			int i=0;
			while (theComponents.hasNext())
			{
				theBuffer.append("Component" + i + "=[");
				theBuffer.append(theComponents.next().getClass().getName());
				theBuffer.append("]");

				if (i < getComponentCount())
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
