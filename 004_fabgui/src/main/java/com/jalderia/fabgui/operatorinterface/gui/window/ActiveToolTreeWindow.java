package com.jalderia.fabgui.operatorinterface.gui.window;

import com.jalderia.fabgui.lighttower.service.Utilities;
import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.gui.action.ActiveToolAction;
import com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.tree.Tree;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;

/**
 * <code>ActiveToolTreeWindow</code> shows a tree of all active tools.
 * <p/>
 * The service key "OI.Service.Equipment" is requested.<br>
 * Each tool is a LinkButton which triggers the action configured under "ACTION",
 * with "$Entity" replaced by the tool name.<br>
 *
 * @see com.jalderia.fabgui.operatorinterface.gui.action.ActiveToolAction ActiveToolAction
 * @see com.jalderia.fabgui.webgui.gui.tree.Tree Tree
 * @see com.jalderia.fabgui.webgui.plugin.UIWindow UIWindow
 * @see com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction CleanEntityCacheAction
 */
public class ActiveToolTreeWindow extends UIWindow implements OIConstants {

    /**
     * Log4J Logger object.
     */
    private static Logger log = Logger.getLogger(ActiveToolTreeWindow.class);

    /**
     * Vector which contains active entity names of the tools.
     */
    private Vector m_theEntityNames = null;

    /**
     * The tree GUI componnet.
     */
    private Tree m_theTree = null;

    /**
     * Object to synchronize updateData method.
     */
    private Object m_theSyncObject = null;

    /**
     * Vector contains names of favorites tools.
     */
    private Vector m_theFavNames = null;

    /**
     * Creates a new <code>ActiveToolTreeWindow</code> instance.
     * Initialize the tree GUI component.
     * Note: The tree nodes and actions are created in method updateData.
     *
     * @param theSelector a <code>Selector</code> value
     */
    public ActiveToolTreeWindow(Selector theSelector) {
        super(theSelector);
        // The lock object is created in the constructor, before any update can arrive, because
        // updateData synchronizes on it without a null check.
        m_theSyncObject = new Object();
        m_theFavNames = new Vector();
        m_theTree = new Tree();
        // The tree is for navigation only: clicks go to the LinkButton nodes, not to tree
        // selection.
        m_theTree.setSelectionAllowed(false);
        m_theTree.setShowsRootHandles(true);
        Panel theBgPanel = new Panel();
        // The background panel takes the tree's colour so that the area around a small tree blends
        // in.
        theBgPanel.setBackground(m_theTree.getBackground());
        theBgPanel.add(m_theTree);
        setWorkPlace(theBgPanel, false);
    }

