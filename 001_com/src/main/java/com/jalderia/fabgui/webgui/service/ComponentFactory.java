/*
 * Turns configuration selector strings into UI components, rules and actions. A selector starting
 * with "GUI." is parsed by Selector, and its name is matched against a fixed set of built-in
 * classes, each built from the parsed data. Any other selector goes to an external factory class.
 * That class is found through the class service on the static service manager and its same-named
 * method is called reflectively. Failures are logged and answered by a recursive call with a
 * built-in fallback selector, so callers usually get a placeholder object rather than an
 * exception. The plug-in overloads delegate and then attach the plug-in to whatever comes back,
 * fallbacks included.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.action.ActivityAction;
import com.jalderia.fabgui.webgui.gui.action.BrowserAction;
import com.jalderia.fabgui.webgui.gui.action.CloseDialogAction;
import com.jalderia.fabgui.webgui.gui.action.CompoundAction;
import com.jalderia.fabgui.webgui.gui.action.DebugModeAction;
import com.jalderia.fabgui.webgui.gui.action.InfoDialogAction;
import com.jalderia.fabgui.webgui.gui.action.InvalidateAction;
import com.jalderia.fabgui.webgui.gui.action.LockAction;
import com.jalderia.fabgui.webgui.gui.action.LogInfoAction;
import com.jalderia.fabgui.webgui.gui.action.LogLevelAction;
import com.jalderia.fabgui.webgui.gui.action.LogoutAction;
import com.jalderia.fabgui.webgui.gui.action.MessageAction;
import com.jalderia.fabgui.webgui.gui.action.ModifyDataAction;
import com.jalderia.fabgui.webgui.gui.action.NoAction;
import com.jalderia.fabgui.webgui.gui.action.RefreshAction;
import com.jalderia.fabgui.webgui.gui.action.ResetServiceAction;
import com.jalderia.fabgui.webgui.gui.action.SecurityAction;
import com.jalderia.fabgui.webgui.gui.action.StartDialogAction;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.layout.CfgBorderLayoutPanel;
import com.jalderia.fabgui.webgui.gui.layout.CfgRuleHolderPanel;
import com.jalderia.fabgui.webgui.gui.layout.CfgSplitPanel;
import com.jalderia.fabgui.webgui.gui.layout.CfgSwitchPanel;
import com.jalderia.fabgui.webgui.gui.layout.CfgTabPanel;
import com.jalderia.fabgui.webgui.gui.rule.DataKeyRule;
import com.jalderia.fabgui.webgui.gui.rule.DefaultRule;
import com.jalderia.fabgui.webgui.gui.rule.EventRule;
import com.jalderia.fabgui.webgui.gui.rule.KeyRule;
import com.jalderia.fabgui.webgui.gui.window.AppletWindow;
import com.jalderia.fabgui.webgui.gui.window.BrowserWindow;
import com.jalderia.fabgui.webgui.gui.window.LinkWindow;
import com.jalderia.fabgui.webgui.gui.window.MenuWindow;
import com.jalderia.fabgui.webgui.gui.window.MessageWindow;
import com.jalderia.fabgui.webgui.gui.window.NoRightsWindow;
import com.jalderia.fabgui.webgui.gui.window.TestWindow;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * The ComponentFactory class creates various UI objects.
 */
public class ComponentFactory implements UIConstants {

    private static final Logger log = Logger.getLogger(ComponentFactory.class);

    // The service manager instance.
    private static UIServiceInterface m_theServiceManager = null;

    /******************************************************************************************************************/

    /**
     * Set the service manager.
     * 
     * @param theServiceManager
     *            The service manager.
     */
    public static void setServiceManager(UIServiceInterface theServiceManager) {
        log.info("Install service manager.");
        // The field is static, so every factory method shares this one manager and a later call
        // replaces it. It must be set before any selector without the "GUI." prefix is resolved.
        // Otherwise the getLocalService call throws a null reference error, and the generic
        // handler turns that into the component error window.
        m_theServiceManager = theServiceManager;
    }

    /******************************************************************************************************************/

