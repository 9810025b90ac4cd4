package com.jalderia.fabgui.toollist.gui.window;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.data.LocationData;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.toollist.gui.style.LabelLinkButton;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.tree.Tree;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The <code>MachineTreeWindow</code> class is implements the machine tree window.
 * This tree shows all tools organized in the tool list.
 * Each tool is a button. When clicking the tool the proper tool details are shown
 * by using an action.
 */
public class MachineTreeWindow extends UIWindow implements ToolConstants
{
	private static final Logger log = Logger.getLogger(MachineTreeWindow.class);

	/**
	 * Rebuilt on every tree refresh; the Runnable below reads it later on the Swing thread, so it
	 * must always point at the current model.
	 */
	private Tree m_theTree = null;
	private Object m_theSyncObject = null;
	/**
	 * Starts true so the first login after construction builds the tree even when the
	 * configuration has not changed.
	 */
	private boolean m_theUpdateFlag = true;
	/**
	 * Maps each entity name to its tree path; entries from earlier rebuilds are never removed, and
	 * a duplicate entity name keeps only the path added last.
	 */
	private Hashtable m_thePathMap = null;
	/**
	 * Starts empty, so an empty entity in the plug-in data never triggers a selection change.
	 */
	private String m_theEntity = "";
	private TreeNode m_theRootNode = null;

	/**
	 * This constructor create the gui components.
	 * The <code>Selector</code> argument is passed to the super class.
	 */
	public MachineTreeWindow(Selector theSelector)
	{
		super(theSelector);

		m_theSyncObject = new Object();
		m_theTree = new Tree();
		m_theTree.setSelectionAllowed(false);
		m_theTree.setShowsRootHandles(true);
		m_theTree.setRootVisible(false);
		m_thePathMap = new Hashtable();

		Panel theBgPanel = new Panel();
 		theBgPanel.setBackground(m_theTree.getBackground());
		theBgPanel.add(m_theTree);

		setWorkPlace(theBgPanel, true);
	}

