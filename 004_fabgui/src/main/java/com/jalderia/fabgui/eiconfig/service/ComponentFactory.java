/*
 * Turns a selector string into the matching UI component. Only the main config window selector is
 * recognised, and every other selector, or any failure while building the window, ends in a
 * FactoryCreationException.
 */
package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.gui.ConfigWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

public class ComponentFactory implements EiConfigConstants {
	
    public static UIComponent createUIComponent(String theSelector) throws UIException{
    	Selector theData = new Selector(theSelector);
		// The comparison below uses the value returned by Selector.getSelector, not the raw
		// argument.
		theSelector = theData.getSelector();
    	try {
    		if(theSelector.equals("EiStatus.Window.EiConfigMain")) {
    			// The top level frame window
    			return new ConfigWindow(theData);
    		}
    		else {
				throw new FactoryCreationException(theSelector);
			}
		}
		catch(Exception e) {
			// This also catches the FactoryCreationException thrown just above and rethrows a new
			// one for the same selector.
			throw new FactoryCreationException(theSelector);
		}
	}
}
