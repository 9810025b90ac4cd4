/*
 * Builds the inhibit windows from a selector string for the GUI plugin framework.
 * createUIComponent turns the string into a Selector and compares its getSelector value against
 * four fixed window names, returning a new window that receives that Selector. createUIAction
 * knows no names, so every call throws.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.InhibitHistoryWindow;
import com.jalderia.fabgui.inhibit.gui.window.InhibitListWindow;
import com.jalderia.fabgui.inhibit.gui.window.InhibitOverviewWindow;
import com.jalderia.fabgui.inhibit.gui.window.InhibitRecipeMatrixWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

public class ComponentFactory implements InhibitConstants {

    /** constant for the common logger for displaying messages */
    private static final Logger LOG = Logger.getLogger(ComponentFactory.class);

    public static UIComponent createUIComponent(String theSelector) throws UIException {
        LOG.info("Create component: " + theSelector);
        // The string is matched after passing through Selector, and theSelector is reassigned to
        // getSelector's value, so the matching and the exception below both use that value rather
        // than the raw argument.
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();
        if (theSelector.equals("INHB.Window.InhibitListWindow")) {
            return new InhibitListWindow(theData);
        } else if (theSelector.equals("INHB.Window.InhibitOverviewWindow")) {
            return new InhibitOverviewWindow(theData);
        } else if (theSelector.equals("INHB.Window.InhibitRecipeMatrixWindow")) {
            return new InhibitRecipeMatrixWindow(theData);
        } else if (theSelector.equals("INHB.Window.InhibitHistoryWindow")) {
            return new InhibitHistoryWindow(theData);
        }
        // Any value other than the four exact, case-sensitive names ends here.
        throw new FactoryCreationException(theSelector);
    }

    /**
     * Every call ends in FactoryCreationException, after logging and parsing the selector.
     */
    public static UIAction createUIAction(String theSelector) throws UIException {
        LOG.debug("createUIAction(" + theSelector + ")");
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();
        throw new FactoryCreationException(theSelector);
    }
}