    /**
     * Create a user interface component from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component
     * @return The user interface component.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIComponent createUIComponent(UIPlugInInterface thePlugIn, String theSelector) throws UIException {

        // The plug-in is attached after creation, so a fallback error window returned here also
        // receives it; a null plug-in leaves the component untouched.
        UIComponent theComponent = createUIComponent(theSelector);

        if ((theComponent != null) && (thePlugIn != null)) {
            theComponent.setUIPlugIn(thePlugIn);
        }

        return (theComponent);
    }

    /**
     * Create a user interface component from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component
     * @return The user interface component.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIComponent createUIComponent(String theSelector) throws UIException {

        log.debug("Component=<" + theSelector + ">");

        try {
            // Only this prefix picks built-in versus external handling; a selector such as "GUI"
            // without the dot goes to the external path.
            if (theSelector.startsWith("GUI.")) {
                Selector theData = new Selector(theSelector);
                // The local variable is overwritten with the bare name, so later log messages in
                // the catch blocks show the name without its arguments. The full parsed data still
                // reaches the constructor. The fallback strings below, such as
                // "GUI.Window.Message(GUI.Window.FactoryError)", reach the MessageWindow branch
                // only because this comparison uses the parsed name.
                theSelector = theData.getSelector();
                if (theSelector.equals("GUI.Window.Applet")) {
                    return (new AppletWindow(theData));
                } else if (theSelector.equals("GUI.Window.Browser")) {
                    return (new BrowserWindow(theData));
                } else if (theSelector.equals("GUI.Window.Message")) {
                    return (new MessageWindow(theData));
                } else if (theSelector.equals("GUI.Window.Link")) {
                    return (new LinkWindow(theData));
                } else if (theSelector.equals("GUI.Window.Menu")) {
                    return (new MenuWindow(theData));
                } else if (theSelector.equals("GUI.Window.NoRights")) {
                    return (new NoRightsWindow(theData));
                } else if (theSelector.equals("GUI.Window.Test")) {
                    return (new TestWindow(theData));
                } else if (theSelector.equals("GUI.Layout.Split")) {
                    return (new CfgSplitPanel(theData));
                } else if (theSelector.equals("GUI.Layout.Border")) {
                    // "GUI.Layout.Border" and "GUI.Layout.BorderLayout" are two names for the same
                    // panel class.
                    return (new CfgBorderLayoutPanel(theData));
                } else if (theSelector.equals("GUI.Layout.BorderLayout")) {
                    return (new CfgBorderLayoutPanel(theData));
                } else if (theSelector.equals("GUI.Layout.RuleHolder")) {
                    return (new CfgRuleHolderPanel(theData));
                } else if (theSelector.equals("GUI.Layout.Switch")) {
                    return (new CfgSwitchPanel(theData));
                } else if (theSelector.equals("GUI.Layout.Tab")) {
                    return (new CfgTabPanel(theData));
                } else {
                    log.warn("Could not find the component definition for [" + theData + "]");
                    // An unknown built-in name is answered with a message window; the recursion
                    // ends at once because that selector matches the Message branch above.
                    return (createUIComponent("GUI.Window.Message(GUI.Window.FactoryError)"));
                }
            }

            log.info("Use external factory.");

            StringTokenizer theST = new StringTokenizer(theSelector, ".");
            // The external factory ID is built from the first dot-separated token. For example,
            // "Acme.Panel.Main" gives "Acme.Class.ComponentFactory", and a selector with no dot
            // uses the whole string. An empty selector makes nextToken throw, which the generic
            // handler below answers with the component error window.
            String theID = theST.nextToken() + ".Class.ComponentFactory";

            ClassDataInterface theService = (ClassDataInterface) m_theServiceManager
                    .getLocalService("GUI.Service.ClassService");

            // Resolves the registered factory class for the ID; a ServiceExecutionException raised
            // here is reported as the class loader error window.
            Class theClass = theService.getClassForID(theID);

            Class[] theArgs = { theSelector.getClass() };
            // getMethod finds only a public method taking exactly one String. A factory without it
            // throws NoSuchMethodException, which ends in the component error window.
            Method theMethod = theClass.getMethod("createUIComponent", theArgs);

            Object[] theParams = { theSelector };
            // The null receiver means the factory method must be static; the selector is passed
            // unparsed, with its prefix and arguments intact.
            return ((UIComponent) theMethod.invoke((Object) null, theParams));
        } catch (InvocationTargetException itex) {
            try {
                // A FactoryCreationException from the factory means it does not know this
                // selector, shown as a factory error. Any other exception is treated as a failed
                // construction.
                if (itex.getTargetException() instanceof FactoryCreationException) {
                    log.warn("Could not find the component definition for [" + theSelector + "]");
                    return (createUIComponent("GUI.Window.Message(GUI.Window.FactoryError)"));
                } else {
                    log.error("Exception while creation of [" + theSelector + "]", itex);
                    return (createUIComponent("GUI.Window.Message(GUI.Window.CreationError)"));
                }
            } catch (Throwable th) {
                log.error("getTarget failed: " + th);
                return (createUIComponent("GUI.Window.Message(GUI.Window.ComponentError)"));
            }
        } catch (ServiceExecutionException seex) {
            log.error("Class loader error: ", seex);
            return (createUIComponent("GUI.Window.Message(GUI.Window.ClassLoaderError)"));
        } catch (Exception ex) {
            // Anything else from the external path ends here, including a missing service, a
            // failed cast or a wrong return type.
            log.error("Exception: ", ex);
            return (createUIComponent("GUI.Window.Message(GUI.Window.ComponentError)"));
        }
    }

    /******************************************************************************************************************/

