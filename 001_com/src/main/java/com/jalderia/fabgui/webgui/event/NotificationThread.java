/*
 * Delivers one EventEvent to its entry's fireNotification on a new thread, started from the
 * constructor, so the notifying callback does not wait for the listeners.
 */
package com.jalderia.fabgui.webgui.event;

import com.jalderia.fabgui.webgui.plugin.UIThread;

import org.apache.log4j.Logger;

public class NotificationThread extends UIThread
{
	private static final Logger log = Logger.getLogger(NotificationThread.class);
	
    private EventEvent m_theEvtData = null;
    private EventEntry m_theEvtEntry = null;
    
    
    public NotificationThread(EventEvent theEvtData, EventEntry theEvtEntry)
    {
    	m_theEvtData = theEvtData;
    	m_theEvtEntry = theEvtEntry;
    	start();
    }
    
    
	@Override
	public void run()
	{
		log.debug("eventReceived(<Data>), Data=<" + m_theEvtData + ">");
		m_theEvtEntry.fireNotification(m_theEvtData);
	}

}
