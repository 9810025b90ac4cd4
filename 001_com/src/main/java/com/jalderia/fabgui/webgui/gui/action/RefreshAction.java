/*
 * Asks the plug-in to pass a refresh update to the target named by a parent string, $Parent by
 * default. The target comes from the configuration or from an event. ModifyDataAction extends this
 * class and calls its handlers after writing data.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.update.RefreshUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class RefreshAction extends UIAction {

    private final static Logger log = Logger.getLogger(RefreshAction.class);

    /**
     * Never set to true within this class, so fakedEvent reports false.
     */
    private boolean m_theFakeFlag = false;
    private String m_theParent = "$Parent";

    public RefreshAction(UIPlugInInterface thePlugIn) {
        this(thePlugIn, "$Parent");
    }

    public RefreshAction(UIPlugInInterface thePlugIn, String theParent) {
        super(thePlugIn);
        m_theParent = theParent;
    }

    public RefreshAction(Selector theArguments) {
        super();
        m_theParent = theArguments.getArgument(0, "$Parent");
    }

    @Override
    public boolean fakedEvent() {
        return m_theFakeFlag;
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");

        // Unlike the other actions here, this handles every event type, not only EVENT_RECEIVED.
        // The event's Parent field overrides the configured target.
        String theParent = theData.getEvtData("Parent", m_theParent);
        doAction(getUIPlugIn(), theParent);
    }

    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + ">");

        doAction(getUIPlugIn(), m_theParent);
    }

    protected void doAction(UIPlugInInterface thePlugIn, String theParent) throws UIException {
        if (thePlugIn != null) {
            // A new RefreshUpdateData is created for each call. Nothing happens without a plug-in.
            thePlugIn.doUpdate(new RefreshUpdateData(), theParent);
        }
    }
}
