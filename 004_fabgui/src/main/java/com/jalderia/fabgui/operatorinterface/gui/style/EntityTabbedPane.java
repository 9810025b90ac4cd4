package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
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

/** EntityTabbedPane.java
 *
 * A simplified TabbedPane, which handles the tabs via an ID. It is useful when
 * tabs shall be added/removed/replaced without using the index positions.
 * An optional title is shown above the tabs.
 *
 * The class uses a border layout and puts the title label north and the TabbedPane in the center.
 */
public class EntityTabbedPane extends Panel implements OIConstants {
  private static Logger log = Logger.getLogger(EntityTabbedPane.class);

  // ###########################################################################
  //# MEMBERS
  // ###########################################################################
  private BorderLayout m_theLayout = null; /** The internal border layout. */
  private TabbedPane m_theTabbedPane = null;
  private BoldLabel       m_theTitleLabel = null;
  private int             m_theVGap = 0;
  /**
   * Index i in this list must always match tab index i in the tabbed pane. Every add and remove
   * changes both together, under a lock on this list.
   */
  private Vector          m_theTabIDs = null;   /** The tab IDs in tab order; also used as lock. */

  // ###########################################################################
  //# CONSTRUCTORS
  // ###########################################################################
  /**
   * Create an empty tabbed pane
   */
  public EntityTabbedPane() {
    this("");
  }

  /**
   * Create an empty tabbed pane
   */
  public EntityTabbedPane(String theTitle) {
    m_theTabIDs = new Vector();

    Color theBgColor = StyleManager.getColor("OI.Style.TabbedPane.Color.Bg", Color.lightGray);
    setBackground(theBgColor);

    int theHInset = StyleManager.getInteger("OI.Style.TabbedPane.HInset", 0);
    int theVInset = StyleManager.getInteger("OI.Style.TabbedPane.VInset", 0);
    int theVGap   = StyleManager.getInteger("OI.Style.TabbedPane.VGap", 0);
    // The same inset is used on both the top and bottom edges, and on both the left and right
    // edges.
    setBorder(new EmptyBorder(theVInset, theHInset, theVInset, theHInset));

    // The configured gap is kept so setTitle can restore it after having set it to 0 for an empty
    // title.
    m_theVGap   = theVGap;
    m_theLayout = new BorderLayout(0, theVGap);
    setLayout(m_theLayout);

    add(m_theTitleLabel = new BoldLabel(""),  BorderLayout.NORTH);
    add(m_theTabbedPane = new TabbedPane(), BorderLayout.CENTER);

    setTitle(theTitle);
  }

  // ###########################################################################
  //# MUTATOR
  // ###########################################################################
  /**
   * Set the title of the TabbedPane. An empty title hides the title label.
   */
  public void setTitle(String theTitle) {
    m_theTitleLabel.setText(theTitle);
    // A null title throws NullPointerException here. An empty title also drops the vertical gap,
    // so no space is left above the tabs.
    m_theTitleLabel.setVisible(!theTitle.equals(""));
    m_theLayout.setVgap(!theTitle.equals("") ? m_theVGap : 0);
  }

  /**
   * Set the title and the icon of the TabbedPane.
   */
  public void setTitle(String theTitle, Icon theIcon) {
    setTitle(theTitle);
    m_theTitleLabel.setIcon(theIcon);
  }

  /**
   * Add a new tab to the panel and remember its ID.
   *
   * @param theTabID
   * @param theName
   * @param theComponent
   * @param theSelectionFlag
   */
  public void addTabComponent(long theTabID, String theName, Component theComponent, boolean theSelectionFlag) {
    // addTabComponent does not check for duplicates. Adding an ID twice makes indexOf find only
    // the first entry.
    synchronized(m_theTabIDs ) {
      log.debug("addTabComponent(" + theTabID+ "," + theName + "," + theComponent.getClass().getName() + ")");
      m_theTabIDs.add(new Long(theTabID));
      m_theTabbedPane.addTab(theName, theComponent, theSelectionFlag);
    }
  }

  /**
   * Replace the tab with the given ID; the new tab is appended at the end.
   * If there is no tab with the given ID, the tab is added.
   * @param theTabID
   * @param theName
   * @param theComponent
   */
  public void replaceTabComponent(long theTabID, String theName, Component theComponent, boolean theSelectionFlag) {
    synchronized(m_theTabIDs ) {
      // Both locks are always taken in this order, tab IDs first and then the tree lock. Taking
      // them in the opposite order elsewhere could deadlock.
      synchronized(m_theTabbedPane.getTreeLock()) {
        log.debug("replaceTabComponent(" + theTabID + "," + theName + "," + theComponent.getClass().getName()+")");
        int theIndex = m_theTabIDs.indexOf(new Long(theTabID));
        if (theIndex != -1) {
          log.info("replaceTabComponent(Index:" + theIndex + ")");
          // The old tab is removed and the new one appended at the end, so the replaced tab moves
          // to the last position.
          m_theTabbedPane.remove(theIndex);
          m_theTabIDs.remove(theIndex);
          m_theTabbedPane.addTab(theName, theComponent, theSelectionFlag);
          m_theTabIDs.add(new Long(theTabID));
        }
        else {
          log.info("replaceTabComponent(Add)");
          // The lock on the tab IDs is already held here; Java monitors are reentrant, so calling
          // addTabComponent does not block.
          addTabComponent(theTabID, theName, theComponent, theSelectionFlag);
        }
      }
    }
  }