    /**
     * Create a user interface rule from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component.
     * @return The user interface rule.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIRule createUIRule(UIPlugInInterface thePlugIn, String theSelector) throws UIException {

        // Same pattern as for components: the plug-in is attached to the returned rule, fallbacks
        // included, only when both are non-null.
        UIRule theRule = createUIRule(theSelector);

        if ((theRule != null) && (thePlugIn != null)) {
            theRule.setUIPlugIn(thePlugIn);
        }

        return (theRule);
    }

    /**
     * Create a user interface rule from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component.
     * @return The user interface rule.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIRule createUIRule(String theSelector) throws UIException {

        log.debug("Rule=<" + theSelector + ">");

        try {
            if (theSelector.startsWith("GUI.")) {
                Selector theData = new Selector(theSelector);
                // As for components, the bare name drives the match while the full parsed data
                // goes to the rule constructor.
                theSelector = theData.getSelector();
                if (theSelector.equals("GUI.Rule.Default")) {
                    return (new DefaultRule(theData));
                } else if (theSelector.equals("GUI.Rule.DataKey")) {
                    return (new DataKeyRule(theData));
                } else if (theSelector.equals("GUI.Rule.Event")) {
                    return (new EventRule(theData));
                } else if (theSelector.equals("GUI.Rule.Key")) {
                    return (new KeyRule(theData));
                } else {
                    log.warn("Could not find the rule definition for [" + theData + "]");
                    // Unknown built-in rule names fall back to the default rule; this selector
                    // matches the first branch, so the recursion stops after one step.
                    return (createUIRule("GUI.Rule.Default"));
                }
            }

            log.info("Use external factory.");

            StringTokenizer theST = new StringTokenizer(theSelector, ".");
            // The factory ID is derived the same way as for components, so one external factory
            // class serves components, rules and actions for a prefix.
            String theID = theST.nextToken() + ".Class.ComponentFactory";

            ClassDataInterface theService = (ClassDataInterface) m_theServiceManager
                    .getLocalService("GUI.Service.ClassService");

            Class theClass = theService.getClassForID(theID);

            Class[] theArgs = { theSelector.getClass() };
            // The external factory class must also declare a public static createUIRule(String)
            // for rule selectors with its prefix.
            Method theMethod = theClass.getMethod("createUIRule", theArgs);

            Object[] theParams = { theSelector };
            return ((UIRule) theMethod.invoke((Object) null, theParams));
        } catch (InvocationTargetException itex) {
            try {
                // Both outcomes return the default rule; only the log level differs, a warning for
                // an unknown selector and an error with the stack trace otherwise.
                if (itex.getTargetException() instanceof FactoryCreationException) {
                    log.warn("Could not find the rule definition for [" + theSelector + "]");
                    return (createUIRule("GUI.Rule.Default"));
                } else {
                    log.error("Exception while creation of [" + theSelector + "]", itex);
                    return (createUIRule("GUI.Rule.Default"));
                }
            } catch (Throwable th) {
                log.error("getTarget failed: " + th);
                return (createUIRule("GUI.Rule.Default"));
            }
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            return (createUIRule("GUI.Rule.Default"));
        }
    }

    /******************************************************************************************************************/

