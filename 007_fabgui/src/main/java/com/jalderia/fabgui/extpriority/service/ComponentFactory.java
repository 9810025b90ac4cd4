package com.jalderia.fabgui.extpriority.service;

import com.jalderia.fabgui.extpriority.EPConstants;
import com.jalderia.fabgui.extpriority.EPCtxConstants;
import com.jalderia.fabgui.extpriority.gui.window.ExtPrioWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

/**
 * The ComponentFactory will create the UI component the client requested.
 *
 */
public class ComponentFactory implements EPConstants, EPCtxConstants {

  private static final Logger log = Logger.getLogger(ComponentFactory.class);

  // Create UI component, the selector is needed to identify the right component.
  public static UIComponent createUIComponent(String theSelector) throws UIException {
    log.info("Create component: " + theSelector);
    Selector theData = new Selector(theSelector);    
    // The selector is re-read from the parsed Selector, so the comparison below sees only the
    // normalized selector part and not the raw input string.
    theSelector = theData.getSelector();
    // Only this one selector is known; any other value, including an empty one, ends in
    // FactoryCreationException rather than a null result.
    if (theSelector.equals("EP.Window.LotCtx")) {
      return new ExtPrioWindow(theData);
    } else {
      throw new FactoryCreationException(theSelector);
    }
  }
}
