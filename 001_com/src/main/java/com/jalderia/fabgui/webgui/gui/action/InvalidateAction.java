package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * The action to invalidate the GUI. <br>
 * <br>
 * Arguments: <br>
 *  arg0: service name. (Default is "WebGUI-Framework",<br>
 *        set to "local-service-name" to invalidate a local service.<br>
 */
public class InvalidateAction extends UIAction
{

	/**
	 * Log4j logger.
	 */
	private static final Logger log = Logger.getLogger(InvalidateAction.class);

	/**
	 * An empty name means the whole framework, not a local service.
	 */
	private String              m_theService = "";

	/**
	 * Creates the InvalidateAction.
	 *
	 * @param thePlugIn the plugin interface.
	 */
	public InvalidateAction(UIPlugInInterface thePlugIn)
	{
		this(thePlugIn,"");
	}

	/**
	 * Creates the InvalidateAction.
	 *
	 * @param theArguments the argument Selector array.<br>
	 *  arg0: service name. (Default is "WebGUI-Framework",<br>
	 *        set to "local-service-name" to invalidate a local service.<br>
	 */
	public InvalidateAction(Selector theArguments)
	{
		// Without a plug-in argument, the plug-in is not set here and must come from the base
		// class.
		m_theService = theArguments.getArgument(0,"");
	}

	/**
	 * Creates the InvalidateAction.
	 *
	 * @param thePlugIn the plugin interface.
	 * @param theService the service to invalidate. (Default is "GUI-Framework")
	 */
	public InvalidateAction(UIPlugInInterface thePlugIn, String theService)
	{
		super(thePlugIn);
		m_theService = theService;
	}

	/**
	 * Returns the enable-state of the action.
	 *
	 * @return true, if the action is enabled, otherwise false.
	 */
	public boolean isEnabled()
	{
		try
		{
			UIPlugInInterface thePlugIn = this.getUIPlugIn();
			if (thePlugIn == null)      { return false; }
			// Enabled only while the framework is not yet obsolete; after invalidation the action
			// turns itself off.
			if (!thePlugIn.isObsolete()) { return true; }
		}
		catch (UIException uiex)
		{
			// Nothing to do.
		}
		return false;
	}

	/**
	 * Listener method called if the event has been fired. <br>
	 * <br>
	 * The EventEvent data must contain: <br>
	 *  Service:    the service mode to invalidate. (Default is "All")
	 * <br>
	 *
	 * @param theData Data with event specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onEvent(EventEvent theData) throws UIException
	{
		log.debug("onEvent(<Data>)");
		log.debug("Data=<"+theData+">");
		if (theData.getEvtType() != EVENT_RECEIVED) { return; }

		// A missing "Service" entry falls back to the framework, not to the configured service of
		// this action.
		String theService = theData.getEvtData("Service","");
		this.doAction(this.getUIPlugIn(),theService);
	}

	/**
	 * Listener method called if the action has been fired. <br>
	 *
	 * @param theData Data with action specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onAction(ActionEvent theData) throws UIException
	{
		log.debug("onAction(<Data>)");
		log.debug("Data=<"+theData+">");
		this.doAction(this.getUIPlugIn(),m_theService);
	}

	/**
	 * Control-Method to invalidate the Framework/local service.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theService the service to invalidate. (Default is "GUI-Framework")
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void doAction(UIPlugInInterface thePlugIn, String theService) throws UIException
	{
		if (thePlugIn != null)
		{
			// Both "" and "All" select the framework; any other name is looked up as a local
			// service.
			if (theService.equals("") || theService.equals("All"))
			{
				log.info("The WebGUI framework is obsolete.");
				thePlugIn.setObsolete();
			}
			else
			{
				log.info("The local ("+theService+") is obsolete.");
				LocalService theLocalService = thePlugIn.getServiceManager().getLocalService(theService);
				// The local service returned for an unknown name is used without a check.
				theLocalService.setObsolete();
			}
		}
	}

}
