/*
 * Logs the attached plug-in out, from a button press or a received event, and is offered only
 * while the plug-in reports an active login.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class LogoutAction extends UIAction {

    private final static Logger log = Logger.getLogger(LogoutAction.class);

    public LogoutAction(UIPlugInInterface thePlugIn) {
        super(thePlugIn);
    }

    public LogoutAction(Selector theArguments) {
        super();
    }

    /**
     * Enabled only when a plug-in is attached, reports a login and is not obsolete. A UIException
     * while fetching the plug-in counts as disabled.
     */
    @Override
    public boolean isEnabled() {
        try {
            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null) return false;
            if (!thePlugIn.isLogin()) return false;
            return !thePlugIn.isObsolete() ? true : false;
        } catch (UIException uiex) {
            return false;
        }
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");

        // Events of any type other than EVENT_RECEIVED are ignored.
        if (theData.getEvtType() != EVENT_RECEIVED) return;
        doAction(getUIPlugIn());
    }

    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + ">");

        doAction(getUIPlugIn());
    }

    protected void doAction(UIPlugInInterface thePlugIn) throws UIException {
        // With no plug-in attached nothing happens.
        if (thePlugIn != null) {
            thePlugIn.logout();
        }
    }
}
