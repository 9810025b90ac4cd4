/*
 * Static factory through which the plug-in turns selector strings into UI components and actions.
 * Components are resolved after parsing the selector: only "RMIAudit.Window.Main" produces a
 * window, which receives the parsed Selector, and any other selector ends in
 * FactoryCreationException. Actions are delegated to the framework's own factory and resolve to
 * its no-action. If that throws, the framework's default rule is returned instead. The
 * two-argument overload builds the action the same way, then attaches the plug-in to it.
 */
package com.jalderia.fabgui.rmimonitor.service;

import com.jalderia.fabgui.rmimonitor.RMIAuditConstants;
import com.jalderia.fabgui.rmimonitor.gui.window.RMIAuditMainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ClassDataInterface;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

public class ComponentFactory implements RMIAuditConstants
{
  private static final Logger LOG = Logger.getLogger(ComponentFactory.class);
  private static ClassDataInterface m_theService = null;

  public static UIComponent createUIComponent(String theSelector) throws UIException
  {
    LOG.info("createUIComponent(" + theSelector + ")");

    // The raw string is parsed once, and the bare selector is used for matching while the full
    // Selector object goes to the window.
    Selector theData = new Selector(theSelector);
    theSelector = theData.getSelector();
    try
    {
      if (theSelector.equals("RMIAudit.Window.Main"))
        return new RMIAuditMainWindow(theData);
      // This throw is caught by the catch below. An unknown selector is therefore logged as an
      // error, then reported by the second throw, just as a failing window constructor would be.
      throw new FactoryCreationException(theSelector);
    }
    catch (Exception e)
    {
      LOG.error("Exception: ", e);
    }
    throw new FactoryCreationException(theSelector);
  }  /* createUIComponent() */


  public static UIAction createUIAction(String theSelector) throws UIException
  {
    LOG.info("Action=<" + theSelector + ">");
    try
    {

      // Every selector, RMIAudit-prefixed or not, resolves to the framework's no-action action.
      if (theSelector.startsWith("RMIAudit."))
      {
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();
        return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
      }

      return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
    }
    catch (Exception ex)
    {
      LOG.error("Exception: ", ex);
      // Reflection failures carry the real cause inside; logging it wrapped in a new Exception
      // gives log4j a separate stack trace for that cause.
      if (ex instanceof InvocationTargetException)
      {
        InvocationTargetException itex = (InvocationTargetException)ex;
        LOG.error("Target: ",new Exception(itex.getTargetException()));
      }
    }

    // Reached only when resolving the no-action threw, including a UIException, which is swallowed
    // here in favour of the default rule.
    return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Rule.Default");
  }  /* createUIAction() */

  public static UIAction createUIAction(UIPlugInInterface thePlugIn, String theSelector) throws UIException
  {
    UIAction theAction = createUIAction(theSelector);

    // A null action is returned unchanged, and a null plug-in leaves the action without one rather
    // than failing.
    if ((theAction != null) &&  (thePlugIn != null))
      theAction.setUIPlugIn(thePlugIn);

    return theAction;
  }  /* createUIAction() */
}
