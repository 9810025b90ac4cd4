package com.jalderia.fabgui.stb.service;

import com.jalderia.fabgui.stb.gui.window.BackupOperationMainWindow;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import org.apache.log4j.Logger;

/**
 * Factory for Component creation.
 */ 
public class ComponentFactory {
	
    /**
     * The logger name is read from the stack trace of a fresh Throwable, so it is always this
     * class's fully qualified name without naming the class literally.
     */
    private static final Logger LOGGER = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    /**
     * Create UI Component on central application level.
     * @param theSelector The UI Component selector, containing the real selector as well as 
     *                    an optional parameter.
     * @return the UI Component
     * @throws UIException If the selector is not known.
     */
    public static UIComponent createUIComponent(final String theSelector) throws UIException {
        LOGGER.debug("Create component: " + theSelector);
        Selector theData;
        String selector;
        // The raw string may carry an optional parameter after the real selector; Selector
        // separates them and the whole Selector is passed on to the window.
        theData = new Selector(theSelector);
        selector = theData.getSelector();
        // Matching is exact and case-sensitive; any other selector, including an unknown one, ends
        // in FactoryCreationException.
        if ("STB.Window.LotStart".equals(selector)) {
			return new LotStartMainWindow(theData);
		}
        if ("STB.Window.BackupOperation".equals(selector)) {
			return new BackupOperationMainWindow(theData);
		}
        // Reached for every selector not matched above, so callers always get either a window or
        // an exception, never null.
        throw new FactoryCreationException(selector);
    }
    /**
     * Create UIAction, executed on client (Desktop/Mobile)    
     * @param theSelector
     * @return
     * @throws UIException
     */
    public static UIAction createUIAction(final String theSelector) throws UIException {
        LOGGER.info("Create action: " + theSelector);
        Selector theData;
        String selector;
        // The selector is still parsed so the exception can name it; no action selector is handled
        // here, so this method always throws.
        theData = new Selector(theSelector);
        selector = theData.getSelector();
        throw new FactoryCreationException(selector);
    }
    /**
     * Create UIRule, executed on client (Desktop/Mobile)    
     * @param theSelector
     * @return
     * @throws UIException
     */
    public static UIRule createUIRule(final String theSelector) throws UIException {
        LOGGER.info("Create rule: " + theSelector);
        Selector theData;
        String selector;
        // As with actions, no rule selector is handled, so every call ends in
        // FactoryCreationException.
        theData = new Selector(theSelector);
        selector = theData.getSelector();
        throw new FactoryCreationException(selector);
    }

}
