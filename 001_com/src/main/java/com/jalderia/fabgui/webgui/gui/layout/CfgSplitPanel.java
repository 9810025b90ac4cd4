/*
 * Builds a split pane from configured items and forwards update events to the components in it. On
 * a configuration change the current SplitEntry list moves to m_theOldComponents, a new list is
 * filled from COUNT and ITEMi (a component name plus an optional divider size), and a new
 * SplitPanel built on that list replaces the previous one in the centre. The old entries'
 * components are given done() only at the end of the same call, after the new panel is in place
 * and the event has been forwarded to the new components.
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.SplitEntry;
import com.jalderia.fabgui.webgui.gui.style.SplitPanel;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Configurable split panel.
 */
public class CfgSplitPanel extends UIComponent {

    private static final Logger log = Logger.getLogger(CfgSplitPanel.class);
    // configuration
    private Object m_theSyncObject = null;
    private Vector m_theComponents = null;
    /**
     * Entries replaced by the last rebuild, waiting to be released at the end of updateData.
     */
    private Vector m_theOldComponents = null;

    public CfgSplitPanel(Selector theSelector) {
        super(theSelector);
        setLayout(new BorderLayout());
        m_theSyncObject = new Object();
        m_theComponents = new Vector();
        m_theOldComponents = new Vector();
    }

    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null) {
            // Without a plug-in the call ends before rebuilding, forwarding or releasing old
            // entries.
            return;
        }
        synchronized (m_theSyncObject) {
            if (isConfigChanged(true)) {
                ConfigEntry theCfgEntry = getConfig();
                // move current components to the old ones
                synchronized (m_theOldComponents) {
                    // Moved rather than released here; the previous split panel stays in place
                    // until setComponent below replaces it.
                    m_theOldComponents.addAll(m_theComponents);
                    m_theComponents.clear();
                }
                // get parameters
                boolean theHFlag = theCfgEntry.getString("TYPE", "Horizontal").equals("Horizontal");
                int theCount = theCfgEntry.getInteger("COUNT", 1);
                for (int i = 0; i < theCount; i++) {
                    // get window
                    String[] theWindow = theCfgEntry.getArray("ITEM" + i, new String[]{"GUI.Window.Message(GUI.Window.ComponentUndefined)"});
                    // create component
                    UIComponent theComponent = ComponentFactory.createUIComponent(thePlugIn, theWindow[0]);
                    // set divisor location
                    try {
                        // ITEMi holds the name then the size; a missing or non-numeric size throws
                        // and lands in the catch with -1, -1. With a vertical TYPE and an ITEM0 of
                        // a name and 200, the entry gets dimX -1 and dimY 200.
                        int dimXY = Integer.parseInt(theWindow[1]);

                        int dimX = theHFlag ? dimXY : -1;
                        int dimY = theHFlag ? -1 : dimXY;

                        m_theComponents.add(new SplitEntry(theComponent, dimX, dimY));
                    } catch (Exception ex) {
                        log.warn("Component [" + theWindow[0] + "] without dimensions.");

                        m_theComponents.add(new SplitEntry(theComponent, -1, -1));
                    }
                    // check for undefined component
                    if (theWindow[0].equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
                        // Only logs; the placeholder message component is still added as an entry.
                        log.warn("[" + getConfigID() + "] Could not find ITEM" + i + " component.");
                    }
                }
                // create new split panel (1 = horizontal, 0 = vertical)
                SplitPanel theSplitPanel = new SplitPanel(theHFlag ? 1 : 0, m_theComponents);
                // add split panel (instead of previous panel)
                setComponent(theSplitPanel, "Center");
            } // end of dynamic configuration
        } // end of synchronize (configuration)
        // update components
        Vector theComponentsCopy = null;
        // Snapshot taken on every call, not only after a rebuild, so forwarding runs outside the
        // list lock.
        synchronized (m_theComponents) {
            theComponentsCopy = (Vector) m_theComponents.clone();
            log.debug("COPY [" + getConfigID() + "]: " + m_theComponents.size() + " components.");
        }
        // check for forward
        if (theEvent.isForwarded()) {
            // activate all components in this panel
            for (int i = 0; i < theComponentsCopy.size(); i++) {
                SplitEntry theEntry = (SplitEntry) theComponentsCopy.get(i);
                UIComponent theComponent = (UIComponent) theEntry.getComponent();
                log.debug("COPY [" + getConfigID() + "]: " + i + ". component: " + theComponent.getClass().getName());
                try {
                    // A failing component is logged and the loop continues with the next entry.
                    theComponent.doUpdate(theEvent);
                } catch (Exception ex) {
                    log.error("Error updating component [" + theComponent.getClass().getName() + "]: " + ex);
                }
            }
        }
        // handle old components
        if (m_theOldComponents != null) {
            // Old components are released only after the new ones received the event, then the
            // list is emptied so each gets done() once.
            synchronized (m_theOldComponents) {
                for (int i = 0; i < m_theOldComponents.size(); i++) {
                    SplitEntry theEntry = (SplitEntry) m_theOldComponents.get(i);
                    UIComponent theComponent = (UIComponent) theEntry.getComponent();
                    // remove component
                    theComponent.done();
                }
                // clear list
                m_theOldComponents.clear();
            }
        }
        log.info("updateDataEnd(" + theEvent + ")");
    }
}
