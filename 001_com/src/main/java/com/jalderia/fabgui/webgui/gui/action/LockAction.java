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
 * The action for lock mode. <br>
 * <br>
 * Arguments: <br>
 *  arg0: service name. (Default is "WebGUI-Framework",<br>
 *        set to "local-service-name" to lock a local service.<br>
 *  arg1: Flag (Off*,On) <br>
 */
public class LockAction extends UIAction
{

	/**
	 * Log4j logger.
	 */
	private static final Logger log = Logger.getLogger(LockAction.class);

	private String              m_theService = "";
	private boolean             m_theFlag    = false;

	/**
	 * Creates the LockAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 */
	public LockAction(UIPlugInInterface thePlugIn)
	{
		this(thePlugIn,"",false);
	}

	/**
	 * Creates the LockAction.
	 *
	 * @param theArguments the argument Selector array.<br>
	 *  arg0: service name. (Default is "WebGUI-Framework",<br>
	 *        set to "local-service-name" to lock a local service.<br>
	 *  arg1: Flag (Off*,On) <br>
	 */
	public LockAction(Selector theArguments)
	{
		m_theService = theArguments.getArgument(0,"");
		// The flag is on only for the exact value "On"; anything else unlocks.
		m_theFlag = theArguments.getArgument(1,"Off").equals("On");
	}

	/**
	 * Creates the LockAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theService the service to lock. (Default is "GUI-Framework")
	 * @param theFlag the Flag.
	 */
	public LockAction(UIPlugInInterface thePlugIn, String theService, boolean theFlag)
	{
		super(thePlugIn);
		m_theService = theService;
		m_theFlag = theFlag;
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
			if (thePlugIn == null) { return false; }
			// Enabled only while the framework is not obsolete, regardless of the lock state.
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
	 *  Service:    the service mode to (de)lock. (Default is "All")
	 *  Flag:       the permission-flag for (de)lock.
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

		String theService = theData.getEvtData("Service","");
		// A missing "Flag" entry means unlock, not the flag stored in this action.
		boolean theFlag = theData.getEvtData("Flag","Off").equals("On");
		this.doAction(this.getUIPlugIn(),theService,theFlag);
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
		this.doAction(this.getUIPlugIn(),m_theService,m_theFlag);
	}

	/**
	 * Sets or resets the temporary lock mode of the framework or a local service.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theService the service to lock. (Default is "GUI-Framework")
	 * @param theFlag the Flag.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void doAction(UIPlugInInterface thePlugIn, String theService, boolean theFlag) throws UIException
	{
		if (thePlugIn != null)
		{
			// Both "" and "All" address the global lock; any other name is looked up as a local
			// service.
			if (theService.equals("") || theService.equals("All"))
			{
				log.info("The global temporary lock mode is (re)set ("+theFlag+").");
				thePlugIn.setLock(theFlag);
			}
			else
			{
				log.info("The local ("+theService+") temporary lock mode is (re)set ("+theFlag+").");
				LocalService theLocalService = thePlugIn.getServiceManager().getLocalService(theService);
				// The local service is used without a check, as for invalidation.
				theLocalService.setLock(theFlag);
			}
		}
	}

}
