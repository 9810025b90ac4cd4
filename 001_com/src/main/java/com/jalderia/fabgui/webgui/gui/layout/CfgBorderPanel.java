/*
 * Shows one configured child component in the centre and passes forwarded update events to it.
 * When the configuration changes, the old child is released with done() and a new one is created
 * from the COMPONENT name through ComponentFactory; the child reference is then used by the
 * forwarding step on every call.
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import org.apache.log4j.Logger;

public class CfgBorderPanel extends UIComponent {

    private static final Logger log = Logger.getLogger(CfgBorderPanel.class);
    // configuration
    private Object m_theSyncObject = null;
    /**
     * Child created from the last configuration; read outside the lock when forwarding.
     */
    private UIComponent m_theChildComponent = null;

    public CfgBorderPanel(Selector theSelector) {
        super(theSelector);
        m_theSyncObject = new Object();
    }

    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // No plug-in means no child can be built, so nothing is rebuilt or forwarded.
        if (thePlugIn == null) {
            return;
        }
        synchronized (m_theSyncObject) {
            if (isConfigChanged(true)) {
                ConfigEntry theCfgEntry = getConfig();
                // remove previous component
                if (m_theChildComponent != null) {
                    m_theChildComponent.done();
                }
                // defaults
                String theComponentName = "";
                UIComponent theComponent = null;
                // check for component
                theComponentName = theCfgEntry.getString("COMPONENT", "GUI.Window.Message(GUI.Window.ComponentUndefined)");
                // A missing COMPONENT key yields the message window name, so only an explicit
                // empty value skips creating a child.
                if (!theComponentName.equals("")) {
                    // add component to layout
                    log.debug("CHILD: " + theComponentName);
                    setComponent((theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "Center");
                    // store child component
                    m_theChildComponent = theComponent;
                }
                // check for undefined component
                if (theComponentName.equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
                    // Only logs; the placeholder message component has already been placed.
                    log.warn("[" + getConfigID() + "] Could not find COMPONENT component.");
                }
            } // end of dynamic configuration
        } // end of synchronize (configuration)
        // check for forward
        if (theEvent.isForwarded()) {
            // update child component
            try {
                // An exception from the child's update is logged and the method still completes.
                m_theChildComponent.doUpdate(theEvent);
            } catch (Exception ex) {
                log.error("Error updating component [" + m_theChildComponent.getClass().getName() + "]: " + ex);
            }
        }
        log.info("updateDataEnd(" + theEvent + ")");
    }
}