  /**
   * Remove a tab by a given ID - a removed tab will be also removed from the internal information.
   * @param theTabID
   */
  public void removeTabComponent(long theTabID) {
    synchronized(m_theTabIDs) {
      log.debug("removeTabComponent(" + theTabID + ")");
      int theIndex = m_theTabIDs.indexOf(new Long(theTabID));
      if (theIndex != -1) {
        log.debug("removeTabComponent(Index="+theIndex+")");
        // Removing at the same index from both lists keeps their positions lined up.
        m_theTabIDs.remove(theIndex);
        m_theTabbedPane.remove(theIndex);
      }
    }
  }

  //###########################################################################
  //# METHODS
  //###########################################################################
  /**
   * Is the TAB (with the given ID) in the internal handled list? The existance of the tab component in the tabbed pane will be not checked here.
   * @param theTabID
   */
  public boolean isTabComponent(long theTabID) {
    synchronized(m_theTabIDs) {
      return m_theTabIDs.contains(new Long(theTabID));
    }
  }

  /**
   * Retrieve the index of the tab with the given ID in the internal handled list, or -1.
   * The existance of the tab component in the tabbed pane will be not checked here.
   * @param theTabID
   */
  public int getTabIndex(long theTabID) {
    synchronized(m_theTabIDs) {
      return m_theTabIDs.indexOf(new Long(theTabID));
    }
  }

  /**
   * Set the selected index.
   * @param theIndex
   */
  public void setSelectedIndex(int theIndex) {
    int theOldIndex = m_theTabbedPane.getSelectedIndex();
    log.debug("setSelectedIndex(" + theOldIndex + "->" + theIndex + ")");
    // Skipping an unchanged index avoids firing a needless selection change.
    if (theIndex == theOldIndex)    // Nothing todo!
      return;
    m_theTabbedPane.setSelectedIndex(theIndex);
  }

  /**
   * Set the currently selected tab through the ID. Unknown IDs are ignored.
   * @param theTabID
   */
  public void setSelectedTabID(long theTabID) {
    // A tab ID that is not known is silently ignored.
    int theIndex = getTabIndex(theTabID);
    if (theIndex == -1)
      return;
    setSelectedIndex(theIndex);
  }

  /**
   * Try to retrieve the ID of the currently visible tab.
   * @return -1 if there is no visible tab.
   */
  public long getSelectedTabID() {
    int theIndex = m_theTabbedPane.getSelectedIndex();
    if (theIndex == -1)
      return -1;
    return getTabID(theIndex);
  }

  /**
   * Retrieve the ID of a given TAB. Tab must be part of the internal handled list.
   * @param theIndex
   * @return - The ID of the tab at the given position, or -1.
   */
  public long getTabID(int theIndex) {
    synchronized(m_theTabIDs) {
      // A negative index is not caught here, and Vector.get throws for it.
      if (m_theTabIDs.size() <= theIndex)
        return -1;
      Long theTabIDObject = (Long)m_theTabIDs.get(theIndex);
      return theTabIDObject.longValue();
    }
  }

  /**
   * Remove all tabs, that are not contained in the given ID list.
   */
  public void holdTabComponent(long[] theTabIDs) {
    synchronized(m_theTabIDs) {
      Vector theTabIDVector = new Vector();
      for (int i=0; i<theTabIDs.length; i++)
        theTabIDVector.add(new Long(theTabIDs[i]));
      log.debug("holdTabComponent(" + theTabIDVector + ")");
      // The loop walks backwards, so removing an entry does not shift the indexes still to be
      // visited.
      for (int i=m_theTabIDs.size()-1; i>=0; i--) {
        Long theTabID = (Long)m_theTabIDs.get(i);
        log.debug("holdTabComponent(Index=" + i + ",TabID=" + theTabID + ")");
        // removeTabComponent takes the same lock again, which is allowed because monitors are
        // reentrant.
        if (!theTabIDVector.contains(theTabID))
          removeTabComponent(theTabID.longValue());
      }
    }
  }

  /**
   * Remove all tab components from the tab list.
   */
  public void removeAllTabComponents() {
    synchronized(m_theTabIDs) {
      log.debug("removeAllTabComponents()");
      m_theTabIDs.clear();
      // Both lists are cleared together to keep them aligned.
      m_theTabbedPane.removeAllTabs();
    }
  }
}
