/*
 * Builds operator-interface windows and actions from a selector string by wrapping it in a
 * Selector, matching the name it reports against fixed literals, and passing the same Selector to
 * the matching constructor. Both methods fail with FactoryCreationException when no literal
 * matches.
 */
package com.jalderia.fabgui.operatorinterface.service;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.gui.action.StartQueryPopupAction;
import com.jalderia.fabgui.operatorinterface.gui.window.ActiveToolTreeWindow;
import com.jalderia.fabgui.operatorinterface.gui.window.EntityWindow;
import com.jalderia.fabgui.operatorinterface.gui.window.StatusAndToolTabWindow;
import com.jalderia.fabgui.operatorinterface.gui.window.SystemTabWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Creation of components
 * 
 */
public class ComponentFactory implements OIConstants {
	
	/**
	 * Create UIComponent component.
	 * Selector is 
	 * :service.selector.object:argument1;.....;argumentn
	 * =:arg1.1;...arg1.n:arg2.1;...arg2.n...:argn.1....argn.n
	 *
	 * @param theSelector component selector
	 * @return configured component
	 * @exception UIException error while creating component
	 */
	public static UIComponent createUIComponent(String theSelector) throws UIException {
		Selector theData = new Selector(theSelector);
		// The raw string is replaced by the value the Selector reports, so the comparisons below
		// and the exception message use that value, not the full selector with its arguments.
		theSelector = theData.getSelector();
		// Matching is exact and case-sensitive through equals, so any other spelling falls through
		// to the exception.
		if (theSelector.equals("OI.Window.ActiveToolTree")) {
			return new ActiveToolTreeWindow(theData);
		}
		else if (theSelector.equals("OI.Window.Entity")) {
			return new EntityWindow(theData);
		}
		else if (theSelector.equals("OI.Window.SystemTab")) {
			return new SystemTabWindow(theData);
		}
		else if (theSelector.equals("OI.Window.StatusToolTab")) {
			return new StatusAndToolTabWindow(theData);
		}
		// Reached only when none of the four window names matched; the exception carries the name
		// that failed.
		throw new FactoryCreationException(theSelector);
	}
	
	/**
	 * Create UIAction component.
	 * Selector is 
	 * :service.selector.object:argument1;.....;argumentn
	 * =:arg1.1;...arg1.n:arg2.1;...arg2.n...:argn.1....argn.n
	 *
	 * @param theSelector component selector
	 * @return configured component
	 * @exception UIException error while creating component
	 */
	public static UIAction createUIAction(String theSelector) throws UIException {
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		
		// Only this single action name is recognised; every other name is rejected below.
		if (theSelector.equals("OI.Action.StartQueryPopup")) {
			return new StartQueryPopupAction(theData);
		}
		
		throw new FactoryCreationException(theSelector);
	}
}
