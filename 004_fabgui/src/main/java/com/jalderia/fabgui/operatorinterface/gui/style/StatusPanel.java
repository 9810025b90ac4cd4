package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SubTitleBar;
import com.jalderia.fabgui.webgui.gui.style.TextPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;

/**
 * The class StatusPanel.java
 */
public class StatusPanel extends Panel implements OIConstants {
	//label for entity-name as title
	private SubTitleBar m_theTitle = null;
	//
	private TextPane m_theHTMLPanel = null;
	//-------------------------------------------------------------
	/**
	 * Creates an instance of StatusPanel.
	*/
	public StatusPanel() {
		//
		//if no background-color is configured - set panel not opaque and use color of parent
		Color theBgColor = StyleManager.getColor("OI.Style.StatusPanel.Color.Bg", null);
		// Reads the same style key as StatusHistoryPanel, so both panels share one configured
		// background.
		if (theBgColor == null) {
			setOpaque(false);
		} else {
			setBackground(theBgColor);
		}
		//
		m_theTitle = new SubTitleBar("", true);
		//text pane for the status text
		m_theHTMLPanel = new TextPane("");
		//
		add(m_theTitle, BorderLayout.NORTH);
		//insert a scrollpane
		add(new ScrollPane(m_theHTMLPanel), BorderLayout.CENTER);
	}
	/**
	 * Creates an instance of StatusPanel.
	 * @param theEntity Equipment-name
	 * @param theEntry The status-entry
	*/
	public StatusPanel(String theEntity, StatusEntry theEntry) {
		// The no-argument constructor builds the title bar and text pane first; setStatusEntry
		// needs both to exist.
		this();
		setStatusEntry(theEntity, theEntry);
	}
	//-------------------------------------------------------------
	
	
	/**
	 * Sets the status panel
	 * @param theEntity Equipment-name
	 * @param theEntry The status-entry
	 */
	public void setStatusEntry(String theEntity, StatusEntry theEntry) {
		//e.g. EQ_A - <status label> - <timestamp>
		String theTimestamp = theEntry.getTimestamp();
		// The timestamp part is left out when it is empty, e.g. "EQ_A - <status label>" instead of
		// a trailing " - ". A null timestamp throws here.
		m_theTitle.setText(
		  theEntity + " - " + LanguageManager2.getString("fabgui.OI.HeadLine.0007") + (theTimestamp.equals("") ? "" : (" - " + theTimestamp)) 
			); 
		//handle text-pane
		m_theHTMLPanel.setText(theEntry.getStatus());
	}
}//class
