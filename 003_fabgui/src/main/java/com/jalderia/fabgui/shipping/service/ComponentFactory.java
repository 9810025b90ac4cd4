package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow;
import com.jalderia.fabgui.shipping.gui.window.ShippingConfigWindow;
import com.jalderia.fabgui.shipping.gui.window.std.CShippingMainWindowStd;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

/**
 * Create UI components.
 * 
 * The class is used to create all components used within a document.
 */
public class ComponentFactory implements IShippingConstants {
	// *****************************************************************************
	// Private static class data members and variables
	// *****************************************************************************
	/**
	 * The Logger for this class.
	 */
	private static Logger log = Logger.getLogger(new Throwable()
			.getStackTrace()[0].getClassName());

	// *****************************************************************************
	// Public static methods
	// *****************************************************************************

	/**
	 * Create the given UIComponent with ID theSelector
	 * 
	 * @param theSelector
	 *            Selector of UIComponent to create
	 * @return UIComponent The new UIComponent
	 * @throws UIException
	 *             If creation of the selected UIComponent fails.
	 */
	public static UIComponent createUIComponent(String theSelector)
			throws UIException {
		// Stays null only on the throwing path, so a normal return is never null.
		UIComponent resultComponent = null;

		log.debug("Create component: " + theSelector);

		// Parse the selector
		Selector theData = new Selector(theSelector);
		// From here on theSelector holds the parsed selector, so the comparisons below and the
		// exception message use it rather than the raw input string.
		theSelector = theData.getSelector();

		// Select components based on selector
		if (theSelector.equals("SHIPP1ERP.Window.Overview")) {
			resultComponent = new CShippingMainWindow(
					theData);
		} else if (theSelector.equals("SHIPP1ERP.Window.Config")) {
			resultComponent = new ShippingConfigWindow(
					theData);
		} else if (theSelector.equals("SHIPP1ERP.Window.Standard")) {
			resultComponent = new CShippingMainWindowStd(
					theData);
		} else if (theData.getSelector().equals(
				"SHIPP1ERP.Window.Qualitygate")) {
			// This branch builds a quality gate window, not a shipping window, even though the
			// selector uses the same prefix as the others.
			resultComponent = new QualityGateMainWindow(
					theData);
		} else {
			// Any selector not matched above is rejected here, so a new window must be added as
			// another branch or the factory will refuse it.
			throw new FactoryCreationException(theSelector);
		}
		return resultComponent;
	}

	/**
	 * Create the given UIAction with ID theSelector
	 * 
	 * @param theSelector
	 *            Selector of UIAction to create
	 * @return UIAction The new UIAction
	 * @throws UIException
	 *             If creation of the selected UIAction fails.
	 */
	public static UIAction createUIAction(final String theSelector)
			throws UIException {
		log.debug("createUIAction(" + theSelector + ")");

		// Parse the selector
		Selector theData = new Selector(theSelector);
		// The selector is parsed only so the exception carries the parsed name; no branch ever
		// returns an action.
		String theSel = theData.getSelector();

		// No actions are provided, so every selector is rejected
		throw new FactoryCreationException(theSel);
	}

}
