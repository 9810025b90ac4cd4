/*
 * Receives callbacks for one entry and forwards each on a NotificationThread, so the caller
 * returns at once. A delivered event becomes type 2 carrying the container's data. A re-enable
 * becomes type 3 with code "$Ever" and empty data.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.event.SelfCheckEventNotification;
import com.jalderia.fabgui.webgui.UIConstants;

import org.apache.log4j.Logger;

public class Notification implements SelfCheckEventNotification, UIConstants
{
	private static final Logger log = Logger.getLogger(Notification.class);

	private EventEntry m_theEventEntry = null;

	public Notification(EventEntry theEventEntry)
	{
		m_theEventEntry = theEventEntry;
	}

	@Override
	public void perform(EventDataContainer theData)
	{
		log.debug("perform()");
		EventEvent theEvtData = new EventEvent(2, theData);
		new NotificationThread(theEvtData, m_theEventEntry);
	}

	@Override
	public void onReEnable()
	{
		log.debug("onReEnable()");
		EventEvent theEvtData = new EventEvent(3, "$Ever", m_theEventEntry);
		new NotificationThread(theEvtData, m_theEventEntry);
	}
}
