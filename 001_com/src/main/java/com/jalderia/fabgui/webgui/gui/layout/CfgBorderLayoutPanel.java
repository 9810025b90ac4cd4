/*
 * Builds a BorderLayout pane from configuration and passes update events on to the components it
 * holds. On each updateData call, once the plug-in is known and the configuration reports a
 * change, the previously created components are released with done(), the gaps are read, and one
 * component per configured region is created through ComponentFactory and recorded in
 * m_theComponents. That list is shared between the rebuild and the forwarding step, which works on
 * a clone so child updates run without holding its lock.
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CfgBorderLayoutPanel extends UIComponent {

    private static final Logger log = Logger.getLogger(CfgBorderLayoutPanel.class);
    // configuration
    private Object m_theSyncObject = null;
    /**
     * Components placed in the regions, in the order NORTH, SOUTH, WEST, EAST, CENTER; only
     * entries in this list get done() on a rebuild and receive forwarded events.
     */
    private Vector m_theComponents = null;

    public CfgBorderLayoutPanel(Selector theSelector) {
        super(theSelector);
        m_theSyncObject = new Object();
        m_theComponents = new Vector();
    }

    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in no component can be created, so the call ends here and nothing is
        // forwarded either.
        if (thePlugIn == null) {
            return;
        }
        // Only one call at a time can rebuild the layout.
        synchronized (m_theSyncObject) {
            if (isConfigChanged(true)) {
                ConfigEntry theCfgEntry = getConfig();
                // remove previous components
                synchronized (m_theComponents) {
                    // Each old component gets done() before the list is cleared and the new
                    // components take its place.
                    for (int i = 0; i < m_theComponents.size(); i++) {
                        UIComponent theComponent = (UIComponent) m_theComponents.get(i);
                        theComponent.done();
                    }
                    m_theComponents.clear();
                }
                // update layout
                int theHGap = theCfgEntry.getInteger("HGAP", 0);
                int theVGap = theCfgEntry.getInteger("VGAP", 0);
                log.debug("[" + getConfigID() + "] HGap=" + theHGap + "; VGap=" + theVGap);
                setPaneLayout(new BorderLayout(theHGap, theVGap));
                // defaults
                String theComponentName = "";
                UIComponent theComponent = null;
                // check for north
                theComponentName = theCfgEntry.getString("NORTH", "");
                // An empty or missing name leaves the region unset; the same rule applies to
                // SOUTH, WEST and EAST below.
                if (!theComponentName.equals("")) {
                    // add components to layout
                    log.debug("NORTH:  " + theComponentName);
                    // The factory result is both placed in the region and kept for later done()
                    // and forwarding.
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "North");
                    // add to components
                    synchronized (m_theComponents) {
                        m_theComponents.add(theComponent);
                    }
                }
                // check for south
                theComponentName = theCfgEntry.getString("SOUTH", "");
                if (!theComponentName.equals("")) {
                    // add components to layout
                    log.debug("SOUTH:  " + theComponentName);
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "South");
                    // add to components
                    synchronized (m_theComponents) {
                        m_theComponents.add(theComponent);
                    }
                }
                // check for west
                theComponentName = theCfgEntry.getString("WEST", "");
                if (!theComponentName.equals("")) {
                    // add components to layout
                    log.debug("WEST:   " + theComponentName);
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "West");
                    // add to components
                    synchronized (m_theComponents) {
                        m_theComponents.add(theComponent);
                    }
                }
                // check for east
                theComponentName = theCfgEntry.getString("EAST", "");
                if (!theComponentName.equals("")) {
                    // add components to layout
                    log.debug("EAST:   " + theComponentName);
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "East");
                    // add to components
                    synchronized (m_theComponents) {
                        m_theComponents.add(theComponent);
                    }
                }
                // check for center, falling back to component
                theComponentName = theCfgEntry.getString("CENTER", theCfgEntry.getString("COMPONENT", "GUI.Window.Message(GUI.Window.ComponentUndefined)"));
                // CENTER falls back to COMPONENT and then to a message window name, so the centre
                // is filled unless one of those keys is set to an empty string.
                if (!theComponentName.equals("")) {
                    // add components to layout
                    log.debug("CENTER: " + theComponentName);
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "Center");
                    // add to components
                    synchronized (m_theComponents) {
                        m_theComponents.add(theComponent);
                    }
                }
                // check for undefined component
                if (theComponentName.equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
                    // Reached when the fallback name was used; the message component for it has
                    // still been added to the centre.
                    log.warn("[" + getConfigID() + "] Could not find CENTER component.");
                }
            } // end of dynamic configuration
        } // end of synchronize (configuration)
        // update components
        Vector theComponentsCopy = null;
        // Runs on every call, not only after a rebuild; the clone is taken under the list lock so
        // the loop below iterates a snapshot that a later rebuild cannot change.
        synchronized (m_theComponents) {
            theComponentsCopy = (Vector) m_theComponents.clone();
        }
        // check for forward
        if (theEvent.isForwarded()) {
            // activate all components in this panel
            for (int i = 0; i < theComponentsCopy.size(); i++) {
                UIComponent theComponent = (UIComponent) theComponentsCopy.get(i);
                try {
                    // A failing component is logged and skipped so the rest still receive the
                    // event.
                    theComponent.doUpdate(theEvent);
                } catch (Exception ex) {
                    log.error("Error updating component [" + theComponent.getClass().getName() + "]: " + ex);
                }
            }
        }
        log.info("updateDataEnd(" + theEvent + ")");
    }
}
