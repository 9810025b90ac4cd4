package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.style.Panel;

/**
 * Base class for shipping panels controlled by a window
 */
public abstract class AbstractStdShippingPanel<Controller> extends Panel implements StdShippingPanel {
	// ##############################################################################################################################################
	// VARIABLES ####################################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Stores the panel controller = the window presenting the panel
	 */
	private Controller controller;

	// ##############################################################################################################################################
	// INITIALISATION ###############################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Constructs a new panel controlled by controller as given
	 * @param c of the window where this panel is deployed.
	 */
	public AbstractStdShippingPanel(final Controller c) 
	{
		// Stored before subclass constructors run, so getController can be used in their
		// initialization, unlike any state they set themselves.
		controller = c;
	}

	// ##############################################################################################################################################
	// EXCHANGE HELPER(S) ###########################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Gets the panel controller in the concrete type e.g. main window => StdShipMainCtrlWindow
	 * @return type of {@link #controller}
	 */
	public Controller getController() {
		return controller;
	}

	// ##############################################################################################################################################
	// INITIALIZE GUI ###############################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Initializes GUI
	 */
	protected abstract void guiInit();
}
