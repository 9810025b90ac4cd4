/*
 * Panel with an optional bold title above a tabbed pane, where each tab is addressed by a
 * caller-chosen long ID rather than by position. A Vector of IDs is kept parallel to the tabs, so
 * entry i holds the ID of tab i. Every method that changes tabs updates both together while
 * synchronized on that vector. Callers add, replace, remove, select and look up tabs by ID, or
 * keep only a given set of them with holdTabComponent.
 */
package com.jalderia.fabgui.lighttower.gui.style;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class EntityTabbedPane
extends Panel
implements LTConstants
{
	private static final Logger log = Logger.getLogger(EntityTabbedPane.class);
	
	private BorderLayout  m_theLayout      = null;
	private TabbedPane    m_theTabbedPane  = null;
	private BoldLabel      m_theTitleLabel  = null;
	private int           m_theVGap        = 0;
	/**
	 * Entry i is the ID of tab i; IDs are stored as Long so indexOf and contains compare them by
	 * value.
	 */
	private Vector        m_theTabIDs      = null;
	
	public EntityTabbedPane() {
		this("");
	}
	
	public EntityTabbedPane(String theTitle) {
		m_theTabIDs = new Vector();
		
		Color theBgColor = StyleManager.getColor("LT.Style.TabbedPane.Color.Bg", Color.lightGray);
		setBackground(theBgColor);
		
		int    theHInset = StyleManager.getInteger("LT.Style.TabbedPane.HInset", 0);
		int    theVInset = StyleManager.getInteger("LT.Style.TabbedPane.VInset", 0);
		// The vertical gap applies only between the title and the tabs while a title is shown, as
		// set in setTitle.
		int    theVGap   = StyleManager.getInteger("LT.Style.TabbedPane.VGap", 0);
		setBorder(new EmptyBorder(theVInset, theHInset, theVInset, theHInset));
		
		m_theVGap    = theVGap;
		m_theLayout  = new BorderLayout(0, theVGap);
		setLayout(m_theLayout);
		
		add(m_theTitleLabel = new BoldLabel(""), BorderLayout.NORTH);
		add(m_theTabbedPane = new TabbedPane(),  BorderLayout.CENTER);
		
		// This must run after the label and the layout exist, since setTitle uses both.
		setTitle(theTitle);
	}
	
	public void setTitle(String theTitle) {
		m_theTitleLabel.setText(theTitle);
		// An empty title hides the label and sets the gap to 0: with VGap 5 the tabs sit 5 pixels
		// below a title such as "Area", but directly at the top when the title is "".
		m_theTitleLabel.setVisible(!theTitle.equals(""));
		m_theLayout.setVgap(!theTitle.equals("") ? m_theVGap : 0);
	}

	public void setTitle(String theTitle, Icon theIcon) {
		setTitle(theTitle);
		m_theTitleLabel.setIcon(theIcon);
	}
	
	public void addTabComponent(long theTabID, String theName, Component theComponent, boolean theSelectionFlag) {
		synchronized (m_theTabIDs) {
			log.debug("addTabComponent(" + theTabID + "," + theName + "," + theComponent.getClass().getName() + ")");
			// The ID is appended to the end of the list, paired with the tab added next.
			m_theTabIDs.add(new Long(theTabID));
			
			m_theTabbedPane.addTab(theName, theComponent, theSelectionFlag);
		}
	}
	
	public void replaceTabComponent(long theTabID, String theName, Component theComponent, boolean theSelectionFlag) {
		synchronized (m_theTabIDs) {
			// Get Information
			log.debug("replaceTabComponent(" + theTabID + "," + theName + "," + theComponent.getClass().getName() + ")");
			int theIndex = m_theTabIDs.indexOf(new Long(theTabID));
			
			if (theIndex != -1) {
				// Exist => Replace old Component
				log.info("replaceTabComponent(Index=" + theIndex + ")");
				// The ID stays at theIndex, so removing and reinserting the tab at the same
				// position keeps the pairing without touching the ID list.
				m_theTabbedPane.remove(theIndex);
				m_theTabbedPane.insertTab(theName, theComponent, theIndex, theSelectionFlag);
			} else {
				// Don't Exist => Insert new Component
				log.info("replaceTabComponent(Add)");
				// An unknown ID becomes a new tab at the end; the nested lock on m_theTabIDs is
				// reentrant, so this call does not block.
				addTabComponent(theTabID, theName, theComponent, theSelectionFlag);
			}
		}
	}
	
	public void removeTabComponent(long theTabID) {
		synchronized (m_theTabIDs) {
			log.debug("removeTabComponent(" + theTabID + ")");
			int theIndex = m_theTabIDs.indexOf(new Long(theTabID));
			if (theIndex != -1) {
				log.debug("removeTabComponent(Index=" + theIndex + ")");
				// Both entries are removed at the same index, so later IDs and tabs shift down
				// together.
				m_theTabIDs.remove(theIndex);
				m_theTabbedPane.remove(theIndex);
			}
		}
	}
	
	public boolean isTabComponent(long theTabID) {
		synchronized (m_theTabIDs) {
			return (m_theTabIDs.contains(new Long(theTabID)));
		}
	}
	
	public int getTabIndex(long theTabID) {
		synchronized (m_theTabIDs) {
			return (m_theTabIDs.indexOf(new Long(theTabID)));
		}
	}
	
	public void setSelectedIndex(int theIndex) {
		m_theTabbedPane.setSelectedIndex(theIndex);
	}
	
	public void setSelectedTabID(long theTabID) {
		int theIndex = getTabIndex(theTabID);
		if (theIndex == -1) {
			return;
		}
		setSelectedIndex(theIndex);
	}
	
	public long getSelectedTabID() {
		int theIndex = m_theTabbedPane.getSelectedIndex();
		// -1 marks that no tab is selected, so a tab whose ID is -1 cannot be told apart from no
		// selection.
		if (theIndex == -1) {
			return -1;
		}
		return getTabID(theIndex);
	}
	
	public long getTabID(int theIndex) {
		synchronized (m_theTabIDs) {
			// An index at or past the end yields -1 instead of throwing.
			if (m_theTabIDs.size() <= theIndex) {
				return -1;
			}
			Long theTabIDObject = (Long)m_theTabIDs.get(theIndex);
			return theTabIDObject.longValue();
		}
	}
	
	/**
	 * Removes every tab whose ID is not in theTabIDs; IDs in the array that have no tab are
	 * ignored, and an empty array removes all tabs.
	 */
	public void holdTabComponent(long theTabIDs[]) {
		synchronized (m_theTabIDs) {
			Vector theTabIDVector = new Vector();
			for (int i=0; i<theTabIDs.length; ++i) {
				theTabIDVector.add(new Long(theTabIDs[i]));
			}
			
			log.debug("holdTabComponent(" + theTabIDVector + ")");
			
			// Walking down from the last index means each removal shifts only entries already
			// visited: with IDs [3,7,9] and hold {9}, index 2 is kept, then 7 at index 1 and 3 at
			// index 0 are removed.
			for (int i=m_theTabIDs.size()-1; i>=0; --i) {
				Long theTabID = (Long)m_theTabIDs.get(i);
				log.debug("holdTabComponent(Index=" + i + ",TabID=" + theTabID + ")");
				if (!theTabIDVector.contains(theTabID)) {
					removeTabComponent(theTabID.longValue());
				}
			}
		}
	}
	
	public void removeAllTabComponents() {
		synchronized (m_theTabIDs) {
			log.debug("removeAllTabComponents()");
			m_theTabIDs.clear();
			m_theTabbedPane.removeAllTabs();
		}
	}
}