	/**
	 * @see UIWindow#updateData(UIUpdateData)
	 * When the event is <code>DoneUpdateData</code> the window is finished with the
	 * instantiation. When the event is <code>LogoutUpdateData</code> the flag for the
	 * first update is set to true.
	 * When since the last call the configuration changed or the event is a instance of
	 * <code>LoginUpdateData</code> and the first update flag is set, the entities are
	 * read from data service. This is necessary because a new user session needs a refresh
	 * even if the configuration didn't change. After that the tree user objects are
	 * created.
	 * At the end the current entity in the plug in data is checked to equal the local
	 * copy of this value. When it is different the entity is discovered inside the
	 * path map to set into the selection of the tree. This is done in a amoment because
	 * the tree in this moment is updating. The subsequent repaint() call inside this
	 * method makes visible the currently selected entity.
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent + ")");

		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) return;

		synchronized (m_theSyncObject)
		{
			if (theEvent instanceof DoneUpdateData)
			{
				return;
			}

			if (theEvent instanceof LogoutUpdateData)
			{
				m_theUpdateFlag = true;
				return;
			}

			// Because && binds tighter than ||, this reads as config changed OR (first update
			// pending AND login event).
			if (isConfigChanged(true) || m_theUpdateFlag && theEvent instanceof LoginUpdateData)
			{
				log.debug("Perform toollist tree change.");

				// Access toollist data service
				ToolDataInterface theToolService = (ToolDataInterface)thePlugIn.getServiceManager().getLocalService(this, "TOOL.Service.Location");
				// The result is not used here; the call fills the service cache for the user
				theToolService.getEntityNames("", thePlugIn.getSecurityManager().getUser(), "");
				
				// Access toollist
				ConfigEntry theCfgEntry = getConfig();
				ToolListData theToolList = theToolService.getToolList();
				Vector theModules = theToolList.getModules();
				// Create a clone label button which can be set individual on each button
				LabelLinkButton theLinkLabelClone = new LabelLinkButton("");

				// Reset the flag; a logout sets it again so that the next login rebuilds the tree.
				m_theUpdateFlag = false;

				// Create the tree model depending on the toollist tree
				DefaultMutableTreeNode theRootNode = new DefaultMutableTreeNode(
					new LabelEntry("Root"));
				for (int i = 0; i < theModules.size(); i++)
				{
					String theModule = (String)theModules.get(i);
					DefaultMutableTreeNode theModuleNode = new DefaultMutableTreeNode(
						new LabelEntry(theModule));
					theRootNode.add(theModuleNode);
					Vector theLocations = theToolList.getLocations(theModule);
					for (int j = 0; j < theLocations.size(); j++)
					{
						String theLocation = (String)theLocations.get(j);
						LocationData theLocationData = theToolList.getLocationData(theLocation);
						DefaultMutableTreeNode theLocationNode = null;
						// "NOT DEFINED" locations get no node of their own; their entities hang
						// directly under the module node.
						if (!theLocation.equals("NOT DEFINED"))
						{
							// Create location button
							String theActionString = theCfgEntry.getString("LOCATIONACTION", "GUI.Action.NoAction");
							theActionString = Utilities.replace(theActionString, "$Location", theLocation);
							UIAction theAction = 
								ComponentFactory.createUIAction(thePlugIn, theActionString);
							String theToolTip = theLocationData.getDescription();
							// A null or empty description shows as "N/A", so the tooltip is always
							// "location: text".
							if (theToolTip == null) theToolTip = "";
							if (theToolTip.equals("")) theToolTip = "N/A";
							theToolTip = theLocation + ": " + theToolTip;
							ButtonEntry theButton = new ButtonEntry(
								theLinkLabelClone, theLocation, theAction);
							theButton.setToolTipText(theToolTip);
							theLocationNode = new DefaultMutableTreeNode(theButton);
							theModuleNode.add(theLocationNode);
						}
						else
						{
							// Entities of an undefined location are attached to the module node,
							// so their paths have three elements, not four.
							theLocationNode = theModuleNode;
						}
						Vector theEntities = theToolList.getEntities(theModule, theLocation);
						for (int k = 0; k < theEntities.size(); k++)
						{
							String theEntity = (String)theEntities.get(k);
							// Create entity button
							String theActionString = theCfgEntry.getString("ENTITYACTION", "GUI.Action.NoAction");
							theActionString = Utilities.replace(theActionString, "$Entity", theEntity);
							UIAction theAction = 
								ComponentFactory.createUIAction(thePlugIn, theActionString);
							ButtonEntry theButton = new ButtonEntry(theEntity, theAction);
							DefaultMutableTreeNode theEntityNode = new DefaultMutableTreeNode(theButton);
							theLocationNode.add(theEntityNode);
							TreePath thePath = null;
							if (!theLocation.equals("NOT DEFINED"))
							{
								// The path must list every node from root to entity in order, or
								// scrollPathToVisible and setSelectionPath will not find the node.
								Object[] theValues = new Object[4];
								theValues[0] = theRootNode;
								theValues[1] = theModuleNode;
								theValues[2] = theLocationNode;
								theValues[3] = theEntityNode;
								thePath = new TreePath(theValues);
							}
							else
							{
								Object[] theValues = new Object[3];
								theValues[0] = theRootNode;
								theValues[1] = theModuleNode;
								theValues[2] = theEntityNode;
								thePath = new TreePath(theValues);
							}
							m_thePathMap.put(theEntity, thePath);
						}
					}
				}

				// The root is kept in the field so the deferred selection can rebuild the same
				// model.
				m_theTree.setModel(new DefaultTreeModel(m_theRootNode = theRootNode));
				// Clears any selection left over from the previous model.
				m_theTree.setSelectionRow(-1);
			}

			String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
			// Only a changed entity moves the selection, so repeated updates with the same entity
			// do not rescroll the tree.
			if (!theEntity.equals(m_theEntity))
			{
				m_theEntity = theEntity;

				// Change tree selection. Because this update is running currently inside
				// thread we have to wait for a moment. So we use the runnable.
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							// This runs after the lock is released and reads m_theEntity then, so
							// a later update may already have changed it; a name not in the map
							// gives a null path.
							TreePath thePath =
								(TreePath)m_thePathMap.get(m_theEntity);
							// The model is set again before selecting so the path nodes belong to
							// the tree's current model.
							m_theTree.setModel(new DefaultTreeModel(m_theRootNode));
							m_theTree.scrollPathToVisible(thePath);
							m_theTree.setSelectionPath(thePath);
						}
					}
				);
			}

			m_theTree.repaint();
			
			}
		
			log.info("updateDataEnd(" + theEvent + ")");
	}
}
