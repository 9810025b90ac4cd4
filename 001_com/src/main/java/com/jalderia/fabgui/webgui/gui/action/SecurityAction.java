/*
 * Guards another action behind a security right. It is enabled only when the wrapped action is
 * enabled and the plug-in's security manager grants the right. Execution checks the right again
 * before giving the wrapped action the plug-in and running it. The wrapped action and the right
 * come from arguments or the constructor, and an event may replace both. An empty right means no
 * check is made.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class SecurityAction extends UIPlugInAction {

    private final static Logger log = Logger.getLogger(SecurityAction.class);

    /**
     * The wrapped action. The plug-in is attached to it before each enabled check and before each
     * execution.
     */
    private UIAction m_theAction = null;
    private String m_theRight = "";

    public SecurityAction(Selector theArguments) {
        super();
        try {
            // If creating the action or reading the arguments fails, the failure is only logged
            // and the fields keep their initial values.
            m_theAction = ComponentFactory.createUIAction(theArguments.getArgument(0, "GUI.Action.NoAction"));
            m_theRight = theArguments.getArgument(1, "");
        } catch (Exception ex) {
            log.warn("Error:" + ex);
        }
    }

    public SecurityAction(UIPlugInInterface thePlugIn, UIAction theAction, String theRight) {
        super(thePlugIn);
        m_theAction = theAction;
        m_theRight = theRight;
    }

    @Override
    public boolean isEnabled() {
        if (super.isEnabled() == false)
            return false;
        try {
            UIPlugInInterface thePlugIn = getUIPlugIn();
            // The wrapped action gets the current plug-in before it is asked for its own enabled
            // state.
            m_theAction.setUIPlugIn(thePlugIn);
            if (m_theAction.isEnabled() == false)
                return false;
            log.debug("Check the right [" + m_theRight + "]");
            // An empty right enables the action without asking the security manager.
            return m_theRight.equals("") ? true : thePlugIn.getSecurityManager().hasRight(m_theRight);
        } catch (UIException uiex) {
            return false;
        }
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");

        if (theData.getEvtType() != EVENT_RECEIVED)
            return;
        UIAction theAction = m_theAction;
        // An Action field other than GUI.Action.NoAction replaces the wrapped action with a newly
        // created one, for this event only.
        String theActionID = theData.getEvtData("Action", "GUI.Action.NoAction");
        if (!theActionID.equals("GUI.Action.NoAction")) {
            theAction = ComponentFactory.createUIAction(theActionID);
        }
        String theRight = theData.getEvtData("Right", m_theRight);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // When the event names a right other than the configured non-empty one, the configured
        // right must also hold. With Admin configured and User in the event, Admin is checked here
        // and User in doAction. When the two match, the right is checked once, in doAction.
        if ((thePlugIn != null) && !m_theRight.equals("") && !m_theRight.equals(theRight)) {
            log.debug("Check the right [" + m_theRight + "]");
            if (!thePlugIn.getSecurityManager().hasRight(m_theRight)) {
                log.warn("Action not performed - no permission [" + m_theRight + "]");
                return;
            }
        }
        doAction(thePlugIn, theAction, theData.getEvtSource(), theRight);
    }

    @Override
    public boolean isHighlighted() {
        // Highlighting follows the wrapped action, but only while this action is enabled.
        if (this.isEnabled() == false)
            return false;
        return m_theAction.isHighlighted();
    }

    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + ">");
        doAction(getUIPlugIn(), m_theAction, theData.getSource(), m_theRight);
    }

    protected void doAction(UIPlugInInterface thePlugIn, UIAction theAction, Object theSource, String theRight) throws UIException {
        if (thePlugIn != null) {
            UISecurityInterface theSecurity = thePlugIn.getSecurityManager();
            log.debug("Check the right [" + theRight + "]");
            // The right is checked again at execution time, so the wrapped action runs only if the
            // right holds at that moment.
            boolean hasRight = theRight.equals("") ? true : theSecurity.hasRight(theRight);
            if (!hasRight) {
                log.warn("Action not performed - no permission [" + theRight + "]");
                return;
            }
            // The wrapped action executes with the original event or button source.
            theAction.setUIPlugIn(thePlugIn);
            theAction.execute(theSource);
        }
    }
}
