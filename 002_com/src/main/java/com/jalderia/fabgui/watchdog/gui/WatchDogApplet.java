/*
 * Reads the registry, zone and refresh applet parameters, builds a WatchDogClient from them and
 * places it in the content pane; destroy stops that client's polling.
 */
package com.jalderia.fabgui.watchdog.gui;

import com.jalderia.fabgui.watchdog.Constants;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JApplet;

//////////////////////////////////////
/**
 * Applet hosting the watchdog client.
 */
public class WatchDogApplet extends JApplet implements Constants
{

	private WatchDogClient m_wdClient = null;
	
	public void init() 
	{
		super.init();
		String WatchDogRegistry = getParameter(WATCHDOGREGISTRY);
		String WatchedApp       = getParameter(ZONE);
		String refresh          = getParameter(APPLETREFRESH);

		// Long.parseLong throws NumberFormatException when the Refresh parameter is missing or not
		// a whole number, so init fails before the GUI is built.
		m_wdClient = new WatchDogClient( WatchDogRegistry, WatchedApp, 
										Long.parseLong(refresh));
										
		// Build the GUI
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(m_wdClient, BorderLayout.CENTER);
		contentPane.setSize( 1, 2);
	}

	public void destroy() {
		m_wdClient.stopPolling();
	}

}