    /**
     * Create a user interface action from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component.
     * @return The user interface action.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIAction createUIAction(UIPlugInInterface thePlugIn, String theSelector) throws UIException {

        // Wraps the one-argument version; a non-null plug-in is set on the result, including on
        // the NoAction fallback.
        UIAction theAction = createUIAction(theSelector);

        if ((theAction != null) && (thePlugIn != null)) {
            theAction.setUIPlugIn(thePlugIn);
        }

        return (theAction);
    }

    /**
     * Create a user interface action from a configuration element.
     * 
     * @param theSelector
     *            Selector for the user interface component.
     * @return The user interface action.
     * @exception UIException
     *                The creation of the component failed.
     */
    public static UIAction createUIAction(String theSelector) throws UIException {

        log.debug("Action=<" + theSelector + ">");

        try {
            if (theSelector.startsWith("GUI.")) {
                Selector theData = new Selector(theSelector);
                // Parsed as for components and rules; each built-in action class receives the
                // parsed selector data, including its arguments.
                theSelector = theData.getSelector();
                if (theSelector.equals("GUI.Action.Activity")) {
                    return (new ActivityAction(theData));
                } else if (theSelector.equals("GUI.Action.Browser")) {
                    return (new BrowserAction(theData));
                } else if (theSelector.equals("GUI.Action.CloseDialog")) {
                    return (new CloseDialogAction(theData));
                } else if (theSelector.equals("GUI.Action.Compound")) {
                    return (new CompoundAction(theData));
                } else if (theSelector.equals("GUI.Action.DebugMode")) {
                    return (new DebugModeAction(theData));
                } else if (theSelector.equals("GUI.Action.InfoDialog")) {
                    return (new InfoDialogAction(theData));
                } else if (theSelector.equals("GUI.Action.Invalidate")) {
                    return (new InvalidateAction(theData));
                } else if (theSelector.equals("GUI.Action.Lock")) {
                    return (new LockAction(theData));
                } else if (theSelector.equals("GUI.Action.LogLevel")) {
                    return (new LogLevelAction(theData));
                } else if (theSelector.equals("GUI.Action.LogInfo")) {
                    return (new LogInfoAction(theData));
                } else if (theSelector.equals("GUI.Action.Logout")) {
                    return (new LogoutAction(theData));
                } else if (theSelector.equals("GUI.Action.Message")) {
                    return (new MessageAction(theData));
                } else if (theSelector.equals("GUI.Action.ModifyData")) {
                    return (new ModifyDataAction(theData));
                } else if (theSelector.equals("GUI.Action.NoAction")) {
                    return (new NoAction(theData));
                } else if (theSelector.equals("GUI.Action.Refresh")) {
                    return (new RefreshAction(theData));
                } else if (theSelector.equals("GUI.Action.ResetService")) {
                    return (new ResetServiceAction(theData));
                } else if (theSelector.equals("GUI.Action.Security")) {
                    return (new SecurityAction(theData));
                } else if (theSelector.equals("GUI.Action.StartDialog")) {
                    return (new StartDialogAction(theData));
                } else if (theSelector.equals("GUI.Action.Window")) {
                    return (new WindowAction(theData));
                } else {
                    log.warn("Could not find the action definition for [" + theData + "]");
                    // Unknown built-in action names fall back to NoAction, whose selector matches
                    // a branch above, so the recursion stops there.
                    return (createUIAction("GUI.Action.NoAction"));
                }
            }

            log.info("Use external factory.");

            StringTokenizer theST = new StringTokenizer(theSelector, ".");
            // Same prefix-based ID as the other two factory methods, for example "Acme.Do.Save"
            // gives "Acme.Class.ComponentFactory".
            String theID = theST.nextToken() + ".Class.ComponentFactory";

            ClassDataInterface theService = (ClassDataInterface) m_theServiceManager
                    .getLocalService("GUI.Service.ClassService");

            Class theClass = theService.getClassForID(theID);

            Class[] theArgs = { theSelector.getClass() };
            // The external factory must offer a public static createUIAction(String) for action
            // selectors with its prefix.
            Method theMethod = theClass.getMethod("createUIAction", theArgs);

            Object[] theParams = { theSelector };
            return ((UIAction) theMethod.invoke((Object) null, theParams));
        } catch (InvocationTargetException itex) {
            try {
                if (itex.getTargetException() instanceof FactoryCreationException) {
                    log.warn("Could not find the action definition for [" + theSelector + "]");
                    // "GUI.Rule.Default" is not in the action list. The recursive call takes the
                    // unknown-name branch above, logs a warning and returns the NoAction object.
                    return (createUIAction("GUI.Rule.Default"));
                } else {
                    log.error("Exception while creation of [" + theSelector + "]", itex);
                    return (createUIAction("GUI.Rule.Default"));
                }
            } catch (Throwable th) {
                log.error("getTarget failed: " + th);
                return (createUIAction("GUI.Rule.Default"));
            }
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            return (createUIAction("GUI.Rule.Default"));
        }
    }

    /******************************************************************************************************************/

}
