package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.gui.action.EntityWindowAction;
import com.jalderia.fabgui.toollist.gui.action.LocationWindowAction;
import com.jalderia.fabgui.toollist.gui.window.EntityInputWindow;
import com.jalderia.fabgui.toollist.gui.window.EntityWindow;
import com.jalderia.fabgui.toollist.gui.window.FavSetupWindow;
import com.jalderia.fabgui.toollist.gui.window.FavTreeWindow;
import com.jalderia.fabgui.toollist.gui.window.MachineTreeWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * The <code>ComponentFactory</code> class creates the component classes used inside this package.
 */
public class ComponentFactory implements ToolConstants
{
	/**
	 * Creates an instance of a <code>UIComponent</code> interface deriving class. The <code>
	 * Selector</code> argument is created from the given argument value and passed to the new
	 * instance creation.
	 */
	public static UIComponent createUIComponent(String theSelector) throws UIException
	{
		// The string is parsed first; only the selector name is compared, while the arguments stay
		// in theData for the new instance.
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		if (theSelector.equals("TOOL.Window.Entity")) return new EntityWindow(theData);
		if (theSelector.equals("TOOL.Window.MachineTree")) return new MachineTreeWindow(theData);
		if (theSelector.equals("TOOL.Window.FavTree")) return new FavTreeWindow(theData);
		if (theSelector.equals("TOOL.Window.FavSetup")) return new FavSetupWindow(theData);
		if (theSelector.equals("TOOL.Window.EntityInput")) return new EntityInputWindow(theData);
		// An unknown name throws instead of returning null, so callers never get an empty
		// component.
		throw new FactoryCreationException(theSelector);
	}

	/**
	 * Creates an instance of a <code>UIAction</code> interface deriving class. The <code>
	 * Selector</code> argument is created from the given argument value and passed to the new
	 * instance creation.
	 */
	public static UIAction createUIAction(String theSelector) throws UIException
	{
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		if (theSelector.equals("TOOL.Action.EntityWindow")) return new EntityWindowAction(theData);
		if (theSelector.equals("TOOL.Action.LocationWindow")) return new LocationWindowAction(theData);
		// Only the two listed action names are known; any other name throws
		// FactoryCreationException.
		throw new FactoryCreationException(theSelector);
	}
}
