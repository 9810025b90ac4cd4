package com.jalderia.fabgui.webgui.plugin;

import org.apache.log4j.Logger;

/**
 * This class represents an generic action class for a plugin object.
 * The code can communicate with the plugin interface.
 */
public abstract class UIPlugInAction extends UIAction
	{
    // Logging support
    private static final Logger log  	= Logger.getLogger(UIPlugInAction.class);


	/**
	 * This constructor can only be used if the class was derived.
	 */
	public UIPlugInAction()
		{
		super();
		} // UIPlugInAction


	/**
	 * This contructor creates an action for a plugin interface object.
	 *
	 * @param theSource the source of this action.
	 */
	public UIPlugInAction(UIPlugInInterface theSource)
		{
		super(theSource);
		} // UIPlugInAction




	/**
	 * Check whether this action is enabled
	 *
	 * @return the decision.
	 */
	public boolean isEnabled()
		{
		// Enabled only if the base action is enabled, the plug-in (when present) reports login, is
		// not obsolete and is not locked.
		if (!super.isEnabled())
			return(false);

		// Ask the plugin interface
		try
			{
			UIPlugInInterface thePlugIn = getUIPlugIn();
			if (isPlugInNeeded() && thePlugIn == null)
				{
				log.warn("No plug-in interface installed, but needed.");
				return(false);
				} // if

			// Reached only when a subclass says no plug-in is needed; then no further checks
			// apply.
			if (thePlugIn == null)
				return(true);

			if (!thePlugIn.isLogin())
				return(false);

			// Do not enable this object if we are obsolete
			if (thePlugIn.isObsolete())
				return(false);
			if (!thePlugIn.isLocked())
				return(true);
			} // try
		  catch (UIException uiex)
			{
			// Any plug-in error disables the action rather than propagating.
			return(false);
			} // catch
		return(false);
		} // isEnabled






	/**
	 * This method sets the need for the plugin interface.
	 *
	 * @return If return value is true, the plugin interface is needed.
	 */
	public boolean isPlugInNeeded()
		{
		// Subclasses override with false to stay usable without a plug-in interface.
		return(true);
		} // isPlugInNeeded

	} // UIPlugInAction
