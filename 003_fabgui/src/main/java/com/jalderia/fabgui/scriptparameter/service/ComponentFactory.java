/*
 * Turns a selector string into the script parameter window it names. The raw string is wrapped in
 * a Selector, only its parsed selector part is compared, and the whole Selector object is handed
 * to the chosen window's constructor. Action requests are parsed the same way but are never
 * served.
 */
package com.jalderia.fabgui.scriptparameter.service;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.gui.dispatchcontrol.DispatchControlWindow;
import com.jalderia.fabgui.scriptparameter.gui.scriptparamgui.ScriptParameterWindow;
import com.jalderia.fabgui.scriptparameter.gui.vamosctrl.VamosCtrlWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

public class ComponentFactory implements ScriptParameterConstants{
    private static final Logger LOG = Logger.getLogger(ComponentFactory.class);

    public static UIComponent createUIComponent(String theSelector) throws UIException {
        LOG.info("Create component: " + theSelector);

        Selector theData = new Selector(theSelector);
        // Reassigns the parameter to the parsed form, so the comparisons and any error message use
        // it, while the log line above keeps the raw input.
        theSelector = theData.getSelector();

        if (theSelector.equals("SCPA.Window.Selection")) {
           return new ScriptParameterWindow(theData);
        }else if(theSelector.equals("SCPA.Window.DispatchEntity")){
          // The three dispatch selectors share one window class, told apart by the integer 1, 2 or
          // 3 for entity, location and favorite.
          return new DispatchControlWindow(theData, 1);
        }else if(theSelector.equals("SCPA.Window.DispatchLocation")){
          return new DispatchControlWindow(theData, 2);
        }else if(theSelector.equals("SCPA.Window.DispatchFavorite")){
          return new DispatchControlWindow(theData, 3);
        } else if (theSelector.equals("SCPA.Window.VamosControl")) {
          return new VamosCtrlWindow(theData);
        } else {
            // An unknown selector ends in FactoryCreationException rather than a null return.
            throw new FactoryCreationException(theSelector);
        }
    }


    /**
     * Every selector, once parsed, ends in FactoryCreationException, so no action can be created
     * here.
     */
    public static UIAction createUIAction(String theSelector) throws UIException {
        LOG.debug("createUIAction(" + theSelector + ")");
        Selector theData = new Selector(theSelector);
        theSelector = theData.getSelector();

        throw new FactoryCreationException(theSelector);

        }
}
