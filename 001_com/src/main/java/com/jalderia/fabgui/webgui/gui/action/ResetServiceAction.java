/*
 * Resets a named local service through the plug-in's service manager, with the name taken from the
 * configuration or from an event. The configured delay is passed to the event handling through
 * getEventDelay.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class ResetServiceAction extends UIAction {

    private final static Logger log = Logger.getLogger(ResetServiceAction.class);

    private String m_theService = "";
    /**
     * Delay returned by getEventDelay; it is 0 when unset or when the argument cannot be parsed.
     */
    private int m_theDelay = 0;

    public ResetServiceAction(UIPlugInInterface thePlugIn) {
        this(thePlugIn, "", 0);
    }

    public ResetServiceAction(Selector theArguments) {
        super();
        m_theService = theArguments.getArgument(0, "");
        try {
            // If argument 1 is not a number, the service name read above is kept and the delay
            // stays 0.
            m_theDelay = Integer.parseInt(theArguments.getArgument(1, "0"));
        } catch (Exception ex) {
            /*
             * IGNORE - The defaults are okay
             */
        }
    }

    public ResetServiceAction(UIPlugInInterface thePlugIn, String theService, int theDelay) {
        super(thePlugIn);
        m_theService = theService;
        m_theDelay = theDelay;
    }

    @Override
    public int getEventDelay() {
        return (m_theDelay);
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");

        if (theData.getEvtType() != EVENT_RECEIVED)
            return;
        // Only received events trigger a reset. The Service field overrides the configured name.
        String theService = theData.getEvtData("Service", m_theService);
        doAction(getUIPlugIn(), theService);
    }

    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + ">");

        doAction(getUIPlugIn(), m_theService);
    }

    protected void doAction(UIPlugInInterface thePlugIn, String theService) throws UIException {
        if (thePlugIn != null) {
            // Names the service manager does not know are skipped without a message, including the
            // empty default.
            if (thePlugIn.getServiceManager().isService(theService)) {
                LocalService theLocalService = thePlugIn.getServiceManager().getLocalService(theService);
                theLocalService.reset();
            }
        }
    }
}
