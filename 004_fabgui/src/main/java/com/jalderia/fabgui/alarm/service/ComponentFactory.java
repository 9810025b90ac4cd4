package com.jalderia.fabgui.alarm.service;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.gui.MainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import org.apache.log4j.Logger;

/**
 * Factory class for creating components by selector.
 * One Instance of MainWindow as static object.
 * 
 *
 */

public final class ComponentFactory implements AlarmConstants {
	
	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(ComponentFactory.class);
	
	/**
	 * Instance of main window.
	 */
	
	private static MainWindow main = null;
		
	/**
	 * Creates UI Component. Define your components here.
	 * 
	 * @param theSelector theSelector
	 * @return UIComponent instance
	 * @throws UIException on error
	 */
	
	public static UIComponent createUIComponent(String theSelector) throws UIException {

		LOGGER.info("Create component: " + theSelector);

		final Selector theData = new Selector(theSelector);
		
		// The parsed selector replaces the raw string, so the comparison below uses the normalized
		// name.
		theSelector = theData.getSelector();

		if (theSelector.equals("ALARM.Window.AlarmMainWindow")) {
			
			/* create or return instance of main window */
			
			if (main == null) {
				// One window is created lazily and then shared by every later request for this
				// selector. Its Selector data comes from the first call only.
				main = new MainWindow(theData);
				
			}
			
			return main;
			
		} else {
			
			throw new FactoryCreationException(theSelector);
			
		}

		
	}
	
	/**
	 * Creates UI Action. Define your actions here.
	 * 
	 * @param theSelector theSelector
	 * @return UIAction instance
	 * @throws UIException on error
	 */

	public static UIAction createUIAction(String theSelector) throws UIException {
		
		LOGGER.info("Create action: " + theSelector);

		final Selector theData = new Selector(theSelector);

		theSelector = theData.getSelector();
		
		// No actions are defined, so every selector is rejected.
		throw new FactoryCreationException(theSelector);
		
	}
	
	/**
	 * Creates UI Rule. Define your rules here.
	 * 
	 * @param theSelector theSelector
	 * @return UIRule instance
	 * @throws UIException on error
	 */

	public static UIRule createUIRule(String theSelector) throws UIException {

		LOGGER.info("Create rule: " + theSelector);
		
		final Selector theData = new Selector(theSelector);

		theSelector = theData.getSelector();
		
		// No rules are defined, so every selector is rejected.
		throw new FactoryCreationException(theSelector);
		
	}
	
	
}
