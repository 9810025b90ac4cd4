/*
 * Wraps a component and a place name so a subclass can run work on them through Runnable; run()
 * hands both stored values to the abstract two-argument run.
 */
package com.jalderia.fabgui.webgui.plugin;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 *
 * GUI layer tool for the purposes of multi-threading
 *
 */

public abstract class UIComponentRunnable implements Runnable {

    private static final Logger log = Logger.getLogger(UIComponentRunnable.class);

	private JComponent m_theComponent = null;
	private String m_thePlace = "";

	public UIComponentRunnable( JComponent theComponent, String thePlace )
	{
		m_theComponent = theComponent;
		m_thePlace = thePlace;
	}
	
	public void run() 
    {
        try {
            run( m_theComponent, m_thePlace );
        }
        catch (Exception e) {
        	log.error( "Error executing the thread [" + toString() + "]" + ": " + e );
        }
	}
	
	public abstract void run( JComponent theComponent, String thePlace ) throws UIException;
}
