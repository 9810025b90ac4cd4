package com.jalderia.fabgui.watchdog.gui;

import com.jalderia.fabgui.watchdog.Constants;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JApplet;

/**
  * Implementation of a WatchDog viewer as applet.
  */
public class WatchDogViewApplet extends JApplet implements Constants
{
	// Our custom implementation of Panel
	private WatchDogView	m_wdView = null;	

	
	/***********************************************
	* Applet interface
	***********************************************/


	public void init()
	{
		super.init();
		
		// Each parameter is a list split on "|"; the i-th entries of Control, Titel and Mode
		// belong to the same zone.
		String[] watchDogRegistries = splitParam("Control");
		String[] titles = splitParam("Titel");
		String[] modes = splitParam("Mode");
		String refresh = getParameter("Refresh");
		// With no Refresh parameter, polling defaults to every 60000 ms, that is one minute.
		if (null == refresh || refresh.trim().length() == 0) refresh = String.valueOf(60000L);
		
		// A value that is not a number throws NumberFormatException, and init fails.
		long refreshValue = Long.parseLong(refresh);
		
		m_wdView = new WatchDogView(this, watchDogRegistries, titles, modes, refreshValue);
		
		// Get contentpane
		Container contentPane = getContentPane();

		// Set the layout manager
		contentPane.setLayout( new BorderLayout() );

		// Add the watchdog viewer to the content pane in the centre
		contentPane.add( m_wdView, BorderLayout.CENTER );
		contentPane.setSize(1,2);
	}
	
    public void destroy()
    {
        // Stops the poll thread after its current cycle; otherwise it keeps calling remote
        // objects.
        m_wdView.stopPolling();
    }
	
	private String[] splitParam(String param)
	{
	    String value = getParameter(param);
	    // A missing parameter gives an empty array, so that zone list has no entries.
	    if (null == value) return new String[0];
	    String[] parts = value.split("\\|");
	    return parts;
	}
}
