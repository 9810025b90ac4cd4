/*
 * Window that lists the signed-in user's favorite entities as a tree of link buttons. Each update
 * except a DoneUpdateData fetches the favorite names and rebuilds the tree when the config has
 * changed or the names differ from the last list. The root is a FAVORITES button with the
 * configured favorite action, each entity is a child with its own entity action, and the window is
 * hidden while the list is empty. The whole update runs under one lock object, so two updates
 * never rebuild the tree at the same time.
 */
package com.jalderia.fabgui.toollist.gui.window;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.gui.style.LabelLinkButton;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.tree.Tree;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;

/**
 * Plug-In window for tool favorites.
 */
public class FavTreeWindow extends UIWindow implements ToolConstants
{
  private static final Logger log = Logger.getLogger(FavTreeWindow.class);

//---------------------------------------------------------------------------

  private Object m_theSyncObject = null;
  private Tree   m_theTree = null;
  /**
   * Last favorite list the tree was built from. It starts empty, so a first empty list causes a
   * rebuild only on a config change.
   */
  private Vector m_theFavNames = null;

//---------------------------------------------------------------------------

  /**
   * Creates a new favorites tree window.
   */
  public FavTreeWindow(Selector theSelector)
  {
    super(theSelector);

    m_theSyncObject = new Object();
    m_theFavNames = new Vector();
    m_theTree = new Tree();
    // Row selection is turned off; the tree only shows link buttons.
    m_theTree.setSelectionAllowed(false);
    m_theTree.setShowsRootHandles(true);

    Panel theBgPanel = new Panel();
    // The panel takes the tree's background so the area around the tree matches it.
    theBgPanel.setBackground(m_theTree.getBackground());
    theBgPanel.add(m_theTree);

    setWorkPlace(theBgPanel, false);
  }

//---------------------------------------------------------------------------

  /**
   * Processes an update data event.
   */
  protected void updateData(UIUpdateData theEvent)
                            throws UIException
  {
    log.debug("updateData("+theEvent+")");
    super.updateData(theEvent);

    // get plug-in
    UIPlugInInterface thePlugIn = getUIPlugIn();
    if (thePlugIn == null) return;
    

    synchronized (m_theSyncObject)
    {
      if( (theEvent instanceof DoneUpdateData) )
      {
        return;
      }

      ToolDataInterface theToolService = 
          (ToolDataInterface)thePlugIn.getServiceManager().
                                       getLocalService(this, "TOOL.Service.Location");
      Vector theFavTools =
        theToolService.getEntityNames("", thePlugIn.getSecurityManager().getUser(), "");

      // isConfigChanged comes first so it is evaluated on every pass. Vector.equals compares the
      // names in order, so [A, B] against [B, A] also rebuilds.
      if (isConfigChanged(true) || !theFavTools.equals(m_theFavNames))
      {
        m_theFavNames = theFavTools;

        ConfigEntry theCfgEntry = getConfig();
        // create favorite tree node
        String theFavActionString = theCfgEntry.getString("FAVORITEACTION", "GUI.Action.NoAction");
        UIAction theFavAction = ComponentFactory.createUIAction(thePlugIn, theFavActionString);
        LinkButton theFavButton = new LabelLinkButton("FAVORITES", theFavAction);
        DefaultMutableTreeNode theFavNode = new DefaultMutableTreeNode(theFavButton);

        for(int i=0; i<theFavTools.size(); i++)
        {
          String theEntity = (String) theFavTools.get(i);

          // Create select action
          String theActionString = theCfgEntry.getString("ENTITYACTION", "GUI.Action.NoAction");
          // Each entity gets its own action string: the ENTITYACTION setting, or
          // GUI.Action.NoAction when it is absent, is passed with $Entity and the name through
          // Utilities.replace.
          theActionString = Utilities.replace(theActionString, "$Entity", theEntity);
          UIAction theAction = ComponentFactory.createUIAction(thePlugIn, theActionString);

          // Create equipment button
          LinkButton theButton = new LinkButton(theEntity, theAction);
          DefaultMutableTreeNode theEntityNode = new DefaultMutableTreeNode(theButton);
          theFavNode.add(theEntityNode);
        }

        m_theTree.setModel(new DefaultTreeModel(theFavNode));
        // Two favorites give a root with two children and a visible window. No favorites give a
        // bare root and hide the window.
        setVisible(!theFavTools.isEmpty());

        m_theTree.setSelectionRow(-1);
        // Clears any selection and expands the root so the entity rows show at once.
        m_theTree.expandRow(0);
      }

      // Repaint runs on every pass, whether or not the tree was rebuilt.
      m_theTree.repaint();
    }

    log.info("updateDataEnd("+theEvent+")");
  }

}