    /**
     * This method is called for each update event.
     * On <code>DoneUpdateData</code>, <code>DisconnectUpdateData</code> and
     * <code>LogoutUpdateData</code> the entity names are cleared and all events
     * of this window are removed. <code>HiddenUpdateData</code> is ignored.
     * The tree is rebuilt on <code>InitUpdateData</code>, <code>ConnectUpdateData</code>,
     * <code>LoginUpdateData</code>, <code>UnlockUpdateData</code> and
     * <code>ResetUpdateData</code>, or when the active entities or the
     * configuration changed.
     *
     * @param theEvent a <code>UIUpdateData</code> value
     * @exception UIException if an error occurs
     * @see com.jalderia.fabgui.webgui.gui.update.DoneUpdateData DoneUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData DisconnectUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData LogoutUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData HiddenUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.InitUpdateData InitUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData ConnectUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.LoginUpdateData LoginUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData UnlockUpdateData
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {

        log.debug("updateData(" + theEvent + ")");

        super.updateData(theEvent);

        final UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn==null) {
            return;
        }

        UIEventInterface theEventManager = thePlugIn.getEventManager();

        // The event manager and the tree are modified only inside this lock, so two concurrent
        // updates cannot interleave the removeEvent/setEvent sequence.
        synchronized (m_theSyncObject) {

            // Teardown events clear the cached names, which forces a rebuild on the next non-empty
            // comparison, and they unregister every event of this window. They return before the
            // equipment service is queried.
            if ((theEvent instanceof DoneUpdateData)||(theEvent instanceof DisconnectUpdateData)||
                    (theEvent instanceof LogoutUpdateData)) {
                if (m_theEntityNames!=null) {
                    m_theEntityNames.clear();
                }
                theEventManager.removeEvent(this);
                return;
            }

            // Hidden updates return before the service lookup, so no rebuild and no repaint
            // happens while the window is hidden.
            if (theEvent instanceof HiddenUpdateData) {
                return;
            }

            EIDataInterface theEIService = (EIDataInterface)thePlugIn.
                    getServiceManager().getLocalService(this,"OI.Service.Equipment");
            Vector theEntityNames = theEIService.getActiveEntities();

            boolean doUpdate = false;
            if ((theEvent instanceof InitUpdateData)||(theEvent instanceof ConnectUpdateData)||(theEvent instanceof LoginUpdateData)||
                    (theEvent instanceof UnlockUpdateData)||(theEvent instanceof ResetUpdateData)) {
                doUpdate = true;
            }

            // Vector.equals compares the names element by element in order, so the same tools in a
            // new order also force a rebuild. The first call always rebuilds, because
            // m_theEntityNames starts as null and equals(null) is false. isConfigChanged(true) is
            // also evaluated whenever the names did not differ.
            if (!theEntityNames.equals(m_theEntityNames)||isConfigChanged(true)) {
                doUpdate = true;
            }

            if (theEvent instanceof EventUpdateData) {
                log.debug("Event-Update received: " + theEvent);
            }

            if (doUpdate) {

                // The reference returned by the service is kept as the baseline, so the next
                // comparison runs against this same Vector object.
                m_theEntityNames = theEntityNames;

                final ConfigEntry theCfgEntry = getConfig();
                UIAction theEventAction;

                theEventAction = new ActiveToolAction(thePlugIn);
                // All events of this window are dropped before they are registered again, so the
                // per-entity events from the previous tree do not pile up or remain for tools that
                // are no longer active.
                theEventManager.removeEvent(this);

                // Display and user context events share one ActiveToolAction instance. When the
                // key is missing, the empty string is used as the event name.
                theEventManager.setEvent(this,(String)thePlugIn.getData("GUI.Key.Display",""),"WEBGUI_CONTEXT","N/A",theEventAction);
                theEventManager.setEvent(this,(String)thePlugIn.getData("GUI.Key.User",""),"WEBGUI_CONTEXT","N/A",theEventAction);

                final DefaultMutableTreeNode theActiveToolNode =
                        new DefaultMutableTreeNode(new Label(LanguageManager2.getString("fabgui.ActiveToolTreeWindow.Label.0001")));

                for (int i=0;i<theEntityNames.size();i++) {

                    String theEntity = (String)theEntityNames.get(i);
                    // The ACTION template is read again for every entity. Without an ACTION entry,
                    // "GUI.Action.NoAction" is used and contains no "$Entity" to replace.
                    String theActionString = theCfgEntry.getString("ACTION","GUI.Action.NoAction");
                    // For example, "Open $Entity" with entity "ETCH01" becomes "Open ETCH01".
                    // Every occurrence of "$Entity" is passed to Utilities.replace.
                    theActionString = Utilities.replace(theActionString,"$Entity",(String)theEntityNames.get(i));
                    UIAction theAction = ComponentFactory.createUIAction(theActionString);
                    theAction.setUIPlugIn(thePlugIn);

                    // Each entity gets its own CleanEntityCacheAction, bound to that entity's
                    // QUERY_CHANGED event.
                    theEventAction = new CleanEntityCacheAction(thePlugIn);
                    theEventManager.setEvent(this,(String)theEntityNames.get(i),"ENTITY","QUERY_CHANGED",theEventAction);

                    LinkButton theButton = new LinkButton(theEntity,theAction);
                    DefaultMutableTreeNode theEntityNode = new DefaultMutableTreeNode(theButton);
                    theActiveToolNode.add(theEntityNode);
                }

                // Set the data model
                m_theTree.setModel(new DefaultTreeModel(theActiveToolNode));
                // With no active entities the window is hidden, but the empty root node is still
                // set as the model.
                setVisible(theEntityNames.size()!=0);
                // Row 0 is the root label node, so expanding it shows the tool buttons one level
                // below.
                m_theTree.expandRow(0);
                cleanError();
            }

            // Refresh
            m_theTree.repaint();
        }

        log.info("updateDataEnd(" + theEvent + ")");
    }

}
