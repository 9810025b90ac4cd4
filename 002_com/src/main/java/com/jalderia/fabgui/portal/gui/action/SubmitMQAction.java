/*
 * Sends a message-queue request through the portal service when the action fires. The queue is the
 * currently selected entity, sent together with the user and display values stored in the plug-in
 * data.
 */
package com.jalderia.fabgui.portal.gui.action;

import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class SubmitMQAction extends UIPlugInAction implements UIConstants {

	private static final Logger LOG = Logger.getLogger(SubmitMQAction.class);

	private String appName = "";

	/**
	 * Constructor taking the configured arguments
	 * 
	 * @param theArguments
	 */
	public SubmitMQAction(Selector theArguments) {
		// Only a selector with exactly one argument sets the name; otherwise it stays empty.
		if (theArguments.getArgumentCount() == 1) {
			// first parameter is the app name
			appName = theArguments.getArgument(0, "App");
		}
	}

	@Override
	public boolean isHighlighted() {
		return false;
	}

	public void onAction(ActionEvent ae) {
		LOG.debug("actionReceived()");
		try {
			doAction(getUIPlugIn(), appName);
		} catch (UIException oiex) {
			LOG.error("Error executing the link: " + oiex);
		}
	}

	private void doAction(UIPlugInInterface thePlugIn, String name)
			throws UIException {
		if (thePlugIn != null) {
			try {
				PortalDataInterface theSMPLService = 
					(PortalDataInterface) thePlugIn.getServiceManager().getLocalService("Portal.Service.PortalService");
				
				// Both values default to "" when the plug-in data has no entry for the key.
				String theDefUser = (String) thePlugIn.getData("GUI.Key.User", "");
				String theSessionId = (String) thePlugIn.getData("GUI.Key.Display", "");
				// With no selected entity, this call throws, and the catch below only logs it, so
				// nothing is sent.
				String theQueue = thePlugIn.getData("TOOL.Key.Entity").toString(); //queue is the selected entity
				
				theSMPLService.sendMQMessage(theQueue, theDefUser, theSessionId);
				LOG.info("doAction: sendMQMessage (" + theQueue + "," + theDefUser + "," + theSessionId + ")");
			} catch (Exception ex) {
				// Failures are logged only and never shown to the user.
				LOG.error("doAction", ex);
			}
		}       
	}
}
