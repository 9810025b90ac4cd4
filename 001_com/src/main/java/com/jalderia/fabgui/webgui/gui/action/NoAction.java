/*
 * Placeholder action that always reports itself disabled and whose event and button handlers only
 * log the data they receive, doing no other work.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class NoAction extends UIPlugInAction {

    private final static Logger log = Logger.getLogger(NoAction.class);

    public NoAction() {
        super();
    }

    public NoAction(Selector theArguments) {
        super();
    }

    /**
     * Disabled regardless of plug-in or state.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");
    }

    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + ">");
    }
}
