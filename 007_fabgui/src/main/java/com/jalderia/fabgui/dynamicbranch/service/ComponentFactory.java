/*
 * Maps selector strings to the plug-in's UI components. Only the main window selector is known,
 * and no actions exist.
 */
package com.jalderia.fabgui.dynamicbranch.service;

import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.gui.DynamicBranchMainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Creates the components of the dynamic branch plug-in (DYNAMICBRANCH.Class.ComponentFactory).
 */
public final class ComponentFactory implements DynamicBranchConstants {

    public static UIComponent createUIComponent(String theSelector) throws UIException {
        Selector theData = new Selector(theSelector);
        // The string is parsed into a Selector, and the comparison uses its selector part. Any
        // other value ends in a FactoryCreationException naming it.
        if (theData.getSelector().equals(DYNAMICBRANCH_MAIN_WINDOW)) {
            return new DynamicBranchMainWindow(theData);
        }
        throw new FactoryCreationException(theData.getSelector());
    }

    public static UIAction createUIAction(String theSelector) throws UIException {
        // Always throws, because no action selector is accepted.
        throw new FactoryCreationException(new Selector(theSelector).getSelector());
    }
}
