package com.jalderia.fabgui.multihold.service;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.window.FutureHoldCancelWindow;
import com.jalderia.fabgui.multihold.gui.window.LotHoldWindow;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldWindow;
import com.jalderia.fabgui.multihold.gui.window.ProcessHoldWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Factory for all factories which are part of the plug-in.
 */
@SuppressWarnings("unused")
public class ComponentFactory implements MultiHoldConstants {
    
	/**
     * Factory which returns UIComponent for all UIComponent types,
     * which are part of the plug-in.
     * Which component is created depends on the selector.
     * 
     * @param theSelector identifier for the created component
     * @return the generated UIComponent - if the requested object is unknown the exception FactoryCreationException is thrown.
     * @throws UIException if the requested component is unknown
     */
    public static UIComponent createUIComponent (final String theSelector) throws UIException {
        // The selector string is parsed into a Selector, and the whole parsed object is handed to
        // the window, so any extra data it carries reaches the component.
        final Selector theData = new Selector(theSelector);
        
        // Only the parsed selector name picks the window. Matching is exact and case-sensitive, so
        // a name with different case or extra spaces falls through to the exception.
        final String theSelectorName = theData.getSelector();
        if (theSelectorName.equals("MH.Window.LotHold")) {
            return new LotHoldWindow(theData);
        } else if(theSelectorName.equals("MH.Window.MFHold")) {
        	return new MultiHoldWindow(theData);
        } else if(theSelectorName.equals("MH.Window.FHoldCancel")) {
        	return new FutureHoldCancelWindow(theData);
        } else if(theSelectorName.equals("MH.Window.PHHold")) {
        	return new ProcessHoldWindow(theData);
        } 
        else {
            // An unknown name is never returned as null. Callers always get either a window or a
            // FactoryCreationException that carries the name.
            throw new FactoryCreationException(theSelectorName);
        }
    }
    
    /**
     * Factory for UIAction types of the plug-in.
     * The plug-in provides no actions, so every selector is rejected.
     * 
     * @param theSelector identifier for the requested action
     * @return never returns normally
     * @throws UIException always, as a FactoryCreationException for the requested selector
     */
    public static UIAction createUIAction (final String theSelector) throws UIException {
        // The selector is still parsed so that the exception can report the bare selector name.
        final Selector theData = new Selector(theSelector);
        
        final String theSelectorName = theData.getSelector();
        throw new FactoryCreationException(theSelectorName);
    }
}
