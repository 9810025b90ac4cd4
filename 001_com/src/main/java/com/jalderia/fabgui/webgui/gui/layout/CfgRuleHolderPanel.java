/*
 * Hosts one configured component in the centre of a BorderLayout together with a list of rules,
 * and forwards update events to both. When the configuration changes, the old component gets
 * done() and is dropped, each old rule receives a DoneUpdateData event, and the rules and
 * component are rebuilt through ComponentFactory from COUNT, ITEMi and COMPONENT. Forwarded events
 * go first to the component and then to a snapshot of the rules.
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CfgRuleHolderPanel extends UIComponent {

    private static final Logger log = Logger.getLogger(CfgRuleHolderPanel.class);
    // configuration
    private Object m_theSyncObject = null;
    private UIComponent m_theComponent = null;
    /**
     * Rules in ITEM order; its own lock guards the clear, the adds and the snapshot taken when
     * forwarding.
     */
    private Vector m_theRules = null;

    public CfgRuleHolderPanel(Selector theSelector) {
        super(theSelector);
        setLayout(new BorderLayout());
        m_theSyncObject = new Object();
        m_theRules = new Vector();
    }

    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in nothing is built and the event is not forwarded.
        if (thePlugIn == null) {
            return;
        }
        synchronized (m_theSyncObject) {
            if (isConfigChanged(true)) {
                ConfigEntry theCfgEntry = getConfig();
                // remove previous component
                if (m_theComponent != null) {
                    m_theComponent.done();
                    // Cleared so the creation step below builds a fresh component, and forwarding
                    // skips it if none is configured.
                    m_theComponent = null;
                }
                // remove previous rules
                for (int i = 0; i < m_theRules.size(); i++) {
                    UIRule theRule = (UIRule) m_theRules.get(i);
                    // Old rules are told to finish through a DoneUpdateData event rather than a
                    // done() call.
                    theRule.doUpdate(new DoneUpdateData());
                }
                // clear rules list
                synchronized (m_theRules) {
                    m_theRules.clear();
                }
                // get parameters
                int theCount = theCfgEntry.getInteger("COUNT", 0);
                // COUNT defaults to 0, giving no rules; with COUNT=2 the keys ITEM0 and ITEM1 are
                // read, each falling back to GUI.Rule.Default when absent.
                for (int i = 0; i < theCount; i++) {
                    // get key
                    String theKey = ("ITEM" + i);
                    // get rule configuration
                    String theItemData = theCfgEntry.getString(theKey, "GUI.Rule.Default");
                    // create rule
                    UIRule theRule = ComponentFactory.createUIRule(thePlugIn, theItemData);
                    // store rule
                    synchronized (m_theRules) {
                        m_theRules.add(theRule);
                    }
                }
                // defaults
                String theComponentName = "";
                // check for component
                theComponentName = theCfgEntry.getString("COMPONENT", "GUI.Window.Message(GUI.Window.ComponentUndefined)");
                // An explicit empty COMPONENT leaves no component, which the null check when
                // forwarding allows for.
                if (!theComponentName.equals("")) {
                    // add component to layout
                    log.info("COMPONENT:  " + theComponentName);
                    // The component is created anew after each configuration change; the previous
                    // one was released above with done().
                    if (m_theComponent == null) {
                        setComponent((m_theComponent = ComponentFactory.createUIComponent(thePlugIn, theComponentName)), "Center");
                    }
                }
                // check for undefined component
                if (theComponentName.equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
                    // Only logs; the message component for the placeholder name has been placed.
                    log.warn("[" + getConfigID() + "] Could not find COMPONENT component.");
                }
            } // end of dynamic configuration
        } // end of synchronize (configuration)
        // check for forward
        if (theEvent.isForwarded()) {
            // update component
            try {
                // The component is updated before any rule sees the event.
                if (m_theComponent != null) {
                    m_theComponent.doUpdate(theEvent);
                }
            } catch (Exception ex) {
                log.error("Error updating component [" + m_theComponent.getClass().getName() + "]: " + ex);
            }
            // copy rules
            Vector theRulesCopy = null;
            synchronized (m_theRules) {
                // Snapshot so rules run outside the list lock and a rebuild cannot change the list
                // mid-loop.
                theRulesCopy = (Vector) m_theRules.clone();
            }
            // activate all rules in this panel
            for (int i = 0; i < theRulesCopy.size(); i++) {
                UIRule theRule = (UIRule) theRulesCopy.get(i);
                try {
                    // A failing rule is logged and the remaining rules still run.
                    theRule.doUpdate(theEvent);
                } catch (Exception ex) {
                    log.error("Error updating rule [" + theRule.getClass().getName() + "]: " + ex);
                }
            }
        }
        log.info("updateDataEnd(" + theEvent + ")");
    }
}
