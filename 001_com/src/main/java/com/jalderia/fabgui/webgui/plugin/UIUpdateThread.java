/*
 * Runs one update event on its own UIThread. run() hands the stored event to the abstract
 * run(UIUpdateData) and logs any exception instead of passing it on. The event's toString()
 * becomes the thread ID, so the event must not be null.
 */
package com.jalderia.fabgui.webgui.plugin;

import org.apache.log4j.Logger;

public abstract class UIUpdateThread extends UIThread {
    private static final Logger log = Logger.getLogger(UIUpdateThread.class);
    private UIUpdateData m_theEvent=null;

    public UIUpdateThread(UIUpdateData theEvent) {
        m_theEvent=theEvent;
        setID(theEvent.toString());
    }

    public void run() {
        try {
            run(m_theEvent);
        } catch (Exception ex) {
            log.error("Error executing the thread [" + toString() + "]: " + ex);
        }
    }

    public UIUpdateData getData() {
        return m_theEvent;
    }

    abstract public void run(UIUpdateData theEvent) throws UIException ;
}
