/*
 * Builds the Quality Gate plugin's UI objects from selector strings: only the empty selector
 * yields a component, the main window, and every action request fails.
 */
package com.jalderia.fabgui.qualitygate.service;

import com.jalderia.fabgui.qualitygate.QualityGateConstants;
import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

public class ComponentFactory implements QualityGateConstants {

    /**
     * The logger name comes from the stack trace of a Throwable created here, which resolves to
     * this class's name.
     */
    private static Logger log = Logger.getLogger((new Throwable()).getStackTrace()[0].getClassName());

    public static UIComponent createUIComponent(String theSelector) throws UIException {

        log.debug("Create component: " + theSelector);

        Selector theData = new Selector(theSelector);

        // Any non-empty selector falls through to the FactoryCreationException below, which
        // carries the selector text.
        if (theData.getSelector().equals("")) {
            return new QualityGateMainWindow(theData);
        }

        throw new FactoryCreationException(theData.getSelector());

    }

    public static UIAction createUIAction(String theSelector) throws UIException {

        log.debug("createUIAction(" + theSelector + ")");

        Selector theData = new Selector(theSelector);

        // no actions (until now)
        throw new FactoryCreationException(theData.getSelector());
    }

}
