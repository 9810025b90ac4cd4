package com.jalderia.fabgui.reticle.service;

import com.jalderia.fabgui.reticle.ReticleConstants;
import com.jalderia.fabgui.reticle.gui.window.ReticleWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ClassDataInterface;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

/**
 *  The <code>ComponentFactory</code> contains Reticle UI specific Action 
 *  and Component creation methods.
 *
 *
 */
public class ComponentFactory implements ReticleConstants {
  private final static Logger LOG = Logger.getLogger(ComponentFactory.class);
  
  /**
   * Not read or written by any method in this class.
   */
  private static ClassDataInterface m_theService = null;

  /**
   *  Create the <code>UIComponent</code> for the given UI selector.
   *  <p>
   *  The method checks the given selector by 'equals()' and  if it matches,
   *  an object of a specific UIComponent will be created and passed back.
   *
   *  @param  theSelector the UI selector of the requested UI component.
   *  @return             object of the requested UI component.
   *  @exception          if an error occurs during create the proper UI
   *                      component an exception will be thrown.
   *
   */
  public static UIComponent createUIComponent(String theSelector) throws UIException {
    LOG.debug("createUIComponent("+theSelector+")");
    Selector theData = new Selector(theSelector);
    // The raw string is replaced by the selector part parsed out by Selector, so the comparison
    // below sees only that part, not the whole string that was passed in.
    theSelector = theData.getSelector();
    try {
      if (theSelector.equals("Reticle.Window.MainWindow")) {
        return new ReticleWindow(theData);
      } else {
        // This throw is caught by the handler below, which prints the trace and throws a new
        // FactoryCreationException for the same selector.
        throw new FactoryCreationException(theSelector);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new FactoryCreationException(theSelector);
    } 
  }

  /**
   *  Create the <code>UIAction</code> for the given Action selector.
   *  <p>
   *  Checks the given Action selector string and  returns the corresponding
   *  <code>UIAction</code>.  <br>
   *  The method checks the given selector by 'startsWith()'; every selector
   *  currently resolves to the 'GUI.Action.NoAction' action.
   *
   *  @param  theSelector a String which selects the Action which should be returned.
   *  @return object of <code>UIAction</code> which corresponds to the given string.
   *  @exception          if an error occurs during create the proper UI
   *                      component an exception will be thrown.
   *
   */
  public static UIAction createUIAction(String theSelector) throws UIException {
    LOG.debug("Action=<"+theSelector+">");
    try {
      // Check for reticle specific actions
      if (theSelector.startsWith("Reticle.")) {
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();
        // Both branches hand "GUI.Action.NoAction" to the framework's factory.
        return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
      }
      return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
    } catch (Exception ex) {
      LOG.error("Exception: ", ex);
      if (ex instanceof InvocationTargetException) {
        InvocationTargetException itex = (InvocationTargetException)ex;
        // The wrapped cause is logged separately, because the outer exception alone often hides
        // the real failure from reflective calls.
        LOG.error("Target: ", new Exception(itex.getTargetException()));
      }
      return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Rule.Default");
    }
  }

  /**
   *  Create the <code>UIAction</code> for the given Action selector with the
   *  given plugin implementation.
   *  <p>
   *  Checks the given Action selector string and  returns the corresponding
   *  <code>UIAction</code>, with the given plugin set on it.
   *
   *  @param thePlugIn Plugin interface implementation.
   *  @param theSelector a String which selects the Action which should be returned.
   *  @return object of <code>UIAction</code> which corresponds to the given string.
   *  @exception          if an error occurs during create the proper UI
   *                      component an exception will be thrown.
   *
   */
  public static UIAction createUIAction(UIPlugInInterface thePlugIn, String theSelector) throws UIException {
    // The plugin is only attached when both the action and the plugin are non-null. Otherwise the
    // action is returned unchanged, or null is passed through.
    UIAction theAction = ComponentFactory.createUIAction(theSelector);
    if ((theAction != null) && (thePlugIn != null)) {
      theAction.setUIPlugIn(thePlugIn);
    }
    return theAction;
  }
}
