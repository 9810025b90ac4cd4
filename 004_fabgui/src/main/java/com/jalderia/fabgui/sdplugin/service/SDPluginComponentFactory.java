/*
 * Turns a selector string into a UI component by wrapping it in a Selector and reading back that
 * object's selector value. Only the stocker display selector yields an SDPlugin, built from the
 * parsed Selector. Every other value ends in a FactoryCreationException. The static method keeps
 * no state between calls.
 */
package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.gui.SDPlugin;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

/**
 * Factory to create the SD UIComponent
 */
public class SDPluginComponentFactory implements SDPluginConstants {
	/** 
	 * Creates an instance of the logger 
	 */
	private static final Logger log = Logger.getLogger(SDPluginComponentFactory.class);
	
	/**
	 * Sets the string name of the class for use in logging
	 */
	private static String m_module =
	    SDPluginComponentFactory.class.getName().substring(
	        SDPluginComponentFactory.class.getName().lastIndexOf(".") + 1);


	public static UIComponent createUIComponent(String selector) throws UIException {
		log.info("createUIComponent("+selector+")");
		log.info("selector: " + selector);
		Selector l_selector = new Selector(selector);
		String newSelector = l_selector.getSelector();
		log.info("newSelector: " + newSelector);
		// The test is made on the value returned by Selector, not on the raw argument.
		if (newSelector.equals("SD.GUI.StockerDisplay")) {
			return new SDPlugin(l_selector);
		}
		// The exception carries the caller's raw string rather than the parsed selector.
		throw new FactoryCreationException(selector);
	}
}
