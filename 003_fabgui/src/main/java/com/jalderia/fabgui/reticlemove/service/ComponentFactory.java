package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.reticlemove.ReticleMoveConstants;
import com.jalderia.fabgui.reticlemove.gui.window.EditWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

public class ComponentFactory implements ReticleMoveConstants {

    /**
     * creates the according UIComponent for the given Selector
     *
     * @throws UIException if the selector is unknown
     * @param  theSelector the Selector as String representation.
     * @return UIComponent.
     */
    public static UIComponent createUIComponent(String theSelector) throws UIException {
        // The raw string is parsed first so that only the selector part is compared below; any
        // data it carries goes on to the window.
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();

        // Only one selector is served here; every other value, including an empty one, ends in the
        // exception below.
        if (theSelector.equals("RM.Window.Edit"))
            return new EditWindow(theData);

        // throw exception: unknown selector in this service.
        throw new FactoryCreationException(theSelector);
    }
}
