/*
 * Static factory that turns selector strings into UI plugin objects. Each input is parsed into a
 * Selector, and the key returned by getSelector decides what to build. Only
 * "SMPL.Window.Selection" produces a component, a SamplingWindow given the whole parsed Selector.
 * Every other component key, and every action request, ends in FactoryCreationException.
 */
package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.gui.window.SamplingWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

public class ComponentFactory implements SamplingConstants {
	private static final Logger LOG =
	    Logger.getLogger(ComponentFactory.class);

	public static UIComponent createUIComponent(String theSelector)
	    throws UIException {
		LOG.info("Create component: " + theSelector);
		Selector theData = new Selector(theSelector);
		// The comparison below uses the key extracted by Selector rather than the raw argument.
		theSelector = theData.getSelector();

		if (theSelector.equals("SMPL.Window.Selection"))
			return new SamplingWindow(theData);

		throw new FactoryCreationException(theSelector);
	}

	public static UIAction createUIAction(String theSelector)
	    throws UIException {
		LOG.debug("createUIAction(" + theSelector + ")");
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();

		// No action keys are recognised, so this method always throws after logging.
		throw new FactoryCreationException(theSelector);
	}
}
