package com.jalderia.fabgui.fabspecs.service;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.gui.rule.UserContextRule;
import com.jalderia.fabgui.fabspecs.gui.window.EMSSpecWindow;
import com.jalderia.fabgui.fabspecs.gui.window.FabSpecWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

/**
 * Factory implementation for creation of FabSpec GUI components.
 *
 */
public class ComponentFactory implements FabSpecConstants {

    // attributes
    private static final Logger log = Logger.getLogger(ComponentFactory.class);

    /**
     * Create and return a new component.
     *
     * @param theSelector	component selector
     * @return UIComponent
     * @throws UIException
     */
   public static UIComponent createUIComponent(String theSelector) throws UIException {
        log.debug("createUIComponent(" + theSelector + ")");
        // The raw string is parsed first, and matching uses only the selector part, so any extra
        // data it carries goes to the window constructor.
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();

        try {
            if (theSelector.equals("FabSpec.Window.FabSpecWindow")) {
                return new FabSpecWindow(theData);
            } else if (theSelector.equals("FabSpec.Window.EMSSpecWindow")) {
                return new EMSSpecWindow(theData);
            }
            // Unknown selectors raise here, and the catch below rethrows the same exception type,
            // so callers see one failure type for both cases.
            throw new FactoryCreationException(theSelector);
        } catch (Exception e) {
            e.printStackTrace();
            throw new FactoryCreationException(theSelector);
        }
    }

    /**
     * Create a action.
     *
     * @param theSelector	action selector
     * @return UIAction
     * @throws UIException
     */
    public static UIAction createUIAction(String theSelector) throws UIException {
        log.debug("Action=<" + theSelector + ">");
        try {
            // Both branches return the framework's no action entry, so the selector's content does
            // not change the result.
            if (theSelector.startsWith("FabSpec.")) {
                Selector theData = new Selector(theSelector);
                theSelector = theData.getSelector();
         
                return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
            } else {
                return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
            }
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            if (ex instanceof InvocationTargetException) {
                InvocationTargetException itex = (InvocationTargetException) ex;
                log.error("Target: ", new Exception(itex.getTargetException()));
            }
        }
        // Reached only after an exception was logged; the cause of an invocation target failure is
        // logged on its own.
        return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Rule.Default");
    }

    /**
     * Create a action.
     *
     * @param thePlugIn	the parent plugin
     * @param theSelector	action selector
     * @return UIAction
     * @throws UIException
     */
    public static UIAction createUIAction(UIPlugInInterface thePlugIn, String theSelector) throws UIException {
        // The plugin is attached only when both the action and the plugin are non null.
        UIAction theAction = createUIAction(theSelector);
        if (theAction != null) {
            if (thePlugIn != null) {
                theAction.setUIPlugIn(thePlugIn);
            }
        }
        return theAction;
    }

    /**
     * Create a rule.
     *
     * @param theSelector	action selector
     * @return UIRule
     * @throws UIException
     */
    public static UIRule createUIRule(String theSelector) throws UIException {
        log.debug("Rule=<" + theSelector + ">");
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();

        // Only the user context rule is known; any other selector raises a factory error.
        if (theSelector.equals("FabSpec.Rule.UserContext")) {
            return new UserContextRule(theData);
        } 

        throw new FactoryCreationException(theSelector);
    }

}
