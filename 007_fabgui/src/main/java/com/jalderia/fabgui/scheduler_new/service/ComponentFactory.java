/*
 * Builds scheduler GUI windows from a selector string. Each request is parsed into a Selector, and
 * its selector part is compared against fixed names; the matching window is then built with the
 * whole parsed Selector. Both methods are static and share only the class logger. createUIAction
 * never returns normally.
 */
package com.jalderia.fabgui.scheduler_new.service;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.window.history.CHistoryWindow;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.CLotInformationChangeWindow;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.LotStartWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

/**
 * Factory to instantiate components 
 * Swing based and transaction based actions
 *
 */
public class ComponentFactory implements ISchedulerConstants
{
    /**
     * The top stack frame of a Throwable created in the static initializer belongs to this class,
     * so the logger is named after it.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    public static UIComponent     createUIComponent(String theSelector) throws UIException
    {
        log.debug("Create component: " + theSelector);
        
        Selector theData = new Selector(theSelector);
        // Because the parameter is reassigned, the comparisons below and the exception message use
        // the parsed selector, not the raw input.
        theSelector = theData.getSelector();        
        
        if ("SCHEDNew.Window.LotStart1ERP".equals(theSelector))
        {
            return new LotStartWindow(theData);
        }
        
        if ("SCHEDNew.Window.LotInformationChange1ERP".equals(theSelector))
        {
            return new CLotInformationChangeWindow(theData);
        }       
        
        if ("SCHEDNew.Window.History".equals(theSelector))
        {
            return new CHistoryWindow(theData);
        }
        
        
        // Any selector that matches none of the names above ends here, including one that differs
        // only in case, since equals is case sensitive.
        throw new FactoryCreationException(theSelector);
    }
    
    public static UIAction      createUIAction(String theSelector) throws UIException
    {
        log.debug("createUIAction("+theSelector+")");
        
        Selector theData = new Selector(theSelector);
        
        theSelector = theData.getSelector();
        
        // no actions are provided by this factory
        throw new FactoryCreationException(theSelector);
        
    }
}
