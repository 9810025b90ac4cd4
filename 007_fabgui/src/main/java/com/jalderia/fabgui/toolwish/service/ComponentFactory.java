/*
 * Creates ToolWish UI objects from a selector string. Each method logs the request, wraps the
 * string in a Selector and replaces the raw argument with the selector that object returns. Only a
 * component selector is recognised here; every other request ends in a FactoryCreationException
 * carrying the normalised selector.
 */
package com.jalderia.fabgui.toolwish.service;

import com.jalderia.fabgui.toolwish.gui.window.ToolWishMainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import org.apache.log4j.Logger;

/**
 * Component factory for the ToolWish plug-in, e.g. the ToolWish main window.
 */
public class ComponentFactory {
	
	/** Logger for this class. */
	private static final Logger LOGGER = Logger.getLogger(ComponentFactory.class);

	public static UIComponent createUIComponent(String theSelector) throws UIException {
		
		LOGGER.info("Create component: " + theSelector);
		// Compares against the normalised value from Selector rather than the raw string, and the
		// window receives the whole Selector object.
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		
		// This is the single component this factory can build; any other selector falls through to
		// the exception.
		if (theSelector.equals("TOOLWISH.Window.ToolWishMainWindow")) {
			return new ToolWishMainWindow(theData);
			
		} else {
			throw new FactoryCreationException(theSelector);
		}	
	}

	/**
	 * Always throws FactoryCreationException once the selector is normalised, so no action
	 * selector is accepted here.
	 */
	public static UIAction createUIAction(String theSelector) throws UIException {
		LOGGER.info("Create action: " + theSelector);
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();

		throw new FactoryCreationException(theSelector);		
	}

	/**
	 * Like createUIAction, every call ends in FactoryCreationException; the Selector step only
	 * changes the text reported in the exception.
	 */
	public static UIRule createUIRule(String theSelector) throws UIException {
		LOGGER.info("Create rule: " + theSelector);
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		throw new FactoryCreationException(theSelector);
		
	}

}
